package com.yandex.passport.internal.di.component;

import android.app.Activity;
import android.content.Context;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.CurrentAccountAnalyticsHelper;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.analytics.ActivityEventReporter;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter;
import com.yandex.passport.internal.features.FeatureRegistry;
import com.yandex.passport.internal.flags.experiments.ExperimentsUpdater;
import com.yandex.passport.internal.push.PushSubscriptionManager3;
import com.yandex.passport.internal.report.diary.DiaryUploadUseCase;
import com.yandex.passport.internal.sloth.smartlock.SmartLockInterface;
import com.yandex.passport.internal.ui.common.web.WebViewSlab;
import com.yandex.passport.internal.ui.tv.AuthInWebViewViewModel;
import com.yandex.passport.internal.usecase.LoadLoginAccountsUseCase;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Holds the process-wide component implementation and the component built per SetActivity, which
 * reads providers from the process-wide one.
 */
public final class DaggerPassportProcessGlobalComponent {
  /**
   * Getters that return a field's get() hand out whatever that provider yields. Getters that call
   * new build a fresh object on every call, so two calls never share state held inside that
   * object.
   */
  private static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
    private Provider<com.yandex.passport.internal.analytics.AppBindReporter> appBindReporterProvider;

    private Provider<com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase> authByCookieUseCaseProvider;

    private Provider<com.yandex.passport.internal.analytics.TrackEventReporter> authByTrackReporterProvider;

    private Provider<com.yandex.passport.internal.authsdk.AuthSdkProviderHelper> authSdkProviderHelperProvider;

    private Provider<com.yandex.passport.internal.core.auth.Authenticator> authenticatorProvider;

    private Provider<com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase> authorizeByCodeUseCaseProvider;

    private Provider<com.yandex.passport.common.common.ApplicationDetailsProvider> bindApplicationDetailsProvider;

    private Provider<com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper> bindPhoneHelperProvider;

    private Provider<com.yandex.passport.internal.report.reporters.BouncerReporter> bouncerReporterProvider;

    private Provider<com.yandex.passport.internal.core.tokens.ClientTokenProvider> clientTokenGettingInteractorProvider;

    private Provider<com.yandex.passport.internal.ContextUtils> contextUtilsProvider;

    private Provider<CurrentAccountAnalyticsHelper> currentAccountAnalyticsHelperProvider;

    private Provider<com.yandex.passport.internal.account.CurrentAccountManager> currentAccountManagerProvider;

    private Provider<com.yandex.passport.internal.helper.DeviceAuthorizationHelper> deviceAuthorizationHelperProvider;

    private Provider<com.yandex.passport.internal.report.diary.DiaryRecorder> diaryRecorderProvider;

    private Provider<DiaryUploadUseCase> diaryUploadUseCaseProvider;

    private Provider<com.yandex.passport.internal.flags.experiments.ExperimentsFetcher> experimentsFetcherProvider;

    private Provider<com.yandex.passport.internal.flags.experiments.ExperimentsOverrides> experimentsOverridesProvider;

    private Provider<ExperimentsUpdater> experimentsUpdaterProvider;

    private Provider<FeatureRegistry> featuresProvider;

    private Provider<com.yandex.passport.internal.flags.CompositeFlagResolver> flagRepositoryProvider;

    private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest> getMasterTokenByTrackIdRequestProvider;

    private Provider<com.yandex.passport.internal.provider.PassportAccountFacade> internalProviderHelperProvider;

    private Provider<LoadLoginAccountsUseCase> loadAccountsUseCaseProvider;

    private Provider<com.yandex.passport.internal.helper.LocaleHelper> localeHelperProvider;

    private Provider<com.yandex.passport.internal.account.LoginController> loginControllerProvider;

    private Provider<com.yandex.passport.internal.report.reporters.MasterTokenActionReporter> masterTokenActionReporterProvider;

    private Provider<MasterTokenEncrypter> masterTokenEncrypterProvider;

    private Provider<com.yandex.passport.internal.core.tokens.TokenRevoker> masterTokenRevokerProvider;

    private Provider<com.yandex.passport.internal.push.NotificationHelper> notificationHelperProvider;

    private Provider<com.yandex.passport.internal.helper.PersonProfileHelper> personProfileHelperProvider;

    private Provider<com.yandex.passport.internal.storage.PreferenceStorage> preferenceStorageProvider;

    private Provider<com.yandex.passport.internal.network.client.EnvironmentClients> provideBackendClientChooserProvider;

    private Provider<com.yandex.passport.internal.network.ApiResponseParser> provideBackendParserProvider;

    private Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> provideBackendReporterProvider;

    private Provider<com.yandex.passport.common.Clock> provideClockProvider;

    private Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> provideCoroutineDispatchersProvider;

    private Provider<com.yandex.passport.common.coroutine.CoroutineScopes> provideCoroutineScopesProvider;

    private Provider<com.yandex.passport.internal.database.DatabaseHelper> provideDatabaseHelperProvider;

    private Provider<com.yandex.passport.internal.util.DebugInfoUtil> provideDebugInfoUtilProvider;

    private Provider<PassportAnalyticsReporter> provideEventReporterProvider;

    private Provider<com.yandex.passport.internal.flags.experiments.ExperimentsStorage> provideExperimentsHolderProvider;

    private Provider<com.yandex.passport.internal.network.requester.BitmapLoader> provideImageLoadingClientProvider;

    private Provider<com.yandex.passport.internal.database.LegacyDatabaseHelper> provideLegacyDatabaseHelperProvider;

    private Provider<com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<com.yandex.passport.internal.report.reporters.MasterTokenReporter> pushReporterProvider;

    private Provider<ActivityEventReporter> socialBrowserReporterProvider;

    /**
     * Passed in once and returned as is by getProperties, so every consumer sees the same
     * properties for the life of this component.
     */
    private final com.yandex.passport.internal.properties.PassportProperties setProperties;

    /**
     * Returned directly by getApplicationContext and passed to UrlRestorer. It is never replaced
     * after construction.
     */
    private final Context setApplicationContext;

    @Override
    public com.yandex.passport.internal.analytics.AppBindReporter getAppBindReporter() {
      return appBindReporterProvider.get();
    }

    @Override
    public Context getApplicationContext() {
      return setApplicationContext;
    }

    @Override
    public com.yandex.passport.common.common.ApplicationDetailsProvider getApplicationDetailsProvider() {
      return bindApplicationDetailsProvider.get();
    }

    @Override
    public com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase getAuthByCodeUseCase() {
      return authorizeByCodeUseCaseProvider.get();
    }

    @Override
    public com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase getAuthByCookieUseCase() {
      return authByCookieUseCaseProvider.get();
    }

    @Override
    public com.yandex.passport.internal.analytics.TrackEventReporter getAuthByTrackReporter() {
      return authByTrackReporterProvider.get();
    }

    /**
     * A new view model on each call. Only its two dependencies come from providers, so any sharing
     * depends on how those providers are set up.
     */
    @Override
    public AuthInWebViewViewModel getAuthInWebViewViewModel() {
      return new AuthInWebViewViewModel(authByCookieUseCaseProvider.get(), provideEventReporterProvider.get());
    }

    @Override
    public com.yandex.passport.internal.core.auth.Authenticator getAuthenticator() {
      return authenticatorProvider.get();
    }

    /**
     * Built fresh on each call. fetchAndSaveMasterAccountUseCase() is also called here, so each
     * use case gets its own instance of that dependency.
     */
    @Override
    public com.yandex.passport.internal.usecase.authorize.AuthorizeByTrackIdUseCase getAuthorizeByTrackIdUseCase() {
      return new com.yandex.passport.internal.usecase.authorize.AuthorizeByTrackIdUseCase(provideCoroutineDispatchersProvider.get(),
          fetchAndSaveMasterAccountUseCase(), getMasterTokenByTrackIdRequestProvider.get());
    }

    @Override
    public com.yandex.passport.internal.network.ApiResponseParser getBackendParser() {
      return provideBackendParserProvider.get();
    }

    @Override
    public com.yandex.passport.internal.analytics.ResultAnalyticsReporter getBackendReporter() {
      return provideBackendReporterProvider.get();
    }

    @Override
    public com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper getBindPhoneHelper() {
      return bindPhoneHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.report.reporters.BouncerReporter getBouncerReporter() {
      return bouncerReporterProvider.get();
    }

    @Override
    public com.yandex.passport.internal.network.client.EnvironmentClients getClientChooser() {
      return provideBackendClientChooserProvider.get();
    }

    @Override
    public com.yandex.passport.internal.core.tokens.ClientTokenProvider getClientTokenGettingInteractor() {
      return clientTokenGettingInteractorProvider.get();
    }

    @Override
    public com.yandex.passport.common.Clock getClock() {
      return provideClockProvider.get();
    }

    @Override
    public com.yandex.passport.internal.ContextUtils getContextUtils() {
      return contextUtilsProvider.get();
    }

    @Override
    public com.yandex.passport.common.coroutine.CoroutineDispatchers getCoroutineDispatchers() {
      return provideCoroutineDispatchersProvider.get();
    }

    @Override
    public com.yandex.passport.common.coroutine.CoroutineScopes getCoroutineScopes() {
      return provideCoroutineScopesProvider.get();
    }

    @Override
    public CurrentAccountAnalyticsHelper getCurrentAccountAnalyticsHelper() {
      return currentAccountAnalyticsHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.account.CurrentAccountManager getCurrentAccountManager() {
      return currentAccountManagerProvider.get();
    }

    @Override
    public com.yandex.passport.internal.database.DatabaseHelper getDatabaseHelper() {
      return provideDatabaseHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.util.DebugInfoUtil getDebugInfoUtil() {
      return provideDebugInfoUtilProvider.get();
    }

    @Override
    public com.yandex.passport.internal.helper.DeviceAuthorizationHelper getDeviceAuthorizationHelper() {
      return deviceAuthorizationHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.report.diary.DiaryRecorder getDiaryRecorder() {
      return diaryRecorderProvider.get();
    }

    @Override
    public DiaryUploadUseCase getDiaryUploadUseCase() {
      return diaryUploadUseCaseProvider.get();
    }

    @Override
    public PassportAnalyticsReporter getEventReporter() {
      return provideEventReporterProvider.get();
    }

    @Override
    public com.yandex.passport.internal.flags.experiments.ExperimentsFetcher getExperimentsFetcher() {
      return experimentsFetcherProvider.get();
    }

    @Override
    public com.yandex.passport.internal.flags.experiments.ExperimentsStorage getExperimentsHolder() {
      return provideExperimentsHolderProvider.get();
    }

    @Override
    public com.yandex.passport.internal.flags.experiments.ExperimentsOverrides getExperimentsOverrides() {
      return experimentsOverridesProvider.get();
    }

    @Override
    public ExperimentsUpdater getExperimentsUpdater() {
      return experimentsUpdaterProvider.get();
    }

    @Override
    public FeatureRegistry getFeatures() {
      return featuresProvider.get();
    }

    @Override
    public com.yandex.passport.internal.flags.CompositeFlagResolver getFlagRepository() {
      return flagRepositoryProvider.get();
    }

    @Override
    public com.yandex.passport.internal.network.requester.BitmapLoader getImageLoadingClient() {
      return provideImageLoadingClientProvider.get();
    }

    @Override
    public com.yandex.passport.internal.database.LegacyDatabaseHelper getLegacyDatabaseHelper() {
      return provideLegacyDatabaseHelperProvider.get();
    }

    @Override
    public LoadLoginAccountsUseCase getLoadAccountsUseCase() {
      return loadAccountsUseCaseProvider.get();
    }

    @Override
    public com.yandex.passport.internal.helper.LocaleHelper getLocaleHelper() {
      return localeHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.account.LoginController getLoginController() {
      return loginControllerProvider.get();
    }

    @Override
    public com.yandex.passport.internal.authsdk.AuthSdkProviderHelper getLoginSdkProviderHelper() {
      return authSdkProviderHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.report.reporters.MasterTokenActionReporter getMasterTokenActionReporter() {
      return masterTokenActionReporterProvider.get();
    }

    @Override
    public MasterTokenEncrypter getMasterTokenEncrypter() {
      return masterTokenEncrypterProvider.get();
    }

    @Override
    public com.yandex.passport.internal.core.tokens.TokenRevoker getMasterTokenRevoker() {
      return masterTokenRevokerProvider.get();
    }

    @Override
    public com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager getMasterTokenTombstoneManager() {
      return provideMasterTokenTombstoneManagerProvider.get();
    }

    /**
     * Every performer below is built anew for each dispatcher, while the first two arguments come
     * from providers. The argument order must match the dispatcher constructor's parameter order
     * exactly. Swapping two performers of compatible types would still compile but would route
     * methods to the wrong handler.
     */
    @Override
    public com.yandex.passport.internal.methods.performer.MethodPerformDispatcher getMethodPerformDispatcher() {
      return new com.yandex.passport.internal.methods.performer.MethodPerformDispatcher(internalProviderHelperProvider.get(),
          diaryRecorderProvider.get(), getAccountUpgradeStatusPerformer(), getCodeByUidPerformer(),
          onAccountUpgradeDeclinedPerformer(), logoutPerformer(), setCurrentAccountPerformer(),
          getUidByNormalizedLoginPerformer(), authorizeByRawJsonPerformer(),
          authorizeByUserCredentialsPerformer(), sendAuthToTrackPerformer(), getCodeByCookiePerformer(),
          authorizeByTrackIdPerformer(), getDeviceCodePerformer(), authorizeByDeviceCodePerformer(),
          authorizeByCookiePerformer(), authorizeByCodePerformer(), updateAvatarPerformer(),
          uploadDiaryPerformer(), getAccountsListPerformer(), getAccountByUidPerformer(),
          getAccountByNamePerformer(), getCurrentAccountPerformer(),
          getAccountByMachineReadableLoginPerformer(), isMasterTokenValidPerformer(),
          acceptDeviceAuthorizationPerformer(), getUidsForPushSubscriptionPerformer(),
          setUidsForPushSubscriptionPerformer());
    }

    @Override
    public com.yandex.passport.internal.push.NotificationHelper getNotificationHelper() {
      return notificationHelperProvider.get();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
      return provideOkHttpClientProvider.get();
    }

    @Override
    public com.yandex.passport.internal.helper.PersonProfileHelper getPersonProfileHelper() {
      return personProfileHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.storage.PreferenceStorage getPreferenceStorage() {
      return preferenceStorageProvider.get();
    }

    @Override
    public com.yandex.passport.internal.properties.PassportProperties getProperties() {
      return setProperties;
    }

    /**
     * Has no dependencies and is created per call, so callers must not expect a shared factory.
     */
    @Override
    public com.yandex.passport.internal.push.PushPayloadFactory getPushPayloadFactory() {
      return new com.yandex.passport.internal.push.PushPayloadFactory();
    }

    @Override
    public com.yandex.passport.internal.report.reporters.MasterTokenReporter getPushReporter() {
      return pushReporterProvider.get();
    }

    /**
     * The factory is called on every request, and nothing is cached at this level. Whether
     * repeated calls return the same manager depends only on
     * PushSubscriptionManagerFactory.create.
     */
    @Override
    public PushSubscriptionManager3 getPushSubscriptionManager() {
      return com.yandex.passport.internal.features.PushSubscriptionManagerFactory.create(makePushGreatAgainFeatureProvider.get());
    }

    @Override
    public com.yandex.passport.internal.push.PushSubscriptionScheduler getPushSubscriptionScheduler() {
      return pushSubscriptionSchedulerProvider.get();
    }

    /**
     * A fresh wrapper over the overrides and flag resolver on each call. State lives in those two
     * dependencies, not in this object.
     */
    @Override
    public com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider getSavedExperimentsProvider() {
      return new com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider(experimentsOverridesProvider.get(),
          flagRepositoryProvider.get());
    }

    @Override
    public com.yandex.passport.internal.sloth.SlothDependenciesFactory getSlothDependenciesFactory() {
      return slothDependenciesFactoryProvider.get();
    }

    @Override
    public com.yandex.passport.internal.ui.sloth.SlothStandalonePerformConfiguration getSlothStandalonePerformConfiguration() {
      return slothStandalonePerformConfigurationProvider.get();
    }

    @Override
    public com.yandex.passport.internal.ui.sloth.webcard.SlothWebCardPerformConfiguration getSlothWebCardPerformConfiguration() {
      return slothWebCardPerformConfigurationProvider.get();
    }

    @Override
    public com.yandex.passport.internal.social.CredentialStore getSmartLockDelegate() {
      return provideSmartLockDelegateProvider.get();
    }

    @Override
    public SmartLockInterface getSmartLockInterface() {
      return provideSmartLockInterfaceProvider.get();
    }

    @Override
    public com.yandex.passport.internal.smsretriever.SmsRetriever getSmsRetrieverHelper() {
      return smsRetrieverHelperProvider.get();
    }

    @Override
    public ActivityEventReporter getSocialBrowserReporter() {
      return socialBrowserReporterProvider.get();
    }

    @Override
    public SocialAuthAnalytics getSocialReporter() {
      return socialReporterProvider.get();
    }

    @Override
    public com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper getSsoAccountsSyncHelper() {
      return ssoAccountsSyncHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.sso.SsoContentProviderHelper getSsoContentProviderHelper() {
      return ssoContentProviderHelperProvider.get();
    }

    @Override
    public DomikStatefulReporter getStatefulReporter() {
      return domikStatefulReporterProvider.get();
    }

    @Override
    public com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase getSuggestedLanguageUseCase() {
      return suggestedLanguageUseCaseProvider.get();
    }

    @Override
    public com.yandex.passport.internal.core.sync.AccountSyncHelper getSyncAdapter() {
      return syncAdapterProvider.get();
    }

    @Override
    public com.yandex.passport.internal.core.sync.SyncHelper getSyncHelper() {
      return provideSyncHelperProvider.get();
    }

    @Override
    public com.yandex.passport.internal.network.BaseUrlDispatcher getUrlDispatcher() {
      return provideBaseUrlDispatcherProvider.get();
    }

    /**
     * Created per call from the application context and three provider values, so its inputs
     * reflect the provider state at the moment of the call.
     */
    @Override
    public com.yandex.passport.internal.network.UrlRestorer getUrlRestorer() {
      return new com.yandex.passport.internal.network.UrlRestorer(setApplicationContext,
          provideAnalyticsHelperProvider.get(), localeHelperProvider.get(),
          bindApplicationDetailsProvider.get());
    }

    /**
     * A fresh instance on each call, wrapping the current value of the sloth feature provider.
     */
    @Override
    public com.yandex.passport.internal.ui.domik.webam.WebAmUtils getWebAmUtils() {
      return new com.yandex.passport.internal.ui.domik.webam.WebAmUtils(slothFeatureProvider.get());
    }

    @Override
    public com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender getWebCardEventSender() {
      return webCardEventSenderProvider.get();
    }

    /**
     * A fresh factory on each call, bound to the environment clients current at that moment.
     */
    @Override
    public com.yandex.passport.internal.ui.webview.webcases.WebCaseFactory getWebCaseFactory() {
      return new com.yandex.passport.internal.ui.webview.webcases.WebCaseFactory(provideBackendClientChooserProvider.get());
    }
  }

  /**
   * Scoped to a single SetActivity. Its providers wrapped in DoubleCheck hand out one instance per
   * component, so one component per activity means one web view stack per activity.
   */
  private static final class SetCurrentAccountActivityComponentImpl
      implements com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivityComponent {
    private Provider<com.yandex.passport.internal.ui.OrientationLock> activityOrientationControllerProvider;

    private Provider<com.yandex.passport.internal.ui.challenge.ChallengeUi> challengeUiProvider;

    private Provider<Activity> getActivityProvider;

    private Provider<com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker> webAmUrlCheckerProvider;

    private Provider<com.yandex.passport.internal.ui.common.web.WebViewStateController> webViewControllerProvider;

    private Provider<WebViewSlab> webViewSlabProvider;

    private Provider<com.yandex.passport.internal.ui.common.web.WebViewUi> webViewUiProvider;

    private final SetCurrentAccountActivityComponentImpl setCurrentAccountActivityComponentImpl = this;

    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    /**
     * Runs once from the constructor, and the assignment order here is required. Each provider
     * passed into a later factory must already be assigned. Otherwise that factory would capture
     * null and fail on its first get().
     */
    private void initialize(com.yandex.passport.internal.ui.challenge.changecurrent.SetActivity setActivity) {
      // The activity provider feeds the web view UI, which in turn feeds the web view controller.
      webViewControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebViewStateController_Factory.create(webViewUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebViewUi_Factory.create(getActivityProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.ActivityModule_GetActivityFactory.create(setActivity))))));
      // Not wrapped in DoubleCheck, so each get() may build a new checker. WebViewSlab takes only
      // one, because the slab itself is memoized.
      webAmUrlCheckerProvider = com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker_Factory.create(passportProcessGlobalComponentImpl.webAmEulaSupportProvider);
      // Uses the same memoized activity provider as the web view UI, so the orientation lock and
      // the slab act on the same Activity.
      activityOrientationControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.OrientationLock_Factory.create(getActivityProvider));
      // Must come after the web view UI, controller, URL checker and orientation lock are
      // assigned, because all of them are read here. The event reporter comes from the
      // process-wide component, so that field must be set before initialize runs.
      webViewSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebViewSlab_Factory.create(webViewUiProvider,
          getActivityProvider, webViewControllerProvider,
          passportProcessGlobalComponentImpl.provideEventReporterProvider, webAmUrlCheckerProvider,
          activityOrientationControllerProvider));
      // Depends only on the activity provider. It could move anywhere after getActivityProvider is
      // assigned, but not before.
      challengeUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.challenge.ChallengeUi_Factory.create(getActivityProvider));
    }

    /**
     * The process-wide component must be stored before initialize, because initialize reads
     * providers from it.
     */
    private SetCurrentAccountActivityComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl,
        com.yandex.passport.internal.ui.challenge.changecurrent.SetActivity setActivity) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
      // Called last, so every provider field is non-null once the constructor returns, and the
      // getters below never see an uninitialized provider.
      initialize(setActivity);
    }

    /**
     * Returns the single ChallengeUi memoized for this component. Repeated calls give the same
     * instance.
     */
    @Override
    public com.yandex.passport.internal.ui.challenge.ChallengeUi getUi() {
      return challengeUiProvider.get();
    }

    /**
     * Returns the memoized slab. Its web view UI, controller and orientation lock are the same
     * instances the other providers in this component return.
     */
    @Override
    public WebViewSlab getWebSlab() {
      return webViewSlabProvider.get();
    }
  }
}
