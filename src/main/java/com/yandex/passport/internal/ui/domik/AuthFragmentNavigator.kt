/*
 * Builds BackStackItem navigation requests for the sign-in screens and hands each one to
 * commonViewModel.showFragmentEvent. The screens are identifier, captcha, password, TOTP, SMS and
 * lite-account pulling. The private create* methods only assemble items: a lambda that builds the
 * fragment, its tag, a boolean back-stack flag and sometimes an animation. The public methods pick
 * an item and post it. showCaptcha and showTotp also attach a password request as the item's
 * parent, while postCaptchaRequest and postTotp post the same kind of item with no parent. The
 * only state held is the shared view model.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.BackStackItem
import com.yandex.passport.internal.ui.domik.captcha.CaptchaFragment
import com.yandex.passport.internal.ui.domik.identifier.IdentifierFragment
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingFragment
import com.yandex.passport.internal.ui.domik.password.PasswordFragment
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsFragment
import com.yandex.passport.internal.ui.domik.totp.TotpFragment

class AuthFragmentNavigator(private val commonViewModel: CommonViewModel) {

    /**
     * Unlike the captcha and TOTP items, the identifier item passes false as its back-stack flag,
     * and authError may be null.
     */
    private fun createIdentifierRequest(
        track: AuthTrack,
        authError: EventError?
    ): BackStackItem {
        return BackStackItem(
            { IdentifierFragment.newInstance(track, authError) },
            IdentifierFragment.FRAGMENT_TAG,
            false
        )
    }

    /**
     * The back-stack flag is always true and the animation is always Animation2.NONE, whichever
     * caller builds the item.
     */
    private fun createCaptchaRequest(track: AuthTrack, captchaUrl: String): BackStackItem {
        return BackStackItem(
            { CaptchaFragment.newInstance(track, captchaUrl) },
            CaptchaFragment.FRAGMENT_TAG,
            true,
            BackStackItem.Animation2.NONE
        )
    }

    /**
     * Uses the DIALOG animation, and its back-stack flag comes from the caller: postSms passes
     * movingToNextAuthStep here.
     */
    private fun createSmsRequest(
        track: AuthTrack,
        result: PhoneConfirmationResult,
        addToBackStack: Boolean
    ): BackStackItem {
            return BackStackItem(
                { AuthBySmsFragment.newInstance(track, result) },
                AuthBySmsFragment.FRAGMENT_TAG,
                addToBackStack,
                BackStackItem.Animation2.DIALOG
            )
    }

    private fun createLiteAccountPullingRequest(
        track: LiteTrack,
        addToBackStack: Boolean
    ): BackStackItem {
        return BackStackItem(
            { LiteAccountPullingFragment.newInstance(track) },
            LiteAccountPullingFragment.FRAGMENT_TAG,
            addToBackStack
        )
    }


    /**
     * The fragment always gets a null second argument and false for account changing; the event
     * argument may be null. This item is also what showCaptcha and showTotp attach as a parent.
     */
    private fun createPasswordRequest(
        track: AuthTrack,
        event: EventError?,
        addToBackStack: Boolean
    ): BackStackItem {
        return BackStackItem(
            { PasswordFragment.newInstance(track, null, false, event) },
            PasswordFragment.FRAGMENT_TAG,
            addToBackStack
        )
    }

    /**
     * Builds the same password fragment as createPasswordRequest, but with a non-null error, a
     * back-stack flag that is always true and no animation.
     */
    private fun createPasswordRetryRequest(track: AuthTrack, event: EventError) = BackStackItem(
        { PasswordFragment.newInstance(track, null, false, event) },
        PasswordFragment.FRAGMENT_TAG,
        true,
        BackStackItem.Animation2.NONE
    )

    private fun createTotpRequest(track: AuthTrack): BackStackItem {
        return BackStackItem(
            { TotpFragment.newInstance(track) },
            TotpFragment.FRAGMENT_TAG,
            true
        )
    }

    /**
     * The only password item that lets the caller choose account changing; it always passes no
     * error and false as its back-stack flag.
     */
    private fun createPasswordRequestWithAccountChange(track: AuthTrack, isAccountChangingAllowed: Boolean): BackStackItem {
        return BackStackItem(
            { PasswordFragment.newInstance(track, null, isAccountChangingAllowed, null) },
            PasswordFragment.FRAGMENT_TAG,
            false
        )
    }


    /**
     * The parent is a password request with no error and a true back-stack flag, so the captcha
     * item carries the password screen as its parent.
     */
    fun showCaptcha(authTrack: AuthTrack, captchaUrl: String) {
        createCaptchaRequest(authTrack, captchaUrl).apply {
            setParent(createPasswordRequest(authTrack, null, true))
        }.let {
            commonViewModel.showFragmentEvent.postValue(it)
        }
    }

    fun postCaptchaRequest(track: AuthTrack, captchaUrl: String) {
        val request = createCaptchaRequest(track, captchaUrl)

        commonViewModel.showFragmentEvent.postValue(request)
    }

    fun postIdentifierRequest(authTrack: AuthTrack, eventError: EventError) {
        val request = createIdentifierRequest(authTrack, eventError)
        commonViewModel.showFragmentEvent.postValue(request)
    }

    fun postLiteAccountPulling(track: LiteTrack, addToBackStack: Boolean = true) {
        commonViewModel.showFragmentEvent.postValue(createLiteAccountPullingRequest(track, addToBackStack))
    }

    fun postPassword(authTrack: AuthTrack, addToBackStack: Boolean = true) {
        val request = createPasswordRequest(authTrack, null, addToBackStack)
        commonViewModel.showFragmentEvent.postValue(request)
    }

    fun postPasswordWithError(authTrack: AuthTrack, errorCode: EventError) {
        val request = createPasswordRetryRequest(authTrack, errorCode)
        commonViewModel.showFragmentEvent.postValue(request)
    }

    /**
     * updateTrack is forwarded unchanged as isAccountChangingAllowed.
     */
    fun showPassword(authTrack: AuthTrack, updateTrack: Boolean) {
        val request = createPasswordRequestWithAccountChange(authTrack, updateTrack)
        commonViewModel.showFragmentEvent.postValue(request)
    }

    /**
     * As in showCaptcha, the parent is a password request with no error and a true back-stack
     * flag.
     */
    fun showTotp(authTrack: AuthTrack) {
        createTotpRequest(authTrack).apply {
            setParent(createPasswordRequest(authTrack, null, true))
        }.let {
            commonViewModel.showFragmentEvent.postValue(it)
        }
    }

    fun postTotp(authTrack: AuthTrack) {
        val request = createTotpRequest(authTrack)
        commonViewModel.showFragmentEvent.postValue(request)
    }

    /**
     * movingToNextAuthStep becomes the SMS item's back-stack flag.
     */
    fun postSms(authTrack: AuthTrack, result: PhoneConfirmationResult, movingToNextAuthStep: Boolean) {
            commonViewModel.showFragmentEvent.postValue(createSmsRequest(authTrack, result, movingToNextAuthStep))
    }

}
