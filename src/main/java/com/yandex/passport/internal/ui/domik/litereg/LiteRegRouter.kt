/*
 * Picks the next lite-registration screen for a LiteTrack and posts it to the common view model,
 * or starts the registration request once nothing is left to ask. startRouting and resumeRouting
 * both just call routeToNextStep. Each screen is posted to showFragmentEvent as a BackStackItem
 * that holds a fragment factory and that fragment's tag. The SMS screen is not chosen here:
 * callers post it through showSmsFragment with a phone confirmation result. finishRegistration
 * hands the finished track and result to DomikRouter.
 */
package com.yandex.passport.internal.ui.domik.litereg

import androidx.fragment.app.Fragment
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.interaction.LoginInteraction
import com.yandex.passport.internal.network.response.LiteDataValue
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.base.BackStackItem
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.litereg.choosepassword.LiteRegChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.litereg.phone.LiteRegPhoneNumberFragment
import com.yandex.passport.internal.ui.domik.litereg.sms.LiteRegSmsFragment
import com.yandex.passport.internal.ui.domik.litereg.username.LiteRegUsernameInputFragment

internal class LiteRegRouter(
    private val commonViewModel: CommonViewModel,
    private val domikRouter: DomikRouter,
    private val flagRepository: CompositeFlagResolver
) {

    fun startRouting(track: LiteTrack, registerLiteInteraction: LoginInteraction) {
        routeToNextStep(track, registerLiteInteraction)
    }

    fun showSmsFragment(track: LiteTrack, result: PhoneConfirmationResult) {
        commonViewModel.showFragmentEvent.postValue(smsStep(track, result))
    }

    fun finishRegistration(track: LiteTrack, domikResult: DomikResult) {
        domikRouter.onLiteAuthSuccess(track, domikResult, true)
    }

    fun resumeRouting(track: LiteTrack, registerLiteInteraction: LoginInteraction) {
        routeToNextStep(track, registerLiteInteraction)
    }

    /**
     * Checks phone, then name, then password, and stops at the first one that is needed but still
     * missing from the track, so a call shows at most one screen. For example, with phone OPTIONAL
     * and its flag off, name REQUIRED and firstName null, it posts the username screen. When no
     * step applies, it calls login on the interaction it was given.
     */
    fun routeToNextStep(track: LiteTrack, registerLiteInteraction: LoginInteraction) {
        // Precondition: track.liteDataNecessity must be non-null, or the !! throws. REQUIRED always
        // asks. OPTIONAL asks only when the feature flag is on. Any other value never asks.
        val queryPhone = when (track.liteDataNecessity!!.phone) {
            LiteDataValue.REQUIRED -> true
            LiteDataValue.OPTIONAL -> flagRepository.resolve(FeatureFlags.liteRegQueryPhone)
            else -> false
        }
        // After the !! above, the compiler treats liteDataNecessity as non-null, so it is not
        // checked again here.
        val queryName = when (track.liteDataNecessity.name) {
            LiteDataValue.REQUIRED -> true
            LiteDataValue.OPTIONAL -> flagRepository.resolve(FeatureFlags.liteRegQueryName)
            else -> false
        }
        val queryPassword = when (track.liteDataNecessity.password) {
            LiteDataValue.REQUIRED -> true
            LiteDataValue.OPTIONAL -> flagRepository.resolve(FeatureFlags.liteRegQueryPassword)
            else -> false
        }
        when {
            // The order of these branches sets the screen order. A field that is already filled
            // skips its screen even when it is required.
            queryPhone && track.phoneNumber == null -> commonViewModel.showFragmentEvent.postValue(phoneNumberStep(track))
            queryName && track.firstName == null -> commonViewModel.showFragmentEvent.postValue(usernameStep(track))
            queryPassword && track.password == null -> commonViewModel.showFragmentEvent.postValue(
                choosePasswordStep(track)
            )
            else -> registerLiteInteraction.login(track)
        }
    }

    /**
     * The lambda defers creating the fragment until the BackStackItem calls it. The tag is the one
     * the fragment class declares.
     */
    private fun choosePasswordStep(track: LiteTrack): BackStackItem = BackStackItem(
        { createChoosePasswordFragment(track) },
        LiteRegChoosePasswordFragment.FRAGMENT_TAG,
        true
    )

    private fun createChoosePasswordFragment(track: LiteTrack): Fragment {
        return LiteRegChoosePasswordFragment.newInstance(track)
    }

    private fun phoneNumberStep(track: LiteTrack): BackStackItem = BackStackItem(
        { createPhoneNumberFragment(track) },
        LiteRegPhoneNumberFragment.FRAGMENT_TAG,
        true
    )

    private fun createPhoneNumberFragment(track: LiteTrack): Fragment {
        return LiteRegPhoneNumberFragment.newInstance(track)
    }

    /**
     * The confirmation result is passed to the SMS fragment together with the track.
     */
    private fun smsStep(track: LiteTrack, result: PhoneConfirmationResult): BackStackItem = BackStackItem(
        { createSmsFragment(track, result) },
        LiteRegSmsFragment.FRAGMENT_TAG,
        true
    )

    private fun createSmsFragment(track: LiteTrack, result: PhoneConfirmationResult): Fragment {
        return LiteRegSmsFragment.newInstance(track, result)
    }

    private fun usernameStep(track: LiteTrack): BackStackItem = BackStackItem(
        { createUsernameFragment(track) },
        LiteRegUsernameInputFragment.FRAGMENT_TAG,
        true
    )

    private fun createUsernameFragment(track: LiteTrack): Fragment {
        return LiteRegUsernameInputFragment.newInstance(track)
    }
}
