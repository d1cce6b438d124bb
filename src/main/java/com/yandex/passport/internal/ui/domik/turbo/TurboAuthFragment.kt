/*
 * Shows a progress layout while turbo authentication starts. On first creation it takes a login
 * from the turbo auth params on the current track, preferring the phone number over the email, and
 * starts the view model with the track carrying that login. The view model comes from the domik
 * component. The screen reports itself as TURBO_AUTH and accepts every field error code.
 */
package com.yandex.passport.internal.ui.domik.turbo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment

class TurboAuthFragment : BaseDomikFragment<TurboAuthViewModel, AuthTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): TurboAuthViewModel {
        return domikComponent.newTurboAuthViewModel()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return layoutInflater.inflate(
            domikComponent.domikDesignProvider.progressLayout,
            viewGroup,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is started only when no saved state exists, so a screen recreated from
        // saved state does not start the flow a second time.
        if (savedInstanceState == null) {
            val track = currentTrack as AuthTrack
            // With no turboAuthParams the login is null. When both a phone and an email are set,
            // the phone wins.
            val initialLogin = currentTrack.properties.turboAuthParams?.let {
                it.phoneNumber ?: it.email
            }
            viewModel.start(track.withLogin(initialLogin))
        }
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.TURBO_AUTH
    }

    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return true
    }

    companion object {
        fun newInstance(authAuthTrack: AuthTrack): TurboAuthFragment {
            return baseNewInstance(authAuthTrack) { TurboAuthFragment() }
        }
    }
}
