/*
 * Shows the login choice step of social-network registration and decides where the flow goes once
 * a login is entered. If the track already holds a password, registration finishes right away
 * through the view model's registration interaction. Otherwise the screen is reported as passed,
 * and the router opens password choice with the login stored on the track.
 */
package com.yandex.passport.internal.ui.domik.social.chooselogin

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegistrationResult
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack

/**
 * Login selection screen for registration via social networks
 */
internal class SocialRegChooseLoginFragment : BaseChooseLoginFragment<SocialRegChooseLoginViewModel, SocialRegistrationTrack>() {
    companion object {
      /**
       * Hands the track and a constructor lambda to baseNewInstance, which returns the prepared
       * fragment.
       */
      fun createInstance(regTrack:SocialRegistrationTrack): SocialRegChooseLoginFragment {
        return baseNewInstance(regTrack) { SocialRegChooseLoginFragment() }
      }

      @JvmField
      val FRAGMENT_TAG: String = SocialRegChooseLoginFragment::class.java.canonicalName!!

      @JvmStatic
        fun newInstance(track: SocialRegistrationTrack) = createInstance(track)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent) =
        domikComponent.newSocialRegChooseLoginViewModel()

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.SOCIAL_REG_CHOOSE_LOGIN
    }

    override fun onNext(login: String) {
        // A password is already known, so registration can be finished right away
        if (currentTrack.password != null) {
            // The login goes in twice, once inside the track and once as its own argument;
            // requirePassword is reached only after the null check above.
            viewModel.socialRegistrationFinishInteraction.startSocialRegistration(
                currentTrack.withLogin(login),
                login,
                currentTrack.requirePassword())
        } else {
            statefulReporter.reportScreenSuccess(RegistrationResult.password)

            // The password screen later reads this login back from the track with requireLogin.
            domikComponent.socialRegRouter.showChoosePassword(
                currentTrack.withLogin(login)
            )
        }
    }
}
