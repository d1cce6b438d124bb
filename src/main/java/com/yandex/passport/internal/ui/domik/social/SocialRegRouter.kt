/*
 * Drives the screens of social registration by building BackStackItem entries and posting them to
 * the shared commonViewModel.showFragmentEvent, so the router never touches fragments itself. Each
 * entry holds a lambda that creates its fragment from the given SocialRegistrationTrack, and the
 * fragment is built by whoever invokes that lambda, not here. continueRegistration chooses between
 * the phone step and the registration step. showRegistrationStep and showNextStep pick among the
 * username, password-creation, login and password screens. completeRegistration hands the final
 * DomikResult to domikRouter.
 */
package com.yandex.passport.internal.ui.domik.social

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.base.BackStackItem
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.social.chooselogin.SocialRegChooseLoginFragment
import com.yandex.passport.internal.ui.domik.social.choosepassword.SocialRegChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.social.password_creation.SocialRegPasswordCreationFragment
import com.yandex.passport.internal.ui.domik.social.phone.SocialRegPhoneNumberFragment
import com.yandex.passport.internal.ui.domik.social.sms.SocialRegSmsFragment
import com.yandex.passport.internal.ui.domik.social.username.SocialUsernameInputFragment

class SocialRegRouter(
    private val commonViewModel: CommonViewModel,
    private val flagRepository: CompositeFlagResolver,
    private val domikRouter: DomikRouter,
) {
    fun showChoosePassword(track: SocialRegistrationTrack) {
        commonViewModel.showFragmentEvent.postValue(this.createChoosePasswordInfo(track))
    }

    // Password creation is shown only when no login has to be chosen; otherwise login or password choice follows.
    private fun createRegistrationStepInfo(regTrack: SocialRegistrationTrack): BackStackItem {
        // All three conditions must hold. For example, with registrationLoginCreation on, the
        // first branch is skipped even when there is no login, and the choice falls to
        // isLoginSelected: true leads to password choice and false leads to login choice.
        return if (!flagRepository.resolve(FeatureFlags.registrationLoginCreation) && !regTrack.properties.isLoginRequired && regTrack.login == null) {
            createPasswordCreationInfo(regTrack)
        } else if (regTrack.isLoginSelected) {
            createChoosePasswordInfo(regTrack)
        } else {
            createChooseLoginInfo(regTrack)
        }
    }

    private fun createPasswordCreationInfo(track: SocialRegistrationTrack) =
        BackStackItem({ newPasswordCreationFragment(track) }, SocialRegPasswordCreationFragment.FRAGMENT_TAG, true)

    private fun newPasswordCreationFragment(track: SocialRegistrationTrack): Fragment =
        SocialRegPasswordCreationFragment.newInstance(track)

    private fun createChooseLoginInfo(track: SocialRegistrationTrack) =
        BackStackItem({ newChooseLoginFragment(track) }, SocialRegChooseLoginFragment.FRAGMENT_TAG, true)

    private fun newChooseLoginFragment(track: SocialRegistrationTrack): Fragment =
        SocialRegChooseLoginFragment.newInstance(track)

    private fun createChoosePasswordInfo(track: SocialRegistrationTrack) =
        BackStackItem({ newChoosePasswordFragment(track) }, SocialRegChoosePasswordFragment.FRAGMENT_TAG, true)

    private fun newChoosePasswordFragment(track: SocialRegistrationTrack): Fragment =
        SocialRegChoosePasswordFragment.newInstance(track)

    fun showSmsConfirmation(regTrack: SocialRegistrationTrack, result: PhoneConfirmationResult) {
        commonViewModel.showFragmentEvent.postValue(this.createSmsInfo(regTrack, result))
    }

    /**
     * Unlike the other entries, this one passes BackStackItem.Animation2.DIALOG, so the SMS screen
     * is the only one here built with a dialog animation argument.
     */
    private fun createSmsInfo(
        track: SocialRegistrationTrack,
        result: PhoneConfirmationResult,
    ) = BackStackItem(
        { newSmsFragment(track, result) },
        SocialRegSmsFragment.FRAGMENT_TAG,
        true,
        BackStackItem.Animation2.DIALOG
    )

    private fun newSmsFragment(
        track: SocialRegistrationTrack,
        result: PhoneConfirmationResult,
    ): Fragment = SocialRegSmsFragment.newInstance(track, result)

    fun continueRegistration(track: SocialRegistrationTrack) {
        // Only this exact state string skips the phone step and goes straight to the registration
        // step with a pop-back parent. Any other value, null included, opens phone number entry.
        if (track.socialState == "complete_neophonish") {
            showRegistrationStep(track, true)
        } else {
            commonViewModel.showFragmentEvent.postValue(createPhoneNumberInfo(track).setParent(BackStackItem.createPopBack()))
        }
    }

    private fun createPhoneNumberInfo(track: SocialRegistrationTrack) =
        BackStackItem({ newPhoneNumberFragment(track) }, SocialRegPhoneNumberFragment.FRAGMENT_TAG, true)

    private fun newPhoneNumberFragment(track: SocialRegistrationTrack): Fragment =
        SocialRegPhoneNumberFragment.newInstance(track)

    fun completeRegistration(track: SocialRegistrationTrack, domikResult: DomikResult) {
        // No screen is posted here; what follows registration is left to domikRouter.
        domikRouter.onSocialRegistrationResult(track, domikResult)
    }

    fun showRegistrationStep(regTrack: SocialRegistrationTrack, withPopBack: Boolean) {
        // TextUtils.isEmpty is true for null or an empty string, so a missing first name or last
        // name alone routes to username input before any password or login screen.
        var info: BackStackItem =
            if (TextUtils.isEmpty(regTrack.firstName) || TextUtils.isEmpty(regTrack.lastName)) {
                createUsernameInfo(regTrack)
            } else {
                createRegistrationStepInfo(regTrack)
            }
        if (withPopBack) {
            // setParent returns the item that gets posted, hence the reassignment. showNextStep,
            // by contrast, never adds a pop-back parent.
            info = info.setParent(BackStackItem.createPopBack())
        }
        commonViewModel.showFragmentEvent.postValue(info)
    }

    private fun createUsernameInfo(regTrack: SocialRegistrationTrack) =
        BackStackItem({ newUsernameFragment(regTrack) }, SocialUsernameInputFragment.FRAGMENT_TAG, true)

    private fun newUsernameFragment(regTrack: SocialRegistrationTrack): Fragment =
        com.yandex.passport.internal.ui.domik.social.username.SocialUsernameInputFragment.newInstance(regTrack)

    fun showNextStep(track: SocialRegistrationTrack) {
        commonViewModel.showFragmentEvent.postValue(this.createRegistrationStepInfo(track))
    }
}
