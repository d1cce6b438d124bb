package com.yandex.passport.internal.di.component;

import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel;
import com.yandex.passport.internal.ui.bind_phone.sms.BindPhoneSmsViewModel;
import com.yandex.passport.internal.ui.domik.AuthFragmentNavigator;
import com.yandex.passport.internal.ui.domik.CommonViewModel;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator;
import com.yandex.passport.internal.ui.domik.accountnotfound.AccountNotFoundViewModel;
import com.yandex.passport.internal.ui.domik.call.CallConfirmViewModel;
import com.yandex.passport.internal.ui.domik.captcha.CaptchaViewModel;
import com.yandex.passport.internal.ui.domik.chooselogin.ChooseLoginViewModel;
import com.yandex.passport.internal.ui.domik.choosepassword.ChoosePasswordViewModel;
import com.yandex.passport.internal.ui.domik.di.DomikComponent;
import com.yandex.passport.internal.ui.domik.extaction.ExternalActionViewModel;
import com.yandex.passport.internal.ui.domik.identifier.IdentifierSmartLockViewModel;
import com.yandex.passport.internal.ui.domik.identifier.IdentifierSmartLockViewModelFactory;
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel;
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingViewModel;
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationAccountViewModel;
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter;
import com.yandex.passport.internal.ui.domik.litereg.choosepassword.LiteRegChoosePasswordViewModel;
import com.yandex.passport.internal.ui.domik.litereg.phone.LiteRegPhoneNumberViewModel;
import com.yandex.passport.internal.ui.domik.litereg.sms.LiteRegSmsViewModel;
import com.yandex.passport.internal.ui.domik.litereg.username.LiteRegUsernameInputViewModel;
import com.yandex.passport.internal.ui.domik.native_to_browser.NativeToBrowserViewModel;
import com.yandex.passport.internal.ui.domik.neophonishlegal.NeoPhonishViewModel;
import com.yandex.passport.internal.ui.domik.password.PasswordViewModel;
import com.yandex.passport.internal.ui.domik.password_creation.PasswordCreationViewModel;
import com.yandex.passport.internal.ui.domik.password_creation.PasswordCreationViewModelFactory;
import com.yandex.passport.internal.ui.domik.phone_number.PhoneNumberViewModel;
import com.yandex.passport.internal.ui.domik.relogin.ReloginViewModel;
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorViewModel;
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorViewModelFactory;
import com.yandex.passport.internal.ui.domik.sms.neophonishauth.NeoPhonishAuthSmsViewModel;
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsViewModel;
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter;
import com.yandex.passport.internal.ui.domik.suggestions.AccountSuggestionsViewModel;

/**
 * Dagger component entry point; this part holds the implementation backing DomikComponent.
 */
public final class DaggerPassportProcessGlobalComponent {

  /**
   * Supplies the DomikComponent routers and view models. Process-wide dependencies come from
   * passportProcessGlobalComponentImpl, while login properties, the common view model and the
   * routers come from this class's own fields. Every method dereferences these fields directly, so
   * all of them must be assigned before the first call or it throws NullPointerException.
   */
  private static final class DomikComponentImpl implements DomikComponent {
    /**
     * Outer component whose fields supply the dependencies shared across the process.
     */
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private javax.inject.Provider<LoginProperties> getLoginPropertiesProvider;

    private javax.inject.Provider<CommonViewModel> getCommonViewModelProvider;

    private javax.inject.Provider<AuthFragmentNavigator> authRouterProvider;

    private javax.inject.Provider<DomikRouter> domikRouterProvider;

    private javax.inject.Provider<LiteRegRouter> provideLiteRegRouterProvider;

    private javax.inject.Provider<RegistrationFragmentNavigator> regRouterProvider;

    private javax.inject.Provider<SocialRegRouter> provideSocialRegRouterProvider;

    /**
     * Returns whatever get() on the field yields; this method adds no caching of its own.
     */
    @Override
    public LoginProperties getLoginProperties() {
      return getLoginPropertiesProvider.get();
    }

    @Override
    public RegistrationFragmentNavigator getRegRouter() {
      return regRouterProvider.get();
    }

    @Override
    public SocialRegRouter getSocialRegRouter() {
      return provideSocialRegRouterProvider.get();
    }

    /**
     * Each new...ViewModel method builds a fresh instance on every call and keeps no reference to
     * it, so a caller that needs one instance per screen must hold on to the result.
     */
    @Override
    public AccountNotFoundViewModel newAccountNotFoundViewModel() {
      // Arguments are positional and must follow the constructor's parameter order; reordering two
      // of the same type would compile and silently swap them.
      return new AccountNotFoundViewModel(passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), regRouterProvider.get(), passportProcessGlobalComponentImpl.startRegistrationUseCaseProvider.get());
    }

    @Override
    public AccountSelectorViewModel newAccountSelectorViewModel() {
      // Built through a factory rather than a constructor. setProperties is passed as a plain
      // value, without a get() call, unlike the other dependencies.
      return AccountSelectorViewModelFactory.create(passportProcessGlobalComponentImpl.setProperties, getLoginPropertiesProvider.get(), passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider.get(), passportProcessGlobalComponentImpl.provideAccountsUpdaterProvider.get(), passportProcessGlobalComponentImpl.clientTokenGettingInteractorProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get());
    }

    @Override
    public AccountSuggestionsViewModel newAccountSuggestionsViewModel() {
      // Calls newIdentifierViewModel(), so every suggestions model gets its own separate
      // IdentifierViewModel. That call reads the router fields a second time.
      return new AccountSuggestionsViewModel(domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), regRouterProvider.get(), newIdentifierViewModel(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
    }

    @Override
    public AuthBySmsViewModel newAuthBySmsViewModel() {
      return new AuthBySmsViewModel(passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get());
    }

    @Override
    public BindPhoneNumberViewModel newBindPhoneNumberViewModel() {
      return new BindPhoneNumberViewModel(passportProcessGlobalComponentImpl.bindPhoneHelperProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public BindPhoneSmsViewModel newBindPhoneSmsViewModel() {
      return new BindPhoneSmsViewModel(passportProcessGlobalComponentImpl.bindPhoneHelperProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public CallConfirmViewModel newCallConfirmViewModel() {
      return new CallConfirmViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.startRegistrationUseCaseProvider.get());
    }

    @Override
    public CaptchaViewModel newCaptchaViewModel() {
      return new CaptchaViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideImageLoadingClientProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), domikRouterProvider.get(), authRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public ChooseLoginViewModel newChooseLoginViewModel() {
      return new ChooseLoginViewModel(passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), passportProcessGlobalComponentImpl.loginValidationRequestProvider.get(), regRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public ChoosePasswordViewModel newChoosePasswordViewModel() {
      return new ChoosePasswordViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public ExternalActionViewModel newExternalActionViewModel() {
      return new ExternalActionViewModel(passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public IdentifierSmartLockViewModel newIdentifierSmartLockViewModel() {
      // Takes no dependencies from either component.
      return IdentifierSmartLockViewModelFactory.newInstance();
    }

    @Override
    public IdentifierViewModel newIdentifierViewModel() {
      // The same fifteen arguments, in the same order, are also passed to
      // LiteRegistrationAccountViewModel and PasswordViewModel; a change to one list usually has
      // to be repeated in the others. Both requestSmsUseCaseProvider and
      // requestSmsUseCaseProvider2 are passed, in that order, and swapping them would hand each
      // parameter the other's instance.
      return new IdentifierViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), passportProcessGlobalComponentImpl.contextUtilsProvider.get(), passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get(), passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
    }

    @Override
    public LiteAccountPullingViewModel newLiteAccountPullingViewModel() {
      // setApplicationContext is passed directly, without get(); it is the only view model here
      // that receives it.
      return new LiteAccountPullingViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideClockProvider.get(), passportProcessGlobalComponentImpl.magicLinkStatusRequestProvider.get(), provideLiteRegRouterProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.setApplicationContext, passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public LiteRegChoosePasswordViewModel newLiteRegChoosePasswordViewModel() {
      return new LiteRegChoosePasswordViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public LiteRegPhoneNumberViewModel newLiteRegPhoneNumberViewModel() {
      // The lite-registration phone and SMS models both take requestSmsUseCaseProvider4, not the
      // first or second SMS provider used by the identifier and password flows.
      return new LiteRegPhoneNumberViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider4.get());
    }

    @Override
    public LiteRegSmsViewModel newLiteRegSmsViewModel() {
      return new LiteRegSmsViewModel(passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider4.get());
    }

    @Override
    public LiteRegUsernameInputViewModel newLiteRegUsernameInputViewModel() {
      return new LiteRegUsernameInputViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public LiteRegistrationAccountViewModel newLiteRegistrationAccountViewModel() {
      // Argument list matches newIdentifierViewModel exactly; keep the two in step.
      return new LiteRegistrationAccountViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), passportProcessGlobalComponentImpl.contextUtilsProvider.get(), passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get(), passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
    }

    @Override
    public NativeToBrowserViewModel newNativeToBrowserViewModel() {
      // Only method that reads getCommonViewModelProvider, and the only one that takes
      // personProfileHelperProvider.
      return new NativeToBrowserViewModel(passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), passportProcessGlobalComponentImpl.personProfileHelperProvider.get(), passportProcessGlobalComponentImpl.contextUtilsProvider.get(), getCommonViewModelProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get());
    }

    @Override
    public NeoPhonishAuthSmsViewModel newNeoPhonishAuthViewModel() {
      // Uses requestSmsUseCaseProvider2, the second of the two SMS providers passed to
      // IdentifierViewModel.
      return new NeoPhonishAuthSmsViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
    }

    @Override
    public NeoPhonishViewModel newNeoPhonishLegalViewModel() {
      return new NeoPhonishViewModel(domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public PasswordCreationViewModel newPasswordCreationViewModel() {
      // Built through PasswordCreationViewModelFactory.newInstance instead of a constructor;
      // argument order follows that method's parameters.
      return PasswordCreationViewModelFactory.newInstance(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.loginValidationRequestProvider.get());
    }

    @Override
    public PasswordViewModel newPasswordViewModel() {
      // Argument list matches newIdentifierViewModel exactly; keep the two in step.
      return new PasswordViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), passportProcessGlobalComponentImpl.contextUtilsProvider.get(), passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get(), passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
    }

    @Override
    public PhoneNumberViewModel newPhoneNumberViewModel() {
      // Takes no login helper and no DomikRouter; it reaches the rest of the flow only through the
      // registration navigator and startRegistrationUseCaseProvider.
      return new PhoneNumberViewModel(regRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.startRegistrationUseCaseProvider.get());
    }

    @Override
    public ReloginViewModel newReloginViewModel() {
      // Takes requestSmsUseCaseProvider but not requestSmsUseCaseProvider2, unlike the identifier
      // and password models.
      return new ReloginViewModel(passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.contextUtilsProvider.get(), passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, authRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
    }
  }
}
