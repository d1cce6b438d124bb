/*
 * Shows a progress-only screen that starts social registration. The layout is the design
 * provider's progress layout and the spinner gets the passport progress tint. Once the view
 * exists, the domik-built view model's start is called with the current track. Instances come from
 * baseNewInstance, so the track arrives as a fragment argument.
 */
package com.yandex.passport.internal.ui.domik.social.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.legacy.UiUtil

internal class SocialRegStartFragment : BaseDomikFragment<SocialRegStartViewModel, SocialRegistrationTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): SocialRegStartViewModel {
        return domikComponent.newSocialRegStartViewModle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(domikComponent.domikDesignProvider.progressLayout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        UiUtil.setProgressTint(requireContext(), progressBar, R.color.passport_progress_bar)

        // This runs after the view is built, so any progress or error from start has a screen to
        // show on. It runs again whenever the view is recreated.
        viewModel.start(currentTrack)
    }

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.SOCIAL_REG_START

    /**
     * Treats every error code as a field error.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean = true

    companion object {
        /**
         * The !! throws only for classes with no canonical name, such as anonymous or local ones.
         */
        @JvmField
        val FRAGMENT_TAG: String = SocialRegStartFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: SocialRegistrationTrack): SocialRegStartFragment {
            return BaseDomikFragment.baseNewInstance(regTrack) { SocialRegStartFragment() }
        }
    }
}
