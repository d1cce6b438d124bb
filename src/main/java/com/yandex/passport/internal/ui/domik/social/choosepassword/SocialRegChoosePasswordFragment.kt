/*
 * Shows the password choice step of social registration, reached from the login screen when the
 * track holds no password, and starts registration once a password is entered.
 */
package com.yandex.passport.internal.ui.domik.social.choosepassword

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.choosepassword.BaseChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack

/**
 * password selection screen for registration via social networks
 */
internal class SocialRegChoosePasswordFragment :
    BaseChoosePasswordFragment<SocialRegChoosePasswordViewModel, SocialRegistrationTrack>() {

    companion object {
      /**
       * Follows the same pattern as the login screen: baseNewInstance receives the track and a
       * constructor lambda.
       */
      fun createInstance(regTrack: SocialRegistrationTrack): SocialRegChoosePasswordFragment {
        return baseNewInstance(regTrack) { SocialRegChoosePasswordFragment() }
      }

        @JvmField
        val FRAGMENT_TAG: String = SocialRegChoosePasswordFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(track: SocialRegistrationTrack) = createInstance(track)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): SocialRegChoosePasswordViewModel {
        return domikComponent.newSocialRegChoosePasswordViewModel()
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.SOCIAL_REG_CHOOSE_PASSWORD
    }

    /**
     * The login comes from the track, where the login screen stored it with withLogin; the
     * password goes as a separate argument, and the track is passed unchanged.
     */
    override fun completeRegistration(password: String) {
        viewModel.socialRegistrationFinishInteraction.startSocialRegistration(
            currentTrack,
            currentTrack.requireLogin(),
            password)
    }
}
