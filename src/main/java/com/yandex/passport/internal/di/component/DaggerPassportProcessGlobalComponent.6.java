package com.yandex.passport.internal.di.component;
import android.content.ClipboardManager;
import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.AccountsBackuper;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import com.yandex.passport.internal.network.backend.requests.GetCodeByCookieRequest;
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest;
import com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationCommitRequest;
import com.yandex.passport.internal.network.backend.requests.ValidatePhoneNumberRequest;
import com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationSubmitRequest;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;
import com.yandex.passport.internal.push.PushSubscriptionManager3;
import com.yandex.passport.internal.report.diary.DiaryUploadUseCase;
import com.yandex.passport.internal.report.reporters.UpgradeReporter;
import com.yandex.passport.internal.ui.bouncer.BouncerActivityTwm;
import com.yandex.passport.internal.usecase.SmsCodeSendingUseCase;
import com.yandex.passport.internal.usecase.StartRegistrationUseCase;

public final class DaggerPassportProcessGlobalComponent {
  /**
   * Process-wide object graph. There is one field per dependency, all wired by the constructor.
   * Getters that return provider.get() hand out whatever that provider yields. Methods that call
   * new build a fresh object on every call.
   */
  private static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
    /**
     * Holds the same reference as this. Every child component and builder below receives it, so
     * they all share this parent's provider fields.
     */
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl = this;

    private javax.inject.Provider<PassportAnalyticsReporter> provideEventReporterProvider;

    private javax.inject.Provider<DeviceAuthorizationSubmitRequest> deviceAuthorizationSubmitRequestProvider;

    private javax.inject.Provider<Context> setApplicationContextProvider;

    private javax.inject.Provider<com.yandex.passport.common.ui.lang.UiLanguageProvider> bindUiLanguageProvider;

    private javax.inject.Provider<com.yandex.passport.internal.upgrader.UpgradeStashUpdater> upgradeStatusStashUpdaterProvider;

    private javax.inject.Provider<com.yandex.passport.internal.account.LoginController> loginControllerProvider;

    private javax.inject.Provider<GetCodeByMasterTokenRequest> getCodeByMasterTokenRequestProvider;

    private javax.inject.Provider<com.yandex.passport.internal.core.accounts.AccountSynchronizer> accountSynchronizerProvider;

    private javax.inject.Provider<ValidatePhoneNumberRequest> validatePhoneNumberRequestProvider;

    private javax.inject.Provider<com.yandex.passport.internal.upgrader.GetUpgradeUrlUseCase> getUpgradeUrlUseCaseProvider;

    private javax.inject.Provider<GetCodeByCookieRequest> getCodeByCookieRequestProvider;

    private javax.inject.Provider<com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase> authorizeByCodeUseCaseProvider;

    private javax.inject.Provider<com.yandex.passport.internal.usecase.LogoutAccountUseCase> logoutUseCaseProvider;

    private javax.inject.Provider<com.yandex.passport.internal.credentials.EnvironmentCredentialsSource> masterCredentialsProvider;

    private javax.inject.Provider<com.yandex.passport.internal.clipboard.ClipboardController> provideClipboardControllerProvider;

    private javax.inject.Provider<com.yandex.passport.internal.account.CurrentAccountManager> currentAccountManagerProvider;

    private javax.inject.Provider<com.yandex.passport.internal.helper.DeviceAuthorizationHelper> deviceAuthorizationHelperProvider;

    private javax.inject.Provider<com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

    private javax.inject.Provider<com.yandex.passport.internal.flags.CompositeFlagResolver> flagRepositoryProvider;

    private javax.inject.Provider<com.yandex.passport.internal.core.accounts.AccountsUpdater> provideAccountsUpdaterProvider;

    private javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> provideCoroutineDispatchersProvider;

    private javax.inject.Provider<com.yandex.passport.internal.usecase.UpdateAvatarUseCase> updateAvatarUseCaseProvider;

    private javax.inject.Provider<com.yandex.passport.internal.database.ExtraUidDao> provideExtraUidsForPushSubscriptionDaoProvider;

    private javax.inject.Provider<StartRegistrationUseCase> startRegistrationUseCaseProvider;

    private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformConfiguration> slothBouncerPerformConfigurationProvider;

    private javax.inject.Provider<com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider;

    private javax.inject.Provider<ClipboardManager> provideClipboardManagerProvider;

    private javax.inject.Provider<com.yandex.passport.internal.usecase.SelectAccountUseCase> setCurrentAccountUseCaseProvider;

    private javax.inject.Provider<com.yandex.passport.common.common.ApplicationDetailsProvider> bindApplicationDetailsProvider;

    private javax.inject.Provider<com.yandex.passport.legacy.analytics.AccountTracker> accountTrackerProvider;

    private javax.inject.Provider<UpgradeReporter> accountUpgradeReporterProvider;

    private javax.inject.Provider<AccountsBackuper> accountsBackuperProvider;

    private javax.inject.Provider<com.yandex.passport.internal.core.announcing.AccountsChangesAnnouncer> accountsChangesAnnouncerProvider;

    private javax.inject.Provider<AccountsSaver> accountsSaverProvider;

    private javax.inject.Provider<com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase> authByCookieUseCaseProvider;

    private javax.inject.Provider<com.yandex.passport.internal.clipboard.ClipboardControllerImpl> clipboardControllerImplProvider;

    private javax.inject.Provider<DeviceAuthorizationCommitRequest> deviceAuthorizationCommitRequestProvider;

    private javax.inject.Provider<DiaryUploadUseCase> diaryUploadUseCaseProvider;

    private javax.inject.Provider<com.yandex.passport.internal.usecase.GetChallengeUseCase> getChallengeUseCaseProvider;

    private javax.inject.Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest> getMasterTokenByDeviceCodeRequestProvider;

    private javax.inject.Provider<GetUserInfoRequest> getUserInfoRequestProvider;

    private javax.inject.Provider<com.yandex.passport.internal.features.MakePushGreatAgainFeature> makePushGreatAgainFeatureProvider;

    private javax.inject.Provider<com.yandex.passport.internal.sloth.performers.PrimarySlothPerformBinder> primarySlothPerformBinderProvider;

    private javax.inject.Provider<com.yandex.passport.internal.core.accounts.AccountsRetriever> provideAccountsRetrieverProvider;

    private javax.inject.Provider<com.yandex.passport.internal.network.client.BackendClientChooser> provideBackendClientChooserProvider;

    private javax.inject.Provider<com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider;

    private javax.inject.Provider<PushSubscriptionManager3> providePushSubscriptionManagerProvider;

    private javax.inject.Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;

    private final com.yandex.passport.internal.properties.PassportProperties setProperties;

    private final Context setApplicationContext;

    /**
     * Final wiring step. It is called last from the constructor and depends on fields set by
     * initialize, initialize2 and initialize3.
     */
    private void initialize4(
        com.yandex.passport.internal.di.module.CommonModule commonModule,
        com.yandex.passport.internal.di.module.DatabaseModule databaseModule,
        com.yandex.passport.internal.di.module.NetworkModule networkModule,
        com.yandex.passport.internal.di.module.PassportDependencyModule passportDependencyModule,
        Context setApplicationContext,
        IReporterInternal reporterInternal,
        com.yandex.passport.internal.properties.PassportProperties setProperties) {

      // Each provider field is passed by its value at this moment. So every field read here, such
      // as smsCodeSendingUseCaseProvider and validatePhoneNumberRequestProvider, must have been
      // assigned in an earlier initialize step. A field that is still unassigned is passed as null
      // and is not picked up if it is set later.
      this.startRegistrationUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.StartRegistrationUseCase_Factory.create(provideBackendClientChooserProvider, loginControllerProvider, com.yandex.passport.internal.ui.SlothStringsProvider_Factory.create(), flagRepositoryProvider, smsCodeSendingUseCaseProvider, provideCoroutineDispatchersProvider, suggestedLanguageUseCaseProvider, validatePhoneNumberRequestProvider));
      // Assignments nested inside the argument list run innermost first:
      // provideClipboardManagerProvider is set, then clipboardControllerImplProvider, then
      // provideClipboardControllerProvider. All three fields change on this one line.
      // setApplicationContextProvider is read here, so it must already be assigned by an earlier
      // initialize step.
      this.provideClipboardControllerProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideClipboardControllerFactory.create(passportDependencyModule, clipboardControllerImplProvider = com.yandex.passport.internal.clipboard.ClipboardControllerImpl_Factory.create(provideClipboardManagerProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideClipboardManagerFactory.create(passportDependencyModule, setApplicationContextProvider)))));
      // primarySlothPerformBinderProvider must already be assigned here, for the same reason as
      // startRegistrationUseCaseProvider above.
      this.slothBouncerPerformConfigurationProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformConfiguration_Factory.create(primarySlothPerformBinderProvider));
    }

    /**
     * Each call creates a separate child component tied to this parent. The module argument is
     * checked first and then belongs to that child alone.
     */
    @Override
    public com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothComponent createAuthSdkSlothComponent(
        com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothModule authSdkSlothModule) {
      dagger.internal.Preconditions.checkNotNull(authSdkSlothModule);
      return new AuthSdkSlothComponentImpl(passportProcessGlobalComponentImpl, authSdkSlothModule);
    }

    /**
     * Creates a new child component per call, tied to this parent and to the given module.
     */
    @Override
    public com.yandex.passport.internal.ui.domik.di.DomikComponent createDomikComponent(
        com.yandex.passport.internal.ui.domik.di.DomikModule domikModule) {
      dagger.internal.Preconditions.checkNotNull(domikModule);
      return new DomikComponentImpl(passportProcessGlobalComponentImpl, domikModule);
    }

    /**
     * Creates a new child component per call, tied to this parent and to the given module.
     */
    @Override
    public com.yandex.passport.internal.ui.bouncer.BouncerActivityComponent createLoginActivityComponent(
        com.yandex.passport.internal.ui.bouncer.BouncerActivityModule bouncerActivityModule) {
      dagger.internal.Preconditions.checkNotNull(bouncerActivityModule);
      return new BouncerActivityComponentImpl(passportProcessGlobalComponentImpl, bouncerActivityModule);
    }

    /**
     * Creates a new child component per call, tied to this parent and to the given parameters.
     */
    @Override
    public com.yandex.passport.internal.ui.bouncer.model.BouncerModelComponent createLoginModelComponent(
        BouncerActivityTwm.ModelParams modelParams) {
      dagger.internal.Preconditions.checkNotNull(modelParams);
      return new BouncerModelComponentImpl(passportProcessGlobalComponentImpl, modelParams);
    }

    @Override
    public com.yandex.passport.internal.ui.challenge.logout.LogoutActivityComponent createLogoutActivityComponent(
        com.yandex.passport.internal.ui.challenge.logout.LogoutActivityModule logoutActivityModule) {
      dagger.internal.Preconditions.checkNotNull(logoutActivityModule);
      return new LogoutActivityComponentImpl(passportProcessGlobalComponentImpl, logoutActivityModule);
    }

    @Override
    public com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivityComponent createSetCurrentAccountActivityComponent(
        com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivityModule setCurrentAccountActivityModule) {
      dagger.internal.Preconditions.checkNotNull(setCurrentAccountActivityModule);
      return new SetCurrentAccountActivityComponentImpl(passportProcessGlobalComponentImpl, setCurrentAccountActivityModule);
    }

    @Override
    public com.yandex.passport.internal.ui.sloth.StandaloneSlothComponent createStandaloneSlothComponent(
        com.yandex.passport.internal.ui.sloth.StandaloneSlothModule standaloneSlothModule) {
      dagger.internal.Preconditions.checkNotNull(standaloneSlothModule);
      return new StandaloneSlothComponentImpl(passportProcessGlobalComponentImpl, standaloneSlothModule);
    }

    @Override
    public com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothComponent createWebCardSlothComponent(
        com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothModule webCardSlothModule) {
      dagger.internal.Preconditions.checkNotNull(webCardSlothModule);
      return new WebCardSlothComponentImpl(passportProcessGlobalComponentImpl, webCardSlothModule);
    }

    /**
     * The modules, context, reporter and properties are the only external inputs. All other
     * dependencies are built from them inside the initialize steps.
     */
    private PassportProcessGlobalComponentImpl(
        com.yandex.passport.internal.di.module.CommonModule commonModuleParam,
        com.yandex.passport.internal.di.module.DatabaseModule databaseModuleParam,
        com.yandex.passport.internal.di.module.NetworkModule networkModuleParam,
        com.yandex.passport.internal.di.module.PassportDependencyModule passportDependencyModuleParam,
        Context setApplicationContextParam,
        IReporterInternal reporterInternalParam,
        com.yandex.passport.internal.properties.PassportProperties setPropertiesParam) {

      // Both final fields are set before any initialize step. getCodeByUidPerformer and
      // webAmEulaSupport read them directly rather than through a provider.
      this.setProperties = setPropertiesParam;
      this.setApplicationContext = setApplicationContextParam;
      // The four initialize steps must run in this order. Later steps read provider fields that
      // earlier steps assign, and a field still unset when read is captured as null.
      initialize(commonModuleParam, databaseModuleParam, networkModuleParam, passportDependencyModuleParam, setApplicationContextParam, reporterInternalParam, setPropertiesParam);
      initialize2(commonModuleParam, databaseModuleParam, networkModuleParam, passportDependencyModuleParam, setApplicationContextParam, reporterInternalParam, setPropertiesParam);
      initialize3(commonModuleParam, databaseModuleParam, networkModuleParam, passportDependencyModuleParam, setApplicationContextParam, reporterInternalParam, setPropertiesParam);
      initialize4(commonModuleParam, databaseModuleParam, networkModuleParam, passportDependencyModuleParam, setApplicationContextParam, reporterInternalParam, setPropertiesParam);
    }

    /**
     * A new performer per call. All five dependencies are resolved at this moment, not when the
     * performer runs.
     */
    private com.yandex.passport.internal.methods.performer.AcceptDeviceAuthorizationPerformer acceptDeviceAuthorizationPerformer() {
      return new com.yandex.passport.internal.methods.performer.AcceptDeviceAuthorizationPerformer(provideAccountsRetrieverProvider.get(), bindUiLanguageProvider.get(), deviceAuthorizationSubmitRequestProvider.get(), deviceAuthorizationCommitRequestProvider.get(), masterCredentialsProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.AuthorizeByCodePerformer authorizeByCodePerformer() {
      return new com.yandex.passport.internal.methods.performer.AuthorizeByCodePerformer(authorizeByCodeUseCaseProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.AuthorizeByCookiePerformer authorizeByCookiePerformer() {
      return new com.yandex.passport.internal.methods.performer.AuthorizeByCookiePerformer(authByCookieUseCaseProvider.get());
    }

    /**
     * A new performer per call. Its use case is also new each time, through
     * authorizeByDeviceCodeUseCase.
     */
    private com.yandex.passport.internal.methods.performer.AuthorizeByDeviceCodePerformer authorizeByDeviceCodePerformer() {
      return new com.yandex.passport.internal.methods.performer.AuthorizeByDeviceCodePerformer(authorizeByDeviceCodeUseCase());
    }

    /**
     * Builds a new chain on each call. This use case gets a new FetchAndSaveMasterAccountUseCase,
     * which gets a new FetchMasterAccountUseCase. Only the leaf dependencies come from providers.
     */
    private com.yandex.passport.internal.usecase.authorize.AuthorizeByDeviceCodeUseCase authorizeByDeviceCodeUseCase(
        ) {
      return new com.yandex.passport.internal.usecase.authorize.AuthorizeByDeviceCodeUseCase(provideCoroutineDispatchersProvider.get(), fetchAndSaveMasterAccountUseCase(), getMasterTokenByDeviceCodeRequestProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.LoginPerformer authorizeByRawJsonPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.LoginPerformer(loginControllerProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.AuthorizeByTrackIdPerformer authorizeByTrackIdPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.AuthorizeByTrackIdPerformer(getAuthorizeByTrackIdUseCase());
    }

    private com.yandex.passport.internal.methods.performer.AuthorizeByUserCredentialsPerformer authorizeByUserCredentialsPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.AuthorizeByUserCredentialsPerformer(loginControllerProvider.get());
    }

    /**
     * A new instance per call. The fetch step is built fresh each time, while the saver comes from
     * accountsSaverProvider.
     */
    private com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase fetchAndSaveMasterAccountUseCase(
        ) {
      return new com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase(provideCoroutineDispatchersProvider.get(), fetchMasterAccountUseCase(), accountsSaverProvider.get());
    }

    /**
     * A new instance per call, combining the user info request with the event reporter.
     */
    private com.yandex.passport.internal.usecase.FetchMasterAccountUseCase fetchMasterAccountUseCase(
        ) {
      return new com.yandex.passport.internal.usecase.FetchMasterAccountUseCase(provideCoroutineDispatchersProvider.get(), getUserInfoRequestProvider.get(), provideEventReporterProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.GetAccountByMachineReadableLoginPerformer getAccountByMachineReadableLoginPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetAccountByMachineReadableLoginPerformer(provideAccountsRetrieverProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.GetAccountPerformer getAccountByNamePerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetAccountPerformer(provideAccountsRetrieverProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.GetAccountByUidPerformer getAccountByUidPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetAccountByUidPerformer(provideAccountsRetrieverProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.GetAccountUpgradeStatusPerformer getAccountUpgradeStatusPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetAccountUpgradeStatusPerformer(provideAccountsRetrieverProvider.get(), getUpgradeStatusUseCaseProvider.get(), accountUpgradeReporterProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.GetAccountsPerformer getAccountsListPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetAccountsPerformer(provideAccountsRetrieverProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.GetCodeByCookiePerformer getCodeByCookiePerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetCodeByCookiePerformer(getCodeByCookieRequestProvider.get());
    }

    /**
     * The properties object is passed as held, not through a provider, so every performer sees the
     * instance given at construction.
     */
    private com.yandex.passport.internal.methods.performer.GetCodeByUidPerformer getCodeByUidPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetCodeByUidPerformer(provideAccountsRetrieverProvider.get(), provideAccountsUpdaterProvider.get(), getCodeByMasterTokenRequestProvider.get(), setProperties);
    }

    private com.yandex.passport.internal.methods.performer.GetCurrentAccountPerformer getCurrentAccountPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetCurrentAccountPerformer(currentAccountManagerProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.GetDeviceCodePerformer getDeviceCodePerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetDeviceCodePerformer(deviceAuthorizationHelperProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.GetUidByNormalizedLoginPerformer getUidByNormalizedLoginPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetUidByNormalizedLoginPerformer(provideAccountsRetrieverProvider.get());
    }

    /**
     * Reads and writes go through the same DAO provider that setUidsForPushSubscriptionPerformer
     * uses.
     */
    private com.yandex.passport.internal.methods.performer.GetExtraUidsPerformer getUidsForPushSubscriptionPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetExtraUidsPerformer(bindApplicationDetailsProvider.get(), provideExtraUidsForPushSubscriptionDaoProvider.get());
    }

    /**
     * Combines the stored accounts with the tombstone manager. Both are resolved when the
     * performer is created.
     */
    private com.yandex.passport.internal.methods.performer.IsMasterTokenValidPerformer isMasterTokenValidPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.IsMasterTokenValidPerformer(provideAccountsRetrieverProvider.get(), provideMasterTokenTombstoneManagerProvider.get());
    }

    /**
     * The challenge use case is shared with setCurrentAccountPerformer through the same provider.
     */
    private com.yandex.passport.internal.methods.performer.LogoutPerformer logoutPerformer() {
      return new com.yandex.passport.internal.methods.performer.LogoutPerformer(getChallengeUseCaseProvider.get(), logoutUseCaseProvider.get());
    }

    /**
     * Builds its own AccountUpgradeRefuseUseCase through the public getter, so each performer gets
     * a separate use case instance.
     */
    private com.yandex.passport.internal.methods.performer.AccountUpgradeDeclinedPerformer onAccountUpgradeDeclinedPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.AccountUpgradeDeclinedPerformer(getAccountUpgradeRefuseUseCase());
    }

    private com.yandex.passport.internal.methods.performer.SendAuthToTrackPerformer sendAuthToTrackPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.SendAuthToTrackPerformer(deviceAuthorizationHelperProvider.get());
    }

    /**
     * Uses the same challenge provider as logoutPerformer, together with the current account
     * manager and the select account use case.
     */
    private com.yandex.passport.internal.methods.performer.SetCurrentAccountPerformer setCurrentAccountPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.SetCurrentAccountPerformer(getChallengeUseCaseProvider.get(), currentAccountManagerProvider.get(), setCurrentAccountUseCaseProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.SetUidsForPushSubscriptionPerformer setUidsForPushSubscriptionPerformer(
        ) {
      // The push subscription manager is handed over as its provider rather than its value. Unlike
      // the other arguments, it is not resolved while the performer is being built.
      return new com.yandex.passport.internal.methods.performer.SetUidsForPushSubscriptionPerformer(makePushGreatAgainFeatureProvider.get(), provideAccountsRetrieverProvider.get(), bindApplicationDetailsProvider.get(), provideExtraUidsForPushSubscriptionDaoProvider.get(), providePushSubscriptionManagerProvider);
    }

    private com.yandex.passport.internal.methods.performer.UpdateAvatarPerformer updateAvatarPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.UpdateAvatarPerformer(updateAvatarUseCaseProvider.get());
    }

    private com.yandex.passport.internal.methods.performer.UploadDiaryPerformer uploadDiaryPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.UploadDiaryPerformer(diaryUploadUseCaseProvider.get());
    }

    /**
     * A new instance per call, built from the context and properties held since construction.
     */
    private com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport webAmEulaSupport() {
      return new com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport(setApplicationContext, setProperties);
    }

    /**
     * Returns a new builder per call. Each builder holds this parent so the component it builds
     * can reach the shared providers.
     */
    @Override
    public com.yandex.passport.internal.ui.challenge.logout.LogoutComponent.Builder createLogoutComponent() {
      return new LogoutComponentBuilder(passportProcessGlobalComponentImpl);
    }

    /**
     * Returns a new builder per call, tied to this parent.
     */
    @Override
    public com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountComponent.Builder createSetCurrentAccountComponent(
        ) {
      return new SetCurrentAccountComponentBuilder(passportProcessGlobalComponentImpl);
    }

    /**
     * Returns whatever accountSynchronizerProvider yields and builds nothing here.
     */
    @Override
    public com.yandex.passport.internal.core.accounts.AccountSynchronizer getAccountSynchronizer() {
      return accountSynchronizerProvider.get();
    }

    @Override
    public com.yandex.passport.legacy.analytics.AccountTracker getAccountTracker() {
      return accountTrackerProvider.get();
    }

    /**
     * Returns a new use case on every call. Callers that keep one must hold on to it themselves.
     */
    @Override
    public com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase getAccountUpgradeLaunchUseCase() {
      return new com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase(provideCoroutineDispatchersProvider.get(), getUpgradeUrlUseCaseProvider.get(), provideAccountsRetrieverProvider.get(), accountUpgradeReporterProvider.get());
    }

    /**
     * Returns a new use case on every call. It shares upgradeStatusStashUpdaterProvider with the
     * success use case, so both update the same stash through that provider.
     */
    @Override
    public com.yandex.passport.internal.upgrader.AccountUpgradeRefuseUseCase getAccountUpgradeRefuseUseCase() {
      return new com.yandex.passport.internal.upgrader.AccountUpgradeRefuseUseCase(provideCoroutineDispatchersProvider.get(), provideAccountsRetrieverProvider.get(), upgradeStatusStashUpdaterProvider.get(), accountUpgradeReporterProvider.get());
    }

    @Override
    public UpgradeReporter getAccountUpgradeReporter() {
      return accountUpgradeReporterProvider.get();
    }

    /**
     * Returns a new use case on every call. It uses the same stash updater and accounts retriever
     * as the refuse use case.
     */
    @Override
    public com.yandex.passport.internal.upgrader.AccountUpgradeSuccessUseCase getAccountUpgradeSuccessUseCase() {
      return new com.yandex.passport.internal.upgrader.AccountUpgradeSuccessUseCase(provideCoroutineDispatchersProvider.get(), upgradeStatusStashUpdaterProvider.get(), provideAccountsRetrieverProvider.get());
    }

    /**
     * Returns whatever accountsBackuperProvider yields and builds nothing here.
     */
    @Override
    public AccountsBackuper getAccountsBackuper() {
      return accountsBackuperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.core.announcing.AccountsChangesAnnouncer getAccountsChangesAnnouncer() {
      return accountsChangesAnnouncerProvider.get();
    }

    /**
     * The same provider backs most performers here, so they all read accounts through one source.
     */
    @Override
    public com.yandex.passport.internal.core.accounts.AccountsRetriever getAccountsRetriever() {
      return provideAccountsRetrieverProvider.get();
    }

    /**
     * The same provider feeds fetchAndSaveMasterAccountUseCase, so callers and that use case go
     * through one source.
     */
    @Override
    public AccountsSaver getAccountsSaver() {
      return accountsSaverProvider.get();
    }

    /**
     * The same provider feeds getCodeByUidPerformer.
     */
    @Override
    public com.yandex.passport.internal.core.accounts.AccountsUpdater getAccountsUpdater() {
      return provideAccountsUpdaterProvider.get();
    }

    @Override
    public com.yandex.passport.common.analytics.AnalyticsHelper getAnalyticsHelper() {
      return provideAnalyticsHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper getAnalyticsTrackerWrapper() {
      return provideAnalyticsTrackerWrapperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper getAndroidAccountManagerHelper() {
      return provideAndroidAccountManagerHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.core.announcing.AnnouncingHelper getAnnouncingHelper() {
      return announcingHelperProvider.get();
    }
  }
}
