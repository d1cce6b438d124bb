package com.yandex.passport.internal.ui.domik.di

import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.domik.DomikLayouts
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel
import com.yandex.passport.internal.ui.bind_phone.sms.BindPhoneSmsViewModel
import com.yandex.passport.internal.ui.domik.accountnotfound.AccountNotFoundViewModel
import com.yandex.passport.internal.ui.domik.call.CallConfirmViewModel
import com.yandex.passport.internal.ui.domik.captcha.CaptchaViewModel
import com.yandex.passport.internal.ui.domik.chooselogin.ChooseLoginViewModel
import com.yandex.passport.internal.ui.domik.choosepassword.ChoosePasswordViewModel
import com.yandex.passport.internal.ui.domik.extaction.ExternalActionViewModel
import com.yandex.passport.internal.ui.domik.identifier.IdentifierSmartLockViewModel
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingViewModel
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationAccountViewModel
import com.yandex.passport.internal.ui.domik.lite.SendMagicLinkVewModel
import com.yandex.passport.internal.ui.domik.litereg.choosepassword.LiteRegChoosePasswordViewModel
import com.yandex.passport.internal.ui.domik.litereg.phone.LiteRegPhoneNumberViewModel
import com.yandex.passport.internal.ui.domik.litereg.sms.LiteRegSmsViewModel
import com.yandex.passport.internal.ui.domik.litereg.username.LiteRegUsernameInputViewModel
import com.yandex.passport.internal.ui.domik.native_to_browser.NativeToBrowserViewModel
import com.yandex.passport.internal.ui.domik.neophonishlegal.NeoPhonishViewModel
import com.yandex.passport.internal.ui.domik.password.PasswordViewModel
import com.yandex.passport.internal.ui.domik.password_creation.PasswordCreationViewModel
import com.yandex.passport.internal.ui.domik.phone_number.PhoneNumberViewModel
import com.yandex.passport.internal.ui.domik.relogin.ReloginViewModel
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorViewModel
import com.yandex.passport.internal.ui.domik.sms.SmsViewModel
import com.yandex.passport.internal.ui.domik.sms.neophonishauth.NeoPhonishAuthSmsViewModel
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter
import com.yandex.passport.internal.ui.domik.social.chooselogin.SocialRegChooseLoginViewModel
import com.yandex.passport.internal.ui.domik.social.choosepassword.SocialRegChoosePasswordViewModel
import com.yandex.passport.internal.ui.domik.social.password_creation.SocialRegPasswordCreationViewModel
import com.yandex.passport.internal.ui.domik.social.phone.SocialRegPhoneNumberViewModel
import com.yandex.passport.internal.ui.domik.social.sms.SocialRegSmsViewModel
import com.yandex.passport.internal.ui.domik.social.start.SocialRegStartViewModel
import com.yandex.passport.internal.ui.domik.social.username.SocialUsernameInputViewModel
import com.yandex.passport.internal.ui.domik.suggestions.AccountSuggestionsViewModel
import com.yandex.passport.internal.ui.domik.totp.TotpViewModel
import com.yandex.passport.internal.ui.domik.turbo.TurboAuthViewModel
import com.yandex.passport.internal.ui.domik.username.UsernameInputViewModel
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel

/**
 * The sign-in flow's scope: its routers and a factory method for each screen's view model.
 * DaggerPassportProcessGlobalComponent.DomikComponentImpl implements it.
 */
internal interface DomikComponent {
    val domikDesignProvider: DomikLayouts
    val domikRouter: DomikRouter
    val frozenExperiments: FrozenExperiments
    val loginProperties: LoginProperties
    val regRouter: RegistrationFragmentNavigator
    val socialRegRouter: SocialRegRouter
    fun newAccountNotFoundViewModel(): AccountNotFoundViewModel
    fun newAccountSelectorViewModel(): AccountSelectorViewModel
    fun newAccountSuggestionsViewModel(): AccountSuggestionsViewModel
    fun newAuthBySmsViewModel(): AuthBySmsViewModel
    fun newBindPhoneNumberViewModel(): BindPhoneNumberViewModel
    fun newBindPhoneSmsViewModel(): BindPhoneSmsViewModel
    fun newCallConfirmViewModel(): CallConfirmViewModel
    fun newCaptchaViewModel(): CaptchaViewModel
    fun newChooseLoginViewModel(): ChooseLoginViewModel
    fun newChoosePasswordViewModel(): ChoosePasswordViewModel
    fun newExternalActionViewModel(): ExternalActionViewModel
    fun newIdentifierSmartLockViewModel(): IdentifierSmartLockViewModel
    fun newIdentifierViewModel(): IdentifierViewModel
    fun newLiteAccountPullingViewModel(): LiteAccountPullingViewModel
    fun newLiteRegChoosePasswordViewModel(): LiteRegChoosePasswordViewModel
    fun newLiteRegPhoneNumberViewModel(): LiteRegPhoneNumberViewModel
    fun newLiteRegSmsViewModel(): LiteRegSmsViewModel
    fun newLiteRegUsernameInputViewModel(): LiteRegUsernameInputViewModel
    fun newLiteRegistrationAccountViewModel(): LiteRegistrationAccountViewModel
    fun newNativeToBrowserViewModel(): NativeToBrowserViewModel
    fun newNeoPhonishAuthViewModel(): NeoPhonishAuthSmsViewModel
    fun newNeoPhonishLegalViewModel(): NeoPhonishViewModel
    fun newPasswordCreationViewModel(): PasswordCreationViewModel
    fun newPasswordViewModel(): PasswordViewModel
    fun newPhoneNumberViewModel(): PhoneNumberViewModel
    fun newReloginViewModel(): ReloginViewModel
    fun newSendMagicLinkVewModel(): SendMagicLinkVewModel
    fun newSmsViewModel(): SmsViewModel
    fun newSocialRegChooseLoginViewModel(): SocialRegChooseLoginViewModel
    fun newSocialRegChoosePasswordViewModel(): SocialRegChoosePasswordViewModel
    fun newSocialRegPasswordCreationViewModel(): SocialRegPasswordCreationViewModel
    fun newSocialRegPhoneNumberViewModel(): SocialRegPhoneNumberViewModel
    fun newSocialRegSmsViewModel(): SocialRegSmsViewModel
    fun newSocialRegStartViewModle(): SocialRegStartViewModel
    fun newSocialUsernameInputViewModel(): SocialUsernameInputViewModel
    fun newTotpViewModel(): TotpViewModel
    fun newTurboAuthViewModel(): TurboAuthViewModel
    fun newUsernameInputViewModel(): UsernameInputViewModel
    fun newWebAmViewModel(): WebAmViewModel
}
