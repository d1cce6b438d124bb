package com.yandex.passport.internal.di.component;

import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.properties.PassportProperties;

/**
 * The process-wide graph of the passport process, built once by PassportDi; its implementation
 * is DaggerPassportProcessGlobalComponent.
 */
public interface PassportProcessGlobalComponent {

  com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase getAccountUpgradeLaunchUseCase();

  com.yandex.passport.internal.report.reporters.UpgradeReporter getAccountUpgradeReporter();

  com.yandex.passport.internal.upgrader.SkipUpgradeUseCase getAccountUpgradeRefuseUseCase();

  com.yandex.passport.internal.upgrader.MarkUpgradeNotNeededUseCase getAccountUpgradeSuccessUseCase();

  com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever getAccountsRetriever();

  com.yandex.passport.internal.core.accounts.AccountsSaver getAccountsSaver();

  com.yandex.passport.internal.core.accounts.AccountsUpdater getAccountsUpdater();

  com.yandex.passport.internal.ui.domik.di.DomikComponent createDomikComponent(
      com.yandex.passport.internal.ui.domik.di.DomikDependencies domikDependencies);

  com.yandex.passport.internal.ui.bouncer.BouncerActivityComponent createLoginActivityComponent(
      com.yandex.passport.internal.ui.bouncer.BouncerActivityModule bouncerActivityModule);

  com.yandex.passport.internal.ui.bouncer.model.BouncerModelComponent createLoginModelComponent(
      com.yandex.passport.internal.ui.bouncer.BouncerActivityTwm.ModelParams modelParams);

  com.yandex.passport.common.analytics.AnalyticsHelper getAnalyticsHelper();

  com.yandex.passport.internal.analytics.AppAnalyticsTracker getAnalyticsTrackerWrapper();

  android.content.Context getApplicationContext();

  com.yandex.passport.common.common.ApplicationDetailsProvider getApplicationDetailsProvider();

  com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase getAuthByCodeUseCase();

  com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase getAuthByCookieUseCase();

  com.yandex.passport.internal.analytics.TrackEventReporter getAuthByTrackReporter();

  com.yandex.passport.internal.usecase.authorize.AuthorizeByTrackIdUseCase getAuthorizeByTrackIdUseCase();

  com.yandex.passport.internal.analytics.ResultAnalyticsReporter getBackendReporter();

  com.yandex.passport.internal.network.client.EnvironmentClients getClientChooser();

  com.yandex.passport.internal.core.tokens.ClientTokenProvider getClientTokenGettingInteractor();

  com.yandex.passport.internal.UiLanguageProvider getContextUtils();

  com.yandex.passport.common.coroutine.CoroutineDispatchers getCoroutineDispatchers();

  com.yandex.passport.common.coroutine.CoroutineScopes getCoroutineScopes();

  com.yandex.passport.internal.account.CurrentAccountManager getCurrentAccountManager();

  com.yandex.passport.internal.database.DatabaseHelper getDatabaseHelper();

  com.yandex.passport.internal.util.DebugInfoUtil getDebugInfoUtil();

  com.yandex.passport.internal.report.diary.DiaryRecorder getDiaryRecorder();

  com.yandex.passport.internal.analytics.PassportAnalyticsReporter getEventReporter();

  com.yandex.passport.internal.flags.experiments.ExperimentsFetcher getExperimentsFetcher();

  com.yandex.passport.internal.flags.experiments.ExperimentsStorage getExperimentsHolder();

  com.yandex.passport.internal.flags.experiments.ExperimentsOverrides getExperimentsOverrides();

  com.yandex.passport.internal.flags.experiments.ExperimentsUpdater getExperimentsUpdater();

  com.yandex.passport.internal.features.FeatureRegistry getFeatures();

  com.yandex.passport.internal.flags.CompositeFlagResolver getFlagRepository();

  com.yandex.passport.internal.network.requester.BitmapLoader getImageLoadingClient();

  com.yandex.passport.internal.usecase.LoadLoginAccountsUseCase getLoadAccountsUseCase();

  com.yandex.passport.internal.account.LoginController getLoginController();

  com.yandex.passport.internal.helper.LocaleHelper getLocaleHelper();

  com.yandex.passport.internal.core.accounts.MasterTokenEncrypter getMasterTokenEncrypter();

  com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager getMasterTokenTombstoneManager();

  okhttp3.OkHttpClient getOkHttpClient();

  com.yandex.passport.internal.helper.PersonProfileHelper getPersonProfileHelper();

  com.yandex.passport.internal.storage.PreferenceStorage getPreferenceStorage();

  com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider getSavedExperimentsProvider();

  com.yandex.passport.internal.properties.PassportProperties getProperties();

  com.yandex.passport.internal.report.reporters.MasterTokenReporter getPushReporter();

  com.yandex.passport.internal.push.PushSubscriptionManager3 getPushSubscriptionManager();

  com.yandex.passport.internal.social.CredentialStore getSmartLockDelegate();

  com.yandex.passport.internal.sloth.smartlock.SmartLockInterface getSmartLockInterface();

  com.yandex.passport.internal.sloth.SlothDependenciesFactory getSlothDependenciesFactory();

  com.yandex.passport.internal.ui.sloth.PerformDependenciesFactory getSlothStandalonePerformConfiguration();

  com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothDependenciesProvider getSlothWebCardPerformConfiguration();

  com.yandex.passport.internal.ui.sloth.StandaloneSlothComponent createStandaloneSlothComponent(
      com.yandex.passport.internal.ui.sloth.StandaloneSlothArgs standaloneSlothArgs);

  com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothComponent createWebCardSlothComponent(
      com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothArgs webCardSlothArgs);

  com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothComponent createAuthSdkSlothComponent(
      com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothArguments authSdkSlothArguments);

  com.yandex.passport.internal.analytics.ActivityEventReporter getSocialBrowserReporter();

  com.yandex.passport.internal.analytics.SocialAuthAnalytics getSocialReporter();

  com.yandex.passport.internal.analytics.DomikStatefulReporter getStatefulReporter();

  com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase getSuggestedLanguageUseCase();

  com.yandex.passport.internal.network.BaseUrlDispatcher getUrlDispatcher();

  com.yandex.passport.internal.push.NotificationHelper getNotificationHelper();

  com.yandex.passport.internal.methods.performer.PassportMethodPerformer getMethodPerformDispatcher();

  com.yandex.passport.internal.network.PassportUrlBuilder getUrlRestorer();

  com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender getWebCardEventSender();

  com.yandex.passport.internal.core.accounts.AccountSynchronizer getAccountSynchronizer();

  com.yandex.passport.internal.network.ApiResponseParser getBackendParser();

  com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper getBindPhoneHelper();

  com.yandex.passport.common.TimeProvider getClock();

  com.yandex.passport.internal.helper.DeviceAuthorizationHelper getDeviceAuthorizationHelper();

  com.yandex.passport.internal.report.diary.DiaryUploadUseCase getDiaryUploadUseCase();

  com.yandex.passport.internal.database.AccountDatabaseHelper getLegacyDatabaseHelper();

  com.yandex.passport.internal.report.reporters.PlaceReporter getMasterTokenActionReporter();

  com.yandex.passport.internal.core.tokens.TokenRevoker getMasterTokenRevoker();

  com.yandex.passport.internal.push.PushMessageParser getPushPayloadFactory();

  com.yandex.passport.internal.push.PushSubscriptionScheduler getPushSubscriptionScheduler();

  com.yandex.passport.internal.smsretriever.SmsRetriever getSmsRetrieverHelper();

  com.yandex.passport.internal.ui.webview.webcases.WebCaseFactory getWebCaseFactory();

  com.yandex.passport.internal.ui.challenge.logout.LogoutActivityComponent createLogoutActivityComponent(
      com.yandex.passport.internal.ui.challenge.logout.LogoutActivityModule logoutActivityModule);

  com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivityComponent createSetCurrentAccountActivityComponent(
      com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivityModule setCurrentAccountActivityModule);

  com.yandex.passport.internal.ui.challenge.logout.LogoutComponent.Builder createLogoutComponent();

  com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountComponent.Builder createSetCurrentAccountComponent();

  com.yandex.passport.internal.core.announcing.AnnouncementBroadcaster getAnnouncingHelper();

  com.yandex.passport.internal.report.reporters.BouncerReporter getBouncerReporter();

  com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper getSsoAccountsSyncHelper();

  com.yandex.passport.internal.sso.SsoContentProviderHelper getSsoContentProviderHelper();

  com.yandex.passport.internal.ui.domik.webam.WebAmAvailability getWebAmUtils();

  com.yandex.passport.internal.core.accounts.AccountsBackuper getAccountsBackuper();

  com.yandex.passport.internal.core.announcing.AccountsAnnouncer getAccountsChangesAnnouncer();

  com.yandex.passport.internal.analytics.AppBindReporter getAppBindReporter();

  com.yandex.passport.internal.authsdk.AuthSdkProviderHelper getLoginSdkProviderHelper();

  com.yandex.passport.internal.analytics.CurrentAccountAnalyticsHelper getCurrentAccountAnalyticsHelper();

  com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper getAndroidAccountManagerHelper();

  com.yandex.passport.internal.core.auth.Authenticator getAuthenticator();

  com.yandex.passport.internal.core.sync.SyncHelper getSyncHelper();

  com.yandex.passport.internal.core.sync.AccountSyncHelper getSyncAdapter();

  com.yandex.passport.legacy.analytics.AccountTracker getAccountTracker();

  com.yandex.passport.internal.ui.tv.AuthInWebViewViewModel getAuthInWebViewViewModel();

  interface Builder {
    Builder setApplicationContext(Context applicationContext);

    Builder setIReporterInternal(IReporterInternal reporter);

    Builder setProperties(PassportProperties properties);

    Builder networkModule(com.yandex.passport.internal.di.module.NetworkModule networkModule);

    Builder serviceModule(com.yandex.passport.internal.di.module.PassportDependencyModule serviceModule);

    PassportProcessGlobalComponent build();
  }
}
