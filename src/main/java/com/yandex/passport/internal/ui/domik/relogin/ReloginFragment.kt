package com.yandex.passport.internal.ui.domik.relogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment

/**
 * Signs an account in again: shows progress while the view model finds the way for the track's
 * login and routes on to that screen.
 */
class ReloginFragment : BaseDomikFragment<ReloginViewModel, AuthTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): ReloginViewModel =
        domikComponent.newReloginViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(domikComponent.domikDesignProvider.progressLayout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started on first creation only, so a configuration change does not start it again.
        if (savedInstanceState == null) {
            viewModel.startRelogin(currentTrack, requireArguments().getBoolean(KEY_ACCOUNT_CHANGING_ALLOWED))
        }
    }

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.RELOGIN

    override fun isFieldErrorSupported(errorCode: String): Boolean = false

    companion object {
        val FRAGMENT_TAG: String = ReloginFragment::class.java.canonicalName!!

        private const val KEY_ACCOUNT_CHANGING_ALLOWED = "is_account_changing_allowed"

        fun newInstance(authTrack: AuthTrack, isAccountChangingAllowed: Boolean): ReloginFragment =
            BaseDomikFragment.baseNewInstance(authTrack) { ReloginFragment() }.apply {
                requireArguments().putBoolean(KEY_ACCOUNT_CHANGING_ALLOWED, isAccountChangingAllowed)
            }
    }
}
