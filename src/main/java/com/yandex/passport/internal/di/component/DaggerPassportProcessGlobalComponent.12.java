package com.yandex.passport.internal.di.component;
import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.di.module.CommonModule;
import com.yandex.passport.internal.di.module.DatabaseModule;
import com.yandex.passport.internal.di.module.NetworkModule;
import com.yandex.passport.internal.di.module.PassportDependencyModule;
import com.yandex.passport.internal.entities.Uid;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest;
import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest;
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest;
import com.yandex.passport.internal.network.client.BackendClientChooser;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.social.SmartLockDelegate;
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountComponent;
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountFactory;
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountPresenter;
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountViewModel;
import com.yandex.passport.internal.ui.challenge.logout.LogoutAccountHelper;
import com.yandex.passport.internal.ui.challenge.logout.LogoutComponent;
import com.yandex.passport.internal.ui.challenge.logout.LogoutFactory;
import com.yandex.passport.internal.ui.challenge.logout.LogoutPresenter;
import com.yandex.passport.internal.ui.challenge.logout.LogoutViewModel;
import com.yandex.passport.internal.ui.domik.AuthFragmentNavigator;
import com.yandex.passport.internal.ui.domik.CommonViewModel;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator;
import com.yandex.passport.internal.ui.domik.di.DomikComponent;
import com.yandex.passport.internal.ui.domik.lite.SendMagicLinkVewModel;
import com.yandex.passport.internal.ui.domik.sms.SmsViewModel;
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter;
import com.yandex.passport.internal.ui.domik.social.chooselogin.SocialRegChooseLoginViewModel;
import com.yandex.passport.internal.ui.domik.social.choosepassword.SocialRegChoosePasswordViewModel;
import com.yandex.passport.internal.ui.domik.social.password_creation.SocialRegPasswordCreationViewModel;
import com.yandex.passport.internal.ui.domik.social.password_creation.SocialRegPasswordCreationViewModelFactory;
import com.yandex.passport.internal.ui.domik.social.phone.SocialRegPhoneNumberViewModel;
import com.yandex.passport.internal.ui.domik.social.sms.SocialRegSmsViewModel;
import com.yandex.passport.internal.ui.domik.social.start.SocialRegStartViewModel;
import com.yandex.passport.internal.ui.domik.social.username.SocialUsernameInputViewModel;
import com.yandex.passport.internal.ui.domik.totp.TotpViewModel;
import com.yandex.passport.internal.ui.domik.totp.TotpViewModelFactory;
import com.yandex.passport.internal.ui.domik.turbo.TurboAuthViewModel;
import com.yandex.passport.internal.ui.domik.username.UsernameInputViewModel;
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlProvider;
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel;
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase;
import com.yandex.passport.internal.usecase.RequestSmsUseCase;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import com.yandex.passport.internal.usecase.SocialRegistrationStartUseCase;
import com.yandex.passport.internal.usecase.StartAuthorizationUseCase;
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase;

/**
 * Entry point for the process-wide graph. Builder is the only way in, and the nested component
 * classes all keep a reference to the same PassportProcessGlobalComponentImpl so they share its
 * providers.
 */
public final class DaggerPassportProcessGlobalComponent {
  /**
   * Collects the three required runtime values (context, reporter, properties) and two optional
   * modules. Setters return this for chaining; calling a setter twice keeps only the last value.
   */
  private static final class Builder implements PassportProcessGlobalComponent.Builder {
    private NetworkModule networkModule;

    private PassportDependencyModule serviceModule;

    private Context setApplicationContext;

    private IReporterInternal setIReporterInternal;

    private PassportProperties setProperties;

    /**
     * The three required values are passed to dagger.internal.Preconditions.checkBuilderRequirement before any module is defaulted, so that
     * happens whether or not the modules were supplied.
     */
    @Override
    public PassportProcessGlobalComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(setApplicationContext, Context.class);
      dagger.internal.Preconditions.checkBuilderRequirement(setIReporterInternal, IReporterInternal.class);
      dagger.internal.Preconditions.checkBuilderRequirement(setProperties, PassportProperties.class);
      // Modules that were not supplied fall back to default instances
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new PassportDependencyModule();
      }
      // The defaults above are written back into the builder's fields, so a second build() on the
      // same builder reuses those NetworkModule and PassportDependencyModule instances.
      // CommonModule and DatabaseModule cannot be supplied here and are new on every build.
      return new PassportProcessGlobalComponentImpl(new CommonModule(), new DatabaseModule(), networkModule, serviceModule, setApplicationContext, setIReporterInternal, setProperties);
    }

    /**
     * Supplying a module here stops build() from creating the default one.
     */
    @Override
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = dagger.internal.Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public Builder serviceModule(PassportDependencyModule serviceModule) {
      this.serviceModule = dagger.internal.Preconditions.checkNotNull(serviceModule);
      return this;
    }

    @Override
    public Builder setApplicationContext(Context applicationContext) {
      this.setApplicationContext = dagger.internal.Preconditions.checkNotNull(applicationContext);
      return this;
    }

    @Override
    public Builder setIReporterInternal(IReporterInternal reporter) {
      this.setIReporterInternal = dagger.internal.Preconditions.checkNotNull(reporter);
      return this;
    }

    @Override
    public Builder setProperties(PassportProperties properties) {
      this.setProperties = dagger.internal.Preconditions.checkNotNull(properties);
      return this;
    }
  }

  /**
   * Builds one LogoutComponent per uid, view model and behaviour. The parent component is fixed at
   * construction, so every child built from this builder shares its global providers.
   */
  private static final class LogoutComponentBuilder implements LogoutComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private LogoutAccountHelper behaviour;

    private Uid uid;

    private LogoutViewModel viewModel;

    private LogoutComponentBuilder(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
    }

    /**
     * All three values are passed to dagger.internal.Preconditions.a before the component is created. The argument order
     * to LogoutComponentImpl (uid, viewModel, behaviour) must match its constructor.
     */
    @Override
    public LogoutComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(uid, Uid.class);
      dagger.internal.Preconditions.checkBuilderRequirement(viewModel, LogoutViewModel.class);
      dagger.internal.Preconditions.checkBuilderRequirement(behaviour, LogoutAccountHelper.class);
      return new LogoutComponentImpl(passportProcessGlobalComponentImpl, uid, viewModel, behaviour);
    }

    @Override
    public LogoutComponentBuilder behaviour(LogoutAccountHelper behaviour) {
      this.behaviour = dagger.internal.Preconditions.checkNotNull(behaviour);
      return this;
    }

    @Override
    public LogoutComponentBuilder uid(Uid uid) {
      this.uid = dagger.internal.Preconditions.checkNotNull(uid);
      return this;
    }

    @Override
    public LogoutComponentBuilder viewModel(LogoutViewModel viewModel) {
      this.viewModel = dagger.internal.Preconditions.checkNotNull(viewModel);
      return this;
    }
  }

  /**
   * Same pattern as LogoutComponentBuilder but with no behaviour value: only uid and view model
   * are per-component.
   */
  private static final class SetCurrentAccountComponentBuilder implements SetCurrentAccountComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Uid uid;

    private SetCurrentAccountViewModel viewModel;

    private SetCurrentAccountComponentBuilder(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
    }

    /**
     * Both values are passed to dagger.internal.Preconditions.a before SetCurrentAccountComponentImpl is created with
     * this parent.
     */
    @Override
    public SetCurrentAccountComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(uid, Uid.class);
      dagger.internal.Preconditions.checkBuilderRequirement(viewModel, SetCurrentAccountViewModel.class);
      return new SetCurrentAccountComponentImpl(passportProcessGlobalComponentImpl, uid, viewModel);
    }

    @Override
    public SetCurrentAccountComponentBuilder uid(Uid uid) {
      this.uid = dagger.internal.Preconditions.checkNotNull(uid);
      return this;
    }

    @Override
    public SetCurrentAccountComponentBuilder viewModel(SetCurrentAccountViewModel viewModel) {
      this.viewModel = dagger.internal.Preconditions.checkNotNull(viewModel);
      return this;
    }
  }

  /**
   * Creates the Domik view models. Router and common view model providers are held per Domik
   * component. Backend clients, reporters, use cases and setProperties come from the parent, so
   * every view model from any Domik component sees the same parent-level providers.
   */
  private static final class DomikComponentImpl implements DomikComponent {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private javax.inject.Provider<AuthFragmentNavigator> authRouterProvider;

    private javax.inject.Provider<DomikRouter> domikRouterProvider;

    private javax.inject.Provider<CommonViewModel> getCommonViewModelProvider;

    private javax.inject.Provider<SocialRegRouter> provideSocialRegRouterProvider;

    private javax.inject.Provider<RegistrationFragmentNavigator> regRouterProvider;

    private javax.inject.Provider<WebAmUrlProvider> webAmUrlProvider;

    /**
     * Each call constructs a new view model. setProperties is handed over as the single instance
     * held by the parent, not through a provider.
     */
    @Override
    public SendMagicLinkVewModel newSendMagicLinkVewModel() {
      return new SendMagicLinkVewModel((BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (ContextUtils) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, authRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    /**
     * Login-flow view models take their RequestSmsUseCase from requestSmsUseCaseProvider2, while
     * the social registration ones use requestSmsUseCaseProvider3. Keep a new screen on the
     * provider of the flow it belongs to.
     */
    @Override
    public SmsViewModel newSmsViewModel() {
      return new SmsViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (PassportAnalyticsReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (SmsCodeVerificationRequest) passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), (LoginSuggestionsRequest) passportProcessGlobalComponentImpl.loginSuggestionsRequestProvider.get(), regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
    }

    @Override
    public SocialRegChooseLoginViewModel newSocialRegChooseLoginViewModel() {
      return new SocialRegChooseLoginViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (SuggestedLanguageUseCase) passportProcessGlobalComponentImpl.suggestedLanguageUseCaseProvider.get(), (LoginValidationRequest) passportProcessGlobalComponentImpl.loginValidationRequestProvider.get());
    }

    @Override
    public SocialRegChoosePasswordViewModel newSocialRegChoosePasswordViewModel() {
      return new SocialRegChoosePasswordViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (SuggestedLanguageUseCase) passportProcessGlobalComponentImpl.suggestedLanguageUseCaseProvider.get());
    }

    @Override
    public SocialRegPasswordCreationViewModel newSocialRegPasswordCreationViewModel() {
      return SocialRegPasswordCreationViewModelFactory.newInstance(
          (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (SuggestedLanguageUseCase) passportProcessGlobalComponentImpl.suggestedLanguageUseCaseProvider.get(), (LoginValidationRequest) passportProcessGlobalComponentImpl.loginValidationRequestProvider.get());
    }

    /**
     * Social registration screens use requestSmsUseCaseProvider3 and the SocialRegRouter, unlike
     * the login-flow screens.
     */
    @Override
    public SocialRegPhoneNumberViewModel newSocialRegPhoneNumberViewModel() {
      return new SocialRegPhoneNumberViewModel(provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider3.get());
    }

    @Override
    public SocialRegSmsViewModel newSocialRegSmsViewModel() {
      return new SocialRegSmsViewModel((SmsCodeVerificationRequest) passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider3.get());
    }

    /**
     * The method name is spelled newSocialRegStartViewModle and must stay that way to match the
     * interface it overrides.
     */
    @Override
    public SocialRegStartViewModel newSocialRegStartViewModle() {
      return new SocialRegStartViewModel(provideSocialRegRouterProvider.get(), (PassportAnalyticsReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), (SocialRegistrationStartUseCase) passportProcessGlobalComponentImpl.socialRegistrationStartUseCaseProvider.get());
    }

    @Override
    public SocialUsernameInputViewModel newSocialUsernameInputViewModel() {
      return new SocialUsernameInputViewModel((LoginSuggestionsRequest) passportProcessGlobalComponentImpl.loginSuggestionsRequestProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    @Override
    public TotpViewModel newTotpViewModel() {
      return TotpViewModelFactory.newInstance((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (PassportAnalyticsReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }

    /**
     * Two RequestSmsUseCase values are passed here, from requestSmsUseCaseProvider2 and then
     * requestSmsUseCaseProvider. They share a type, so swapping them still compiles; the order
     * must match the constructor's parameters.
     */
    @Override
    public TurboAuthViewModel newTurboAuthViewModel() {
      return new TurboAuthViewModel((BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (ContextUtils) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), authRouterProvider.get(), regRouterProvider.get(), domikRouterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), (StartAuthorizationUseCase) passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
    }

    @Override
    public UsernameInputViewModel newUsernameInputViewModel() {
      return new UsernameInputViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (LoginSuggestionsRequest) passportProcessGlobalComponentImpl.loginSuggestionsRequestProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
    }

    /**
     * Takes the application context and setProperties directly from the parent's fields. The SMS
     * retriever helper provider is passed through dagger.internal.DoubleCheck.a instead of being resolved with get()
     * like the other arguments.
     */
    @Override
    public WebAmViewModel newWebAmViewModel() {
      return new WebAmViewModel(passportProcessGlobalComponentImpl.setApplicationContext, dagger.internal.DoubleCheck.a(passportProcessGlobalComponentImpl.smsRetrieverHelperProvider), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), getCommonViewModelProvider.get(), (AuthByCookieUseCase) passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), domikRouterProvider.get(), (SmartLockDelegate) passportProcessGlobalComponentImpl.provideSmartLockDelegateProvider.get(), (FlagRepository) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), passportProcessGlobalComponentImpl.getSavedExperimentsProvider(), passportProcessGlobalComponentImpl.setProperties, (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), (AnalyticsTrackerWrapper) passportProcessGlobalComponentImpl.provideAnalyticsTrackerWrapperProvider.get(), webAmUrlProvider.get(), (BaseUrlDispatcher) passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider.get(), (GetAuthorizationUrlUseCase) passportProcessGlobalComponentImpl.getAuthorizationUrlUseCaseProvider.get(), webAmUrlChecker(), (UiLanguageProvider) passportProcessGlobalComponentImpl.bindUiLanguageProvider.get());
    }
  }

  /**
   * Per-logout graph: uid, view model and behaviour are bound for this component only, while the
   * challenge, logout, find-account and delete-account providers come from the shared parent.
   */
  private static final class LogoutComponentImpl implements LogoutComponent {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private final LogoutComponentImpl logoutComponentImpl = this;

    private javax.inject.Provider<LogoutAccountHelper> behaviourProvider;

    private javax.inject.Provider<LogoutPresenter> logoutModelProvider;

    private javax.inject.Provider<Uid> uidProvider;

    private javax.inject.Provider<LogoutViewModel> viewModelProvider;

    private LogoutComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, Uid uid, LogoutViewModel viewModel, LogoutAccountHelper behaviour) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;

      initialize(uid, viewModel, behaviour);
    }

    /**
     * The three local providers must be assigned before LogoutFactory.create runs, because it
     * receives these fields as arguments. Building logoutModelProvider first would pass null
     * providers into the factory.
     */
    private void initialize(Uid uid, LogoutViewModel viewModel,
        LogoutAccountHelper behaviour) {
      this.uidProvider = dagger.internal.InstanceFactory.create(uid);
      this.viewModelProvider = dagger.internal.InstanceFactory.create(viewModel);
      this.behaviourProvider = dagger.internal.InstanceFactory.create(behaviour);
      this.logoutModelProvider = LogoutFactory.create(uidProvider, viewModelProvider, passportProcessGlobalComponentImpl.challengeHelperProvider, passportProcessGlobalComponentImpl.logoutUseCaseProvider, behaviourProvider, passportProcessGlobalComponentImpl.findMasterAccountUseCaseProvider, passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider);
    }

    /**
     * Returns the same provider on every call; nothing here creates a new one per call.
     */
    @Override
    public javax.inject.Provider<LogoutPresenter> getSessionProvider() {
      return logoutModelProvider;
    }
  }

  /**
   * Same structure as LogoutComponentImpl, binding only uid and view model, with the
   * set-current-account use case and current-account manager taken from the parent.
   */
  private static final class SetCurrentAccountComponentImpl implements SetCurrentAccountComponent {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private final SetCurrentAccountComponentImpl setCurrentAccountComponentImpl = this;

    private javax.inject.Provider<SetCurrentAccountPresenter> setCurrentAccountModelProvider;

    private javax.inject.Provider<SetCurrentAccountViewModel> viewModelProvider;

    private javax.inject.Provider<Uid> uidProvider;

    private SetCurrentAccountComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, Uid uid, SetCurrentAccountViewModel viewModel) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;

      initialize(uid, viewModel);
    }

    /**
     * uidProvider and viewModelProvider must be set before SetCurrentAccountFactory.create reads
     * them, for the same reason as in LogoutComponentImpl.
     */
    private void initialize(Uid uid, SetCurrentAccountViewModel viewModel) {
      this.uidProvider = dagger.internal.InstanceFactory.create(uid);
      this.viewModelProvider = dagger.internal.InstanceFactory.create(viewModel);
      this.setCurrentAccountModelProvider = SetCurrentAccountFactory.create(uidProvider, viewModelProvider, passportProcessGlobalComponentImpl.challengeHelperProvider, passportProcessGlobalComponentImpl.setCurrentAccountUseCaseProvider, passportProcessGlobalComponentImpl.currentAccountManagerProvider);
    }

    @Override
    public javax.inject.Provider<SetCurrentAccountPresenter> getSessionProvider() {
      return setCurrentAccountModelProvider;
    }
  }
}
