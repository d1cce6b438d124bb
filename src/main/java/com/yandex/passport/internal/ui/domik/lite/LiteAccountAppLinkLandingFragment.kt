/*
 * Shows a landing screen with the host app's icon and immediately starts pulling the lite account
 * from the view model for the current track, with a loading indicator shown.
 * LiteAccountPullingFragment routes here once a magic link is reported as received. The layout
 * comes from the design provider. New instances are built only through the companion, which hands
 * the track and an empty-fragment factory to baseNewInstance.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.util.AppIconProvider

internal class LiteAccountAppLinkLandingFragment :
    BaseDomikFragment<LiteAccountPullingViewModel, LiteTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteAccountPullingViewModel {
        return domikComponent.newLiteAccountPullingViewModel()
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.LITE_ACCOUNT_APPLINK_LANDING
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon is resolved at runtime from AppIconProvider for the current context, not from a
        // fixed drawable resource.
        val icon = AppIconProvider.getAppIcon(requireContext())
        view.findViewById<ImageView>(R.id.passport_application_icon).setImageDrawable(icon)
        // Pulling starts once, when the view is created. Unlike LiteAccountPullingFragment, there
        // is no cancel on pause or restart on resume here. The cast throws ClassCastException if
        // the current track is not a LiteTrack.
        viewModel.pullLiteAccountInteraction.run {
            showLoading()
            start(currentTrack as LiteTrack)
        }
    }

    /**
     * Returning false means no error code is treated as belonging to a field on this screen.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(domikComponent.domikDesignProvider.authenticationLiteAppLinkLandingLayout, container, false)
    }

    companion object {
        @JvmField
        val FRAGMENT_TAG: String = LiteAccountAppLinkLandingFragment::class.java.canonicalName

        /**
         * Passed as the factory lambda to baseNewInstance, so the fragment is created only inside
         * that call.
         */
        private fun createEmptyFragment(): LiteAccountAppLinkLandingFragment {
            return LiteAccountAppLinkLandingFragment()
        }

        @JvmStatic
        fun newInstance(track: LiteTrack): LiteAccountAppLinkLandingFragment {
            return createFragment(track)
        }

        fun createFragment(track: LiteTrack): LiteAccountAppLinkLandingFragment {
            return baseNewInstance(
                track
            ) { createEmptyFragment() }
        }
    }
}
