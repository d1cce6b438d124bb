/*
 * Builds and holds the process-wide dependency graph behind the PassportProcessGlobalComponent
 * interface, along with the child components for the set-current-account, logout, sloth, bouncer
 * and Domik screens. builder() returns a Builder whose build() checks the three required inputs,
 * fills in default modules and constructs PassportProcessGlobalComponentImpl. That constructor
 * stores the properties and context, then runs initialize, initialize2, initialize3 and
 * initialize4 in that fixed order, because each pass hands on provider fields that earlier passes
 * assigned. Child components and child builders receive the same parent instance and read its
 * provider fields directly, so every child shares the parent's memoized objects while keeping its
 * own screen-level providers.
 */
package com.yandex.passport.internal.di.component;

import android.content.ClipboardManager;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import javax.inject.Provider;
import com.yandex.passport.api.limited.CommandRunner;
import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.coroutine.CoroutineDispatchersImpl;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.coroutine.CoroutineScopesImpl;
import com.yandex.passport.common.network.BaseOkHttpUseCase;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.common.permission.PermissionManager;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.AppAnalyticsTracker;
import com.yandex.passport.internal.analytics.AppBindReporter;
import com.yandex.passport.internal.analytics.TrackEventReporter;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import com.yandex.passport.internal.analytics.CurrentAccountAnalyticsHelper;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.authsdk.AuthSdkProviderHelper;
import com.yandex.passport.internal.autologin.AutologinAccountChooser;
import com.yandex.passport.internal.clipboard.Clipboard;
import com.yandex.passport.internal.clipboard.SystemClipboardWriter;
import com.yandex.passport.internal.common.AppInfoProvider;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import com.yandex.passport.internal.core.accounts.AccountsBackuper;
import com.yandex.passport.internal.core.accounts.AccountRemover;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper;
import com.yandex.passport.internal.core.accounts.CorruptedAccountRepairer;
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever;
import com.yandex.passport.internal.core.accounts.LegacyAccountUpgrader;
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter;
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher;
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer;
import com.yandex.passport.internal.core.announcing.AccountAnnouncer;
import com.yandex.passport.internal.core.announcing.AnnouncementBroadcaster;
import com.yandex.passport.internal.core.auth.Authenticator;
import com.yandex.passport.internal.core.linkage.LinkedAccountFinder;
import com.yandex.passport.internal.core.linkage.AccountLinker;
import com.yandex.passport.internal.core.linkage.LinkageRefresher;
import com.yandex.passport.internal.core.linkage.LinkageUpdater;
import com.yandex.passport.internal.core.sync.SyncHelper;
import com.yandex.passport.internal.core.tokens.MasterAccountRemover;
import com.yandex.passport.internal.core.tokens.ClientTokenProvider;
import com.yandex.passport.internal.core.tokens.TokenRevoker;
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.dao.ClientTokenDao;
import com.yandex.passport.internal.dao.SubscriptionDao;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.database.ExtraUidDao;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.PassportDatabase;
import com.yandex.passport.internal.database.diary.DiaryEntryDao;
import com.yandex.passport.internal.database.diary.DiaryStatsDao;
import com.yandex.passport.internal.features.AdvancedLogoutFeature;
import com.yandex.passport.internal.features.FamilyChallengeFeature;
import com.yandex.passport.internal.features.ChildrenInfoFeature;
import com.yandex.passport.internal.features.MetricaLoggingFeature;
import com.yandex.passport.internal.features.FeatureRegistry;
import com.yandex.passport.internal.features.PushSubscriptionFeature;
import com.yandex.passport.internal.flags.NoOpFlagResolver;
import com.yandex.passport.internal.flags.LocalFeatureFlagResolver;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.flags.ExperimentsFlagResolver;
import com.yandex.passport.internal.flags.experiments.ExperimentsExcluder;
import com.yandex.passport.internal.flags.experiments.ExperimentsFetcher;
import com.yandex.passport.internal.flags.experiments.ExperimentsFilter;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsParser;
import com.yandex.passport.internal.flags.experiments.ExperimentsUpdater;
import com.yandex.passport.internal.helper.AccountLastActionHelper;
import com.yandex.passport.internal.helper.AccountsHelper;
import com.yandex.passport.internal.helper.AppVersionChecker;
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.helper.LocaleHelper;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.ApiResponseParser;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.DefaultBaseUrlDispatcher;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager;
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManagerImpl;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest;
import com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import com.yandex.passport.internal.network.backend.requests.CountrySuggestionRequest;
import com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationCommitRequest;
import com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationSubmitRequest;
import com.yandex.passport.internal.network.backend.requests.ExperimentsRequest;
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest;
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest;
import com.yandex.passport.internal.network.backend.requests.GetCodeByCookieRequest;
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest;
import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest;
import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest;
import com.yandex.passport.internal.network.backend.requests.MagicLinkStatusRequest;
import com.yandex.passport.internal.network.backend.requests.PushSubscribeRequest;
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest;
import com.yandex.passport.internal.network.backend.requests.RegisterPhonishRequest;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest;
import com.yandex.passport.internal.network.client.AuthApiClient;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.network.client.FrontendClient;
import com.yandex.passport.internal.network.requester.BitmapLoader;
import com.yandex.passport.internal.provider.PassportAccountFacade;
import com.yandex.passport.internal.push.PushSubscriptionManager;
import com.yandex.passport.internal.push.GcmTokenUpdater;
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager;
import com.yandex.passport.internal.push.PushSubscriptionManager2;
import com.yandex.passport.internal.push.NotificationHelper;
import com.yandex.passport.internal.push.PassportPushRegistrationUseCase;
import com.yandex.passport.internal.push.PushNotificationsStatus;
import com.yandex.passport.internal.push.PushSubscriber;
import com.yandex.passport.internal.push.PushSubscriptionManager;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;
import com.yandex.passport.internal.push.PushSubscriptionTimeDispatcher;
import com.yandex.passport.internal.report.ReportFactory;
import com.yandex.passport.internal.report.EventReporter;
import com.yandex.passport.internal.report.ReporterAdapter;
import com.yandex.passport.internal.report.EventSink;
import com.yandex.passport.internal.report.diary.DiaryArgumentsRecorder;
import com.yandex.passport.internal.report.diary.DiaryEntityRecorder;
import com.yandex.passport.internal.report.diary.DiaryRecorder;
import com.yandex.passport.internal.report.diary.DiaryEventReporter;
import com.yandex.passport.internal.report.diary.DiaryUploadDaoWrapper;
import com.yandex.passport.internal.report.diary.DiaryUploadUseCase;
import com.yandex.passport.internal.report.reporters.UpgradeReporter;
import com.yandex.passport.internal.report.reporters.BouncerReporter;
import com.yandex.passport.internal.report.reporters.AuthUsecaseReporter;
import com.yandex.passport.internal.report.reporters.NetworkReporter;
import com.yandex.passport.internal.report.reporters.PlaceReporter;
import com.yandex.passport.internal.report.reporters.MasterTokenReporter;
import com.yandex.passport.internal.sloth.performers.AppSignaturePerformer;
import com.yandex.passport.internal.sloth.performers.EulaPerformer;
import com.yandex.passport.internal.sloth.performers.GetOtpCommandPerformer;
import com.yandex.passport.internal.sloth.performers.RegionInfoPerformer;
import com.yandex.passport.internal.sloth.performers.GetSmsCommandPerformer;
import com.yandex.passport.internal.sloth.performers.GetXTokenClientIdPerformer;
import com.yandex.passport.internal.sloth.performers.PerformerRegistry;
import com.yandex.passport.internal.sloth.performers.webcard.BeginChangePasswordFlowCommandPerformer;
import com.yandex.passport.internal.sloth.smartlock.SmartLockInterface;
import com.yandex.passport.internal.social.CredentialStore;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.storage.datastore.DataStoreManager;
import com.yandex.passport.internal.storage.datastore.DataStoreManagerImpl;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper;
import com.yandex.passport.internal.ui.challenge.ChallengeRouter;
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase;
import com.yandex.passport.internal.upgrader.GetUpgradeUrlUseCase;
import com.yandex.passport.internal.usecase.AuthQrUseCase;
import com.yandex.passport.internal.usecase.SuspiciousAuthUrlUseCase;
import com.yandex.passport.internal.usecase.CountrySuggestionUseCase;
import com.yandex.passport.internal.usecase.DeleteAccountUseCase;
import com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase;
import com.yandex.passport.internal.usecase.FetchMasterAccountUseCase;
import com.yandex.passport.internal.usecase.FindMasterAccountUseCase;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import com.yandex.passport.internal.usecase.GetChallengeUseCase;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import com.yandex.passport.internal.usecase.LoadLoginAccountsUseCase;
import com.yandex.passport.internal.usecase.LogoutAccountUseCase;
import com.yandex.passport.internal.usecase.SaveAccountUseCase;
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase;
import com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase;
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase;
import com.yandex.passport.internal.util.DebugInfoUtil;
import com.yandex.passport.internal.util.HashUtils;
import com.yandex.passport.legacy.analytics.AccountTracker;

import java.util.Map;

import okhttp3.OkHttpClient;
import android.content.Context;
import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.analytics.ActivityEventReporter;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.analytics.UserEventReporter;

import com.yandex.passport.internal.network.backend.requests.PingRequest;
import com.yandex.passport.internal.network.backend.requests.SendAuthToTrackRequest;
import com.yandex.passport.internal.network.backend.requests.SettingsRequest;
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest;
import com.yandex.passport.internal.network.backend.requests.SuggestedLanguageRequest;
import com.yandex.passport.internal.network.backend.requests.UpdateAvatarRequest;
import com.yandex.passport.internal.network.backend.requests.AltComplexRequest;
import com.yandex.passport.internal.push.SubscriptionEnqueuePerformer;
import com.yandex.passport.internal.sloth.performers.SaveLoginCredentialsCommandPerformer;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.LiteTrack;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;
import com.yandex.passport.internal.usecase.AccountUseCase;
import com.yandex.passport.internal.usecase.RegisterPhonishUseCase;
import com.yandex.passport.internal.usecase.RequestSmsUseCase;
import com.yandex.passport.internal.usecase.SelectAccountUseCase;
import com.yandex.passport.internal.usecase.ShowAuthCodeUseCase;
import com.yandex.passport.internal.usecase.SmsCodeSendingUseCase;
import com.yandex.passport.internal.usecase.SocialRegistrationStartUseCase;
import com.yandex.passport.internal.usecase.StartRegistrationUseCase;
import com.yandex.passport.common.coroutine.DefaultCoroutineFactory;
import com.yandex.passport.common.coroutine.WrappingCoroutineFactory;
import com.yandex.passport.internal.ui.lang.LocaleHelperFactory;
import com.yandex.passport.internal.account.AccountFactory;
import com.yandex.passport.internal.common.RegionResolver_Factory;
import com.yandex.passport.internal.core.accounts.AccountRemover_Factory;
import com.yandex.passport.internal.core.accounts.AccountsSaver_Factory;
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter_Factory;
import com.yandex.passport.internal.core.announcing.AccountAnnouncer_Factory;
import com.yandex.passport.internal.core.announcing.AnnouncementBroadcaster_Factory;
import com.yandex.passport.internal.core.tokens.TokenRefresherFactory;
import com.yandex.passport.internal.credentials.ClientCredentialsFactory;
import com.yandex.passport.internal.di.module.CommonModule;
import com.yandex.passport.internal.di.module.CommonModule_BindApplicationDetailsFactory;
import com.yandex.passport.internal.di.module.DatabaseModule;
import com.yandex.passport.internal.di.module.DatabaseModule_ProvideDatabaseHelperFactory;
import com.yandex.passport.internal.di.module.DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory;
import com.yandex.passport.internal.di.module.DatabaseModule_ProvideGcmSubscriptionsDaoFactory;
import com.yandex.passport.internal.di.module.DatabaseModule_ProvideLegacyDatabaseHelperFactory;
import com.yandex.passport.internal.di.module.NetworkModule;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideBackendClientChooserFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideBackendParserFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideBackendReporterFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideBaseOkHttpUseCaseFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideBaseUrlDispatcherFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideMasterTokenTombstoneManagerFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideProductionBackendClientFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideProductionFrontendClientFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideRcBackendClientFactory;

import com.yandex.passport.internal.di.module.NetworkConfigFactory;



import com.yandex.passport.internal.di.module.NetworkModule_ProvideTeamTestingFrontendClientFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideTestingBackendClientFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideTestingFrontendClientFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideAccountsUpdaterFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideAnalyticalIdentifiersFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideAnalyticsHelperFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideAnalyticsTrackerWrapperFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideAndroidAccountManagerHelperFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideClockFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideEventReporterFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideExperimentsExcluderFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideExperimentsHolderFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvidePermissionManagerFactory;
import com.yandex.passport.internal.di.module.ReporterFactory;
import com.yandex.passport.internal.di.module.SyncFactory;
import com.yandex.passport.internal.di.module.ProvideCoroutineDispatchersFactory;
import com.yandex.passport.internal.di.module.CoroutineDispatchersFactory;
import com.yandex.passport.internal.di.module.DataStoreFactory;
import com.yandex.passport.internal.di.module.DatastoreRepositoryFactory;
import com.yandex.passport.internal.features.PushFeatureFactory;
import com.yandex.passport.internal.features.FeatureTogglesFactory;
import com.yandex.passport.internal.flags.BooleanFlagsFactory;
import com.yandex.passport.internal.flags.StringFlagsFactory;
import com.yandex.passport.internal.flags.FlagsFactory;
import com.yandex.passport.internal.flags.ExperimentsFlagsFactory;
import com.yandex.passport.internal.flags.experiments.ExperimentsHolderFactory;
import com.yandex.passport.internal.flags.experiments.ExperimentsStoreFactory;
import com.yandex.passport.internal.helper.PropertiesHelperFactory;

import com.yandex.passport.internal.network.ApiConfigFactory;
import com.yandex.passport.internal.network.NetworkEnvironmentFactory;
import com.yandex.passport.internal.network.backend.BackendClientFactory;
import com.yandex.passport.internal.network.backend.requests.PushSubscribeRequestFactory_Factory;
import com.yandex.passport.internal.network.backend.requests.PushSubscribeRequest_Factory;
import com.yandex.passport.internal.network.backend.requests.SecondRequestArgsFactory;
import com.yandex.passport.internal.network.backend.requests.SecondRequestFactory;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.push.PushRegistrarFactory;
import com.yandex.passport.internal.push.PushProcessorFactory;
import com.yandex.passport.internal.push.PushNotifierFactory;
import com.yandex.passport.internal.push.PushServiceFactory;
import com.yandex.passport.internal.push.PushStorageFactory;
import com.yandex.passport.internal.push.PushPreferencesFactory;
import com.yandex.passport.internal.push.PushConfigFactory2;
import com.yandex.passport.internal.push.PushSubscriberFactory;
import com.yandex.passport.internal.push.PushConfigFactory;
import com.yandex.passport.internal.push.PushHandlerFactory;
import com.yandex.passport.internal.report.ReportConfigFactory;
import com.yandex.passport.internal.report.ReportingFactory;
import com.yandex.passport.internal.report.MetricaReporterFactory;
import com.yandex.passport.internal.report.reporters.PlaceReporterFactory;
import com.yandex.passport.internal.report.reporters.MasterTokenReporterFactory;
import com.yandex.passport.internal.sso.SsoApplicationsResolver_Factory;
import com.yandex.passport.internal.sso.SsoContentProviderClient_Factory;
import com.yandex.passport.internal.sso.SsoDisabler_Factory;
import com.yandex.passport.internal.storage.PreferenceStorage_Factory;
import com.yandex.passport.internal.storage.datastore.DataStoreManagerImpl_Factory;
import com.yandex.passport.internal.util.HashUtils_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.di.module.CommonModule;
import com.yandex.passport.internal.di.module.PassportDependencyModule;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.report.reporters.UpgradeReporter;
import com.yandex.passport.internal.di.module.LimitedApiFactory;
import com.yandex.passport.internal.features.MetricaLoggingFeature;
import com.yandex.passport.internal.features.FeatureRegistry;
import com.yandex.passport.internal.network.backend.requests.AuthorizeRequestFactory;
import com.yandex.passport.internal.network.backend.requests.AuthorizeRequestParamsFactory;
import com.yandex.passport.internal.network.backend.requests.AuthorizeRequestBodyFactory;
import com.yandex.passport.internal.network.backend.requests.ConfigRequestFactory;
import com.yandex.passport.internal.network.backend.requests.NetworkRequestFactory;
import com.yandex.passport.internal.network.backend.requests.PlainRequestFactory;
import com.yandex.passport.internal.network.backend.requests.ModelRequestFactory;
import com.yandex.passport.internal.network.backend.requests.AltBaseRequestFactory;
import com.yandex.passport.internal.network.backend.requests.AltRequestArgsFactory;
import com.yandex.passport.internal.network.backend.requests.AltComplexRequestFactory;
import com.yandex.passport.internal.network.backend.requests.FourthRequestFactory;
import com.yandex.passport.internal.network.backend.requests.AltCredentialsFactory;
import com.yandex.passport.internal.network.backend.requests.FourthCredentialsFactory;
import com.yandex.passport.internal.network.backend.requests.AltNoArgFactory;
import com.yandex.passport.internal.usecase.SuspiciousAuthUrlUseCase;
import com.yandex.passport.internal.push.PushSubscriptionManager3;
import com.yandex.passport.internal.ui.bouncer.BouncerActivityTwm;
import android.app.Activity;
import com.yandex.passport.internal.ui.common.web.WebViewSlab;
import com.yandex.passport.internal.ui.tv.AuthInWebViewViewModel;
import com.yandex.passport.internal.usecase.LoadLoginAccountsUseCase;
import com.yandex.passport.internal.ui.ActivityModule_ProvideActivityFactory;
import com.yandex.passport.internal.ui.ActivityOrientationControllerModule;
import com.yandex.passport.internal.ui.OrientationLock;
import com.yandex.passport.internal.ui.SlothStringsProvider;
import com.yandex.passport.internal.ui.challenge.ChallengeUi_Factory;
import com.yandex.passport.internal.ui.challenge.ChallengeUi;
import com.yandex.passport.internal.ui.challenge.logout.LogoutActivityComponent;
import com.yandex.passport.internal.ui.challenge.logout.LogoutActivityModule;
import com.yandex.passport.internal.ui.common.web.WebActivityFactory;
import com.yandex.passport.internal.ui.common.web.WebFactory;
import com.yandex.passport.internal.ui.common.web.WebViewSlabFactory;
import com.yandex.passport.internal.ui.common.web.WebViewStateController;
import com.yandex.passport.internal.ui.common.web.WebViewUi;
import com.yandex.passport.internal.ui.domik.webam.WebAmRouterFactory;
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker;
import com.yandex.passport.internal.ui.sloth.DebugInformationDelegate;
import com.yandex.passport.internal.ui.sloth.OrientationDelegate;
import com.yandex.passport.internal.ui.sloth.SlothActivityProviderFactory;
import com.yandex.passport.internal.ui.sloth.SlothComponentFactory;
import com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory;
import com.yandex.passport.internal.ui.sloth.SlothHelperFactory;
import com.yandex.passport.internal.ui.sloth.SlothParamsFactory;
import com.yandex.passport.internal.ui.sloth.SlothRouterFactory;
import com.yandex.passport.internal.ui.sloth.SlothSessionFactory;
import com.yandex.passport.internal.ui.sloth.SlothSlabProvider;
import com.yandex.passport.internal.ui.sloth.SlothSlabView;
import com.yandex.passport.internal.ui.sloth.SlothStateFactory;
import com.yandex.passport.internal.ui.sloth.SlothStringRepository;
import com.yandex.passport.internal.ui.sloth.SlothUiFactory;
import com.yandex.passport.internal.ui.sloth.SlothWishConsumer;
import com.yandex.passport.internal.ui.sloth.SlothActivityFactory;
import com.yandex.passport.internal.ui.sloth.StandaloneSlothComponent;
import com.yandex.passport.internal.ui.sloth.StandaloneSlothArgs;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlab;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlabProvider;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothActivityModule_ProvideActivityFactory;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothArguments;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothComponent;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothParamsModule_ProvideParamsFactory;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothSlabModule_ProvideSlabFactory;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothUiModule_ProvideUiFactory;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardLayout;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothArgs;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothComponent;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothSlabHolder;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothSlabModule_ProvideSlabFactory;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothUiModule_ProvideUiFactory;
import com.yandex.passport.sloth.data.SlothParams;
import androidx.activity.ComponentActivity;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlab;
import com.yandex.passport.internal.ui.bouncer.error.WrongAccountSlab;
import com.yandex.passport.internal.ui.bouncer.fallback.FallbackSlab;
import com.yandex.passport.internal.ui.bouncer.loading.LoadingSlab;
import com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.CustomLogoSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAdapter;
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutInnerSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.WhiteLabelLogoSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.YandexLogoSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlab;
import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.BaseBackStackActivity;
import com.yandex.passport.internal.ui.domik.CommonViewModel;
import com.yandex.passport.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel;
import com.yandex.passport.internal.ui.bind_phone.sms.BindPhoneSmsViewModel;
import com.yandex.passport.internal.ui.domik.AuthFragmentNavigator;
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
import com.yandex.passport.internal.entities.Uid;
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountComponent;
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountFactory;
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountPresenter;
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountViewModel;
import com.yandex.passport.internal.ui.challenge.logout.LogoutAccountHelper;
import com.yandex.passport.internal.ui.challenge.logout.LogoutComponent;
import com.yandex.passport.internal.ui.challenge.logout.LogoutFactory;
import com.yandex.passport.internal.ui.challenge.logout.LogoutPresenter;
import com.yandex.passport.internal.ui.challenge.logout.LogoutViewModel;
import com.yandex.passport.internal.ui.domik.lite.SendMagicLinkVewModel;
import com.yandex.passport.internal.ui.domik.sms.SmsViewModel;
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
import com.yandex.passport.internal.usecase.StartAuthorizationUseCase;
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase;

/**
 * Outer holder for the component. Its only public entry is the static builder(), and the
 * implementation is a private nested class. Code outside this file can reach the component only
 * through the PassportProcessGlobalComponent interface.
 *
 * Outer holder for the PassportProcessGlobalComponent implementation. The implementing class is
 * private, so callers can reach this graph only through the interface type.
 *
 * Holds the single dependency graph shared across the process. Callers reach it through the
 * PassportProcessGlobalComponent interface, never through the nested implementation.
 *
 * Holds the wiring of the process-wide object graph for PassportProcessGlobalComponent. Each
 * binding is a javax.inject.Provider field, and the fields are connected to one another in a fixed
 * order.
 *
 * Outer type for PassportProcessGlobalComponentImpl, which wires every dependency of
 * PassportProcessGlobalComponent through provider fields.
 *
 * Holds the process-wide component implementation and the component built per SetActivity, which
 * reads providers from the process-wide one.
 *
 * Both nested component classes are static. They reach the process-wide providers only through an
 * explicit passportProcessGlobalComponentImpl reference, never through an enclosing instance.
 *
 * Dagger component entry point; this part holds the implementation backing DomikComponent.
 *
 * Entry point for the process-wide graph. Builder is the only way in, and the nested component
 * classes all keep a reference to the same PassportProcessGlobalComponentImpl so they share its
 * providers.
 */
public final class DaggerPassportProcessGlobalComponent {

  /**
   * Private, so no code outside this class can create the holder. It carries no state, and
   * builder() is the way in.
   */
  private DaggerPassportProcessGlobalComponent() {
  }

  /**
   * Returns a fresh Builder on each call. Each build() creates a new
   * PassportProcessGlobalComponentImpl with its own DoubleCheck caches, so two graphs share no
   * object their own providers create, even when they are given the same context and properties.
   */
  public static PassportProcessGlobalComponent.Builder builder() {
    return new Builder();
  }

  // Holds one provider per binding of the process-wide component.
  /**
   * A single instance of this class holds the whole process-wide graph. Every binding below is
   * stored on that instance, so two instances would each hold their own copy of every provider.
   *
   * Each field is a Provider, not an instance, so nothing is built while the graph is wired.
   * Providers wrapped in DoubleCheck create their object on the first get() and return that same
   * object afterwards, thread-safely. Unwrapped factories create a new object on every get().
   *
   * Every field is a Provider. Bindings wrapped in DoubleCheck.provider create their instance
   * lazily on the first get() and then return that same instance for the life of this object.
   * Bindings left unwrapped build a new instance on every get().
   *
   * Every provider field starts as null and is filled by the initialize methods. A factory gets
   * a field's value at the moment of the call. A provider must therefore be assigned before any
   * statement that passes it on. Moving a statement above the one that fills its input hands
   * that factory a null.
   *
   * Process-wide object graph. There is one field per dependency, all wired by the constructor.
   * Getters that return provider.get() hand out whatever that provider yields. Methods that call
   * new build a fresh object on every call.
   *
   * Getters that return a field's get() hand out whatever that provider yields. Getters that call
   * new build a fresh object on every call, so two calls never share state held inside that
   * object.
   */
  private static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
    /**
     * Memoized in initialize2. The SSO accounts sync helper and the accounts changes announcer
     * target both receive this same provider, so they share one last-action helper.
     */
    private Provider<AccountLastActionHelper> accountLastActionHelperProvider;
    /**
     * Memoized in initialize2. initialize3 passes it by value to the avatar use case, so
     * initialize2 must run before initialize3. getAccountSynchronizer, the sync adapter and the
     * profile helper all reach the same instance.
     */
    private Provider<AccountSynchronizer> accountSynchronizerProvider;
    /**
     * Memoized in initialize2 from the account manager helper, event reporter and analytics
     * helper. Only getAccountTracker reads it.
     */
    private Provider<AccountTracker> accountTrackerProvider;
    /**
     * Memoized in initialize2. The upgrade status use case, the three upgrade use cases built per
     * call and the upgrade status performer all get this one reporter instance.
     */
    private Provider<UpgradeReporter> accountUpgradeReporterProvider;
    /**
     * Starts as an empty DelegateFactory in initialize and receives its real provider in
     * initialize2. A get() made before that point throws IllegalStateException, which is why
     * nothing may resolve account bindings until the constructor has run all four passes.
     */
    private Provider<AccountsBackuper> accountsBackuperProvider;
    /**
     * Set up in two steps like accountsBackuperProvider: an empty DelegateFactory first, filled in
     * initialize2. The accounts updater and the backuper target are both handed this provider
     * while it is still empty.
     */
    private Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider;
    /**
     * Memoized and built from the application context alone. The accounts changes announcer target
     * in initialize2 is its only reader.
     */
    private Provider<AccountAnnouncer> accountsChangesSelfAnnouncerProvider;
    /**
     * Memoized in initialize. It receives immediateAccountsRetrieverProvider while that
     * placeholder has no delegate yet, which works only because nothing calls get() on the remover
     * before initialize2 fills it.
     */
    private Provider<AccountRemover> accountsRemoverProvider;
    /**
     * Memoized in initialize with the same unset immediate-retriever placeholder. The SSO sync
     * helper, the login controller, the save-account use case and both fetch-and-save paths later
     * share this one saver.
     */
    private Provider<AccountsSaver> accountsSaverProvider;
    /**
     * Memoized in initialize3 from the flag repository. The feature registry receives it through
     * the local advancedLogout alias.
     */
    private Provider<AdvancedLogoutFeature> advancedLogoutFeatureProvider;
    /**
     * Memoized in initialize from the context, clock and event reporter. The accounts changes
     * announcer target reads it, and getAnnouncingHelper returns it.
     */
    private Provider<AnnouncementBroadcaster> announcingHelperProvider;
    /**
     * Memoized in initialize2 over the analytics tracker wrapper. Only getAppBindReporter reads
     * it.
     */
    private Provider<AppBindReporter> appBindReporterProvider;
    /**
     * The concrete AppInfoProvider and the interface-typed
     * bindApplicationDetailsProvider are two separate fields, each needing its own assignment. The
     * same split exists for BaseUrlDispatcher, ClipboardController, CoroutineDispatchers,
     * CoroutineScopes, DataStoreManager and MasterTokenTombstoneManager. A change to one side of a
     * pair has to be mirrored on the other.
     */
    private Provider<AppInfoProvider> applicationDetailsProviderImplProvider;
    /**
     * Memoized in initialize2 from the fetch-and-save use case and the cookie master token
     * request. It is shared by the sloth auth delegate, several Domik view models,
     * AuthInWebViewViewModel and the cookie authorization performer.
     */
    private Provider<AuthByCookieUseCase> authByCookieUseCaseProvider;
    /**
     * Memoized in initialize2 over the analytics tracker wrapper. Only getAuthByTrackReporter
     * reads it.
     */
    private Provider<TrackEventReporter> authByTrackReporterProvider;
    /**
     * Memoized in initialize3. Only the retrying wrapper stored in retryingProvider consumes it,
     * through the local authQrUseCase alias.
     */
    private Provider<AuthQrUseCase> authQrUseCaseProvider;
    /**
     * Memoized in initialize2 over the accounts retriever placeholder. Only
     * getLoginSdkProviderHelper reads it.
     */
    private Provider<AuthSdkProviderHelper> authSdkProviderHelperProvider;
    /**
     * Not wrapped in DoubleCheck, so every get() goes back to its factory. The profile helper and
     * the authorization URL use case each take this provider as a dependency.
     */
    private Provider<AuthXTokenRequest> authXTokenRequestProvider;
    /**
     * Memoized in initialize2 from the context, accounts retriever, token revoker, database helper
     * and client token interactor. getAuthenticator returns it.
     */
    private Provider<Authenticator> authenticatorProvider;
    /**
     * Memoized in initialize2 from the context, client chooser and accounts retriever. The
     * internal provider helper is its only reader.
     */
    private Provider<AccountsHelper> authorizationInTrackHelperProvider;
    /**
     * Memoized in initialize3. getAuthByCodeUseCase and authorizeByCodePerformer read this
     * provider, while the device-code and track-id use cases are rebuilt on each call and have no
     * field.
     */
    private Provider<AuthorizeByCodeUseCase> authorizeByCodeUseCaseProvider;
    /**
     * Unwrapped. The password use case and the Domik login helper both take this provider, so
     * whether they see one request object depends on its factory.
     */
    private Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;
    /**
     * Unwrapped. loginControllerProvider's factory in initialize2 is its only reader.
     */
    private Provider<AuthorizeByPasswordUseCase> authorizeByPasswordUseCaseProvider;
    /**
     * Memoized in initialize2 from the client token interactor, preference storage and properties.
     * The internal provider helper and the logout use case share it.
     */
    private Provider<AutologinAccountChooser> autoLoginControllerProvider;
    /**
     * The concrete dispatcher, built without DoubleCheck. Its only reader is the memoized
     * provideBaseUrlDispatcherProvider, which asks it once, so exactly one instance reaches the
     * graph through that path.
     */
    private Provider<DefaultBaseUrlDispatcher> baseUrlDispatcherImplProvider;
    /**
     * Unwrapped command performer built in initialize3. The web card perform binder is its only
     * consumer.
     */
    private Provider<BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowCommandPerformerProvider;
    /**
     * Memoized interface-typed binding over applicationDetailsProviderImplProvider. Backend and
     * frontend clients, request factories, error slabs, the push uid performers and
     * getApplicationDetailsProvider all read this one.
     */
    private Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider;
    private Provider<BindPhoneHelper> bindPhoneHelperProvider;
    /**
     * Interface binding over uiLanguageProviderImplProvider. That implementation comes from the
     * same LocaleHelperFactory call as contextUtilsProvider but has its own DoubleCheck, so the
     * two providers hold different objects.
     */
    private Provider<UiLanguageProvider> bindUiLanguageProvider;
    /**
     * Memoized in initialize2 and fed into the accounts retriever target. It must exist before
     * that placeholder is filled, because setDelegate receives the new provider by value.
     */
    private Provider<AppVersionChecker> bootstrapHelperProvider;
    /**
     * Memoized in initialize3. The bouncer model and activity components read it from this parent
     * for the reducer, events, wish mapper, slabs and renderer.
     */
    private Provider<BouncerReporter> bouncerReporterProvider;
    /**
     * Memoized from the flag repository in initialize3. The challenge helper and the feature
     * registry read it.
     */
    private Provider<FamilyChallengeFeature> challengeFeatureProvider;
    /**
     * Memoized in initialize3. The logout and set-current-account components read it from the
     * parent, and so does the bouncer challenge middleware.
     */
    private Provider<ChallengeRouter> challengeHelperProvider;
    private Provider<AuthUsecaseReporter> challengeReporterProvider;
    /**
     * Memoized in initialize3. The begin-change-password performer receives it through the local
     * changePasswordUseCase alias.
     */
    private Provider<SuspiciousAuthUrlUseCase> changePasswordUseCaseProvider;
    /**
     * Memoized in initialize3. The bouncer's children info use case and the feature registry read
     * it.
     */
    private Provider<ChildrenInfoFeature> childrenInfoFeatureProvider;
    /**
     * Memoized in initialize2. It is reused by the logout use case, the internal provider helper
     * and the QR, show-code and scope URL use cases.
     */
    private Provider<MasterAccountRemover> clientTokenDroppingInteractorProvider;
    /**
     * Memoized in initialize2. The authenticator, the autologin chooser, the provider helper and
     * the Domik account selector share this one interactor.
     */
    private Provider<ClientTokenProvider> clientTokenGettingInteractorProvider;
    /**
     * Assigned inline, without DoubleCheck, inside the clipboard wiring in initialize4. The
     * memoized controller provider is its only reader.
     */
    private Provider<SystemClipboardWriter> clipboardControllerImplProvider;
    /**
     * Memoized in initialize. Every requestFactoryProvider except requestFactoryProvider8 takes it
     * together with requestCreatorProvider.
     */
    private Provider<CommonBackendQuery> commonBackendQueryProvider;
    /**
     * Memoized from the experiments holder and contextUtils. It is one of the three inputs of
     * eventReporterProvider.
     */
    private Provider<ReportFactory> commonParamsProvider;
    /**
     * Memoized in initialize2. The upgrade status and upgrade URL use cases both take it.
     */
    private Provider<CompleteStatusRequest> completeStatusRequestProvider;
    /**
     * Memoized from LocaleHelperFactory. getContextUtils returns it, and it is passed to
     * analytics, clients and many view models. bindUiLanguageProvider holds a separate instance
     * built from identical inputs.
     */
    private Provider<UiLanguageProvider> contextUtilsProvider;
    /**
     * The concrete dispatchers, memoized. provideCoroutineDispatchersProvider and
     * coroutineScopesImplProvider both read it, so scopes and dispatchers are built on one
     * dispatchers object.
     */
    private Provider<CoroutineDispatchersImpl> coroutineDispatchersImplProvider;
    /**
     * Memoized scopes built on coroutineDispatchersImplProvider. Only the CoroutineScopes binding
     * reads it.
     */
    private Provider<CoroutineScopesImpl> coroutineScopesImplProvider;
    /**
     * Memoized in initialize2 and passed by value to the immediate-retriever target and the
     * synchronizer, so it must be assigned before both.
     */
    private Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider;
    private Provider<CountrySuggestionRequest> countrySuggestionRequestProvider;
    /**
     * Memoized in initialize2. The bind phone helper, the four SMS use cases and the social
     * registration start use case take it.
     */
    private Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;
    /**
     * Memoized in initialize2 from eight inputs, including both database helpers and the current
     * account manager. Only getCurrentAccountAnalyticsHelper reads it.
     */
    private Provider<CurrentAccountAnalyticsHelper> currentAccountAnalyticsHelperProvider;
    /**
     * Memoized in initialize. It depends on the accounts retriever placeholder, which is filled
     * only in initialize2. The bouncer middlewares and the set-current-account presenter read it
     * from the parent.
     */
    private Provider<CurrentAccountManager> currentAccountManagerProvider;
    private Provider<DataStoreManagerImpl> dataStoreManagerImplProvider;
    /**
     * Memoized in initialize2. The diary recorder, the diary upload use case and the feature
     * registry read it.
     */
    private Provider<MetricaLoggingFeature> dearDiaryFeatureProvider;
    private Provider<AppSignaturePerformer> debugOnlyGetSmsVerificationHashPerformerProvider;
    private Provider<NoOpFlagResolver> debugPanelFlagResolverProvider;
    /**
     * Memoized in initialize3. The bouncer delete middleware and the logout presenter read it from
     * the parent.
     */
    private Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;
    private Provider<DeviceAuthorizationCommitRequest> deviceAuthorizationCommitRequestProvider;
    /**
     * Memoized in initialize2. The device code and send-auth-to-track performers share it, and
     * getDeviceAuthorizationHelper returns it.
     */
    private Provider<DeviceAuthorizationHelper> deviceAuthorizationHelperProvider;
    private Provider<DeviceAuthorizationSubmitRequest> deviceAuthorizationSubmitRequestProvider;
    private Provider<DiaryArgumentsRecorder> diaryArgumentsRecorderProvider;
    private Provider<DiaryEntityRecorder> diaryEntityRecorderProvider;
    private Provider<DiaryRecorder> diaryRecorderProvider;
    /**
     * Memoized in initialize3. The diary upload use case receives it through the local
     * diaryReporter alias.
     */
    private Provider<DiaryEventReporter> diaryReporterProvider;
    private Provider<DiaryUploadDaoWrapper> diaryUploadDaoWrapperProvider;
    private Provider<DiaryUploadUseCase> diaryUploadUseCaseProvider;
    /**
     * Memoized in initialize3. Many Domik view models take this one shared helper from the parent.
     */
    private Provider<DomikLoginHelper> domikLoginHelperProvider;
    /**
     * Memoized in initialize2. Every Domik view model that takes a stateful reporter gets this
     * single instance, and so does the SMS command performer.
     */
    private Provider<DomikStatefulReporter> domikStatefulReporterProvider;
    /**
     * Memoized. It feeds the place, master token, upgrade, network, bouncer and auth use case
     * reporters, as well as the diary reporter wrapper.
     */
    private Provider<EventReporter> eventReporterProvider;
    private Provider<NetworkReporter> experimentReporterProvider;
    private Provider<ExperimentsFetcher> experimentsFetcherProvider;
    /**
     * Unwrapped, so each get() goes back to its factory. Its only reader is the memoized
     * experiments holder, which asks it once.
     */
    private Provider<ExperimentsFilter> experimentsFilterProvider;
    private Provider<ExperimentsOverrides> experimentsOverridesProvider;
    /**
     * Unwrapped. The memoized experiments fetcher is its only reader.
     */
    private Provider<ExperimentsParser> experimentsParserProvider;
    private Provider<ExperimentsRequest> experimentsRequestProvider;
    private Provider<ExperimentsUpdater> experimentsUpdaterProvider;
    /**
     * Memoized from a no-input factory. The flag repository and the feature registry read it.
     */
    private Provider<LocalFeatureFlagResolver> featureFlagResolverProvider;
    /**
     * Memoized in initialize3 from the nine providers listed there. getFeatures returns it.
     */
    private Provider<FeatureRegistry> featuresProvider;
    /**
     * Unwrapped, and authByCookieUseCaseProvider reads it. The private
     * fetchAndSaveMasterAccountUseCase() method builds the same kind of object without going
     * through this field.
     */
    private Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;
    /**
     * Unwrapped. The login controller and fetchAndSaveMasterAccountUseCaseProvider read it, while
     * fetchMasterAccountUseCase() constructs a separate one directly.
     */
    private Provider<FetchMasterAccountUseCase> fetchMasterAccountUseCaseProvider;
    /**
     * Memoized in initialize2. The challenge use case and the logout presenter read it.
     */
    private Provider<FindMasterAccountUseCase> findMasterAccountUseCaseProvider;
    /**
     * Memoized composite of the experiments holder, the overrides and three resolvers. Feature
     * providers, the SSO disabler, the base URL dispatcher, Domik routers and several view models
     * read flags through it.
     */
    private Provider<CompositeFlagResolver> flagRepositoryProvider;
    /**
     * Memoized in initialize. The legacy push manager and the token updater both take it.
     */
    private Provider<PushSubscriptionManager> gcmSubscriberProvider;
    private Provider<GcmTokenUpdater> gcmTokenUpdaterProvider;
    private Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;
    /**
     * Unwrapped. The memoized challenge use case is its only reader.
     */
    private Provider<GetChallengeRequest> getChallengeRequestProvider;
    /**
     * Memoized in initialize3. The challenge helper and the logout and set-current-account
     * performers read it.
     */
    private Provider<GetChallengeUseCase> getChallengeUseCaseProvider;
    private Provider<GetChildrenInfoRequest> getChildrenInfoRequestProvider;
    /**
     * Memoized in initialize3. The client token use case receives it through the local
     * clientTokenRequest alias.
     */
    private Provider<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider;
    /**
     * Memoized in initialize3. The bouncer's client token middleware reads it, and the challenge
     * use case takes it through a local alias.
     */
    private Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider;
    private Provider<GetCodeByCookieRequest> getCodeByCookieRequestProvider;
    private Provider<GetCodeByMasterTokenRequest> getCodeByMasterTokenRequestProvider;
    private Provider<EulaPerformer> getCustomEulaStringsCommandPerformerProvider;
    private Provider<GetDeviceCodeRequest> getDeviceCodeRequestProvider;
    /**
     * Memoized in initialize3. authorizeByCodeUseCaseProvider receives it through the local
     * masterTokenByCode alias.
     */
    private Provider<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider;
    private Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider;
    /**
     * Memoized. authorizeByDeviceCodeUseCase() reads it and builds a new use case around it on
     * each call.
     */
    private Provider<GetMasterTokenByDeviceCodeRequest> getMasterTokenByDeviceCodeRequestProvider;
    /**
     * Memoized. getAuthorizeByTrackIdUseCase() reads it on each call while building a new use
     * case.
     */
    private Provider<GetMasterTokenByTrackIdRequest> getMasterTokenByTrackIdRequestProvider;
    /**
     * Unwrapped performer, assigned in initialize3 in the same statement as
     * provideTwoFactorOtpProvider.
     */
    private Provider<GetOtpCommandPerformer> getOtpCommandPerformerProvider;
    private Provider<RegionInfoPerformer> getPhoneRegionCodeCommandPerformerProvider;
    private Provider<GetSmsCommandPerformer> getSmsCommandPerformerProvider;
    /**
     * Memoized in initialize2. The modern account refresher and the upgrade status performer read
     * it.
     */
    private Provider<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider;
    private Provider<GetUpgradeUrlUseCase> getUpgradeUrlUseCaseProvider;
    private Provider<GetUserInfoRequest> getUserInfoRequestProvider;
    private Provider<GetXTokenClientIdPerformer> getXTokenClientIdCommandPerformerProvider;
    /**
     * Memoized in initialize from nine inputs. The push feature target takes it.
     */
    private Provider<GreatAgainPushSubscriptionManager> greatAgainPushSubscriptionManagerProvider;
    private Provider<HashUtils> hashEncoderProvider;
    /**
     * A DelegateFactory created in initialize and set in initialize2. The accounts saver, the
     * remover and the SSO sync helper take it before it has a delegate.
     */
    private Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider;
    /**
     * Memoized in initialize2 from twenty-two arguments. getMethodPerformDispatcher passes its
     * instance first.
     */
    private Provider<PassportAccountFacade> internalProviderHelperProvider;
    private Provider<LegacyAccountUpgrader> legacyAccountUpgraderProvider;
    private Provider<PushSubscriptionManager2> legacyPushSubscriptionManagerProvider;
    private Provider<LinkedAccountFinder> linkageCandidateFinderProvider;
    private Provider<AccountLinker> linkagePerformerProvider;
    private Provider<LinkageRefresher> linkageRefresherProvider;
    private Provider<LinkageUpdater> linkageUpdaterProvider;
    private Provider<LoadLoginAccountsUseCase> loadAccountsUseCaseProvider;
    /**
     * Memoized from the properties. Both LocaleHelperFactory outputs and the URL builder depend on
     * it.
     */
    private Provider<LocaleHelper> localeHelperProvider;
    /**
     * Memoized in initialize2. Login performers, Domik social view models, the login helper and
     * the registration and authorization start use cases read it.
     */
    private Provider<LoginController> loginControllerProvider;
    private Provider<LoginSuggestionsRequest> loginSuggestionsRequestProvider;
    private Provider<LoginValidationRequest> loginValidationRequestProvider;
    private Provider<LogoutAccountUseCase> logoutUseCaseProvider;
    private Provider<MagicLinkStatusRequest> magicLinkStatusRequestProvider;
    /**
     * A DelegateFactory filled later in the same initialize pass.
     * pushSubscriptionTimeDispatcherProvider receives it before the delegate exists, which breaks
     * the cycle through the two push managers the feature depends on.
     */
    private Provider<PushSubscriptionFeature> makePushGreatAgainFeatureProvider;
    /**
     * The whole map sits behind one provider, not one provider per entry. Keys are Integer, and
     * Map.get returns null for a key that has no entry rather than throwing. Any new client
     * variant needs its own entry, not only its own field.
     *
     * Keys are integer environment ids shared with the frontend map: 1 production, 2 team
     * production, 3 testing, 4 team testing, 5 rc. A client for environment N must be stored
     * under N in both maps so the chooser pairs them correctly.
     */
    private Provider<Map<Integer, AuthApiClient>> mapOfIntegerAndBackendClientProvider;
    /**
     * Frontend counterpart of the backend map, built with MapFactory in initialize. The client
     * chooser is its only reader.
     */
    private Provider<Map<Integer, FrontendClient>> mapOfIntegerAndFrontendClientProvider;
    /**
     * Memoized from the properties. Every backend and frontend client reads it, as do five request
     * factories, the device authorization performer and the code authorization use case.
     */
    private Provider<EnvironmentCredentialsSource> masterCredentialsProvider;
    /**
     * Memoized reporter. The accounts updater, the SSO sync helper and the SSO content provider
     * helper use it.
     */
    private Provider<PlaceReporter> masterTokenActionReporterProvider;
    /**
     * Memoized from the context and preference storage. The account manager helper takes it, and
     * getMasterTokenEncrypter returns it.
     */
    private Provider<MasterTokenEncrypter> masterTokenEncrypterProvider;
    /**
     * Memoized from the database helper, client chooser and event reporter. The accounts updater
     * and the authenticator take it.
     */
    private Provider<TokenRevoker> masterTokenRevokerProvider;
    private Provider<MasterTokenTombstoneManagerImpl> masterTokenTombstoneManagerImplProvider;
    private Provider<ReporterAdapter> metricaReporterProvider;
    /**
     * Memoized in initialize2 from ten arguments. The internal provider helper and
     * getNotificationHelper share it.
     */
    private Provider<NotificationHelper> notificationHelperProvider;
    private Provider<ExperimentsFlagResolver> overrideFeatureFlagResolverProvider;
    private Provider<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider;
    private Provider<PersonProfileHelper> personProfileHelperProvider;
    /**
     * Memoized. Many storage-backed objects share this one preference storage, from the encrypter
     * to the smsretriever helper.
     */
    private Provider<PreferenceStorage> preferenceStorageProvider;
    /**
     * Memoized binder, assigned inline in initialize3 and read again in initialize4 for the
     * bouncer configuration, so initialize4 has to run after initialize3.
     */
    private Provider<PerformerRegistry> primarySlothPerformBinderProvider;
    /**
     * Unwrapped. authorizeByPasswordUseCaseProvider is its only reader.
     */
    private Provider<SaveAccountUseCase> processAuthorizationResultUseCaseProvider;
    /**
     * A DelegateFactory created in initialize and filled in initialize2 with the memoized
     * retriever built from the immediate retriever and the bootstrap helper. Many bindings and
     * performers call get() on it, so a get() before initialize2 completes would throw
     * IllegalStateException.
     */
    private Provider<BootstrappedAccountsRetriever> provideAccountsRetrieverProvider;
    /**
     * Memoized in initialize. It takes the announcer placeholder before that placeholder is set.
     */
    private Provider<AccountsUpdater> provideAccountsUpdaterProvider;
    private Provider<AnalyticalIdentifiersProvider> provideAnalyticalIdentifiersProvider;
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider;
    /**
     * Memoized from seven inputs, including the tombstone manager and the extra uid DAO, so the
     * DataStore chain has to be wired first.
     */
    private Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;
    /**
     * Memoized chooser over both client maps. getClientChooser and many network-facing objects
     * read it.
     */
    private Provider<EnvironmentClients> provideBackendClientChooserProvider;
    private Provider<ApiResponseParser> provideBackendParserProvider;
    private Provider<ResultAnalyticsReporter> provideBackendReporterProvider;
    private Provider<BaseOkHttpUseCase> provideBaseOkHttpUseCaseProvider;
    /**
     * Memoized interface binding over baseUrlDispatcherImplProvider. Clients, the request creator,
     * use cases and the bouncer flag middleware read it.
     */
    private Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider;
    /**
     * Memoized in initialize2. The client token use case in initialize3 needs it, so initialize2
     * has to run first.
     */
    private Provider<ClientTokenDao> provideClientTokenDaoProvider;
    /**
     * Memoized in initialize4. The bouncer error slab is its only reader.
     */
    private Provider<Clipboard> provideClipboardControllerProvider;
    private Provider<ClipboardManager> provideClipboardManagerProvider;
    /**
     * Memoized clock. Many objects take it, from the experiments holder to the diary recorders.
     */
    private Provider<TimeProvider> provideClockProvider;
    /**
     * Interface binding over coroutineDispatchersImplProvider, memoized. Use cases, requests and
     * child components receive this dispatchers instance.
     */
    private Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;
    /**
     * Interface binding over coroutineScopesImplProvider. The sloth and bouncer child components
     * read it for their UI dependencies.
     */
    private Provider<CoroutineScopes> provideCoroutineScopesProvider;
    private Provider<DataStoreManager> provideDataStoreManagerProvider;
    private Provider<DataStore<Preferences>> provideDataStoreProvider;
    private Provider<DatabaseHelper> provideDatabaseHelperProvider;
    /**
     * Memoized in initialize2. Each sloth child component wraps it in its own debug-information
     * delegate.
     */
    private Provider<DebugInfoUtil> provideDebugInfoUtilProvider;
    private Provider<DiaryEntryDao> provideDiaryMethodDaoProvider;
    /**
     * Assigned inline in initialize3 while the diary upload DAO wrapper is being built.
     */
    private Provider<DiaryStatsDao> provideDiaryUploadDaoProvider;
    /**
     * Memoized PassportAnalyticsReporter over the analytics tracker. Account, SSO and view-model
     * code receives it. It is a separate binding from eventReporterProvider.
     */
    private Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;
    /**
     * Unwrapped. experimentsFilterProvider is its only reader.
     */
    private Provider<ExperimentsExcluder> provideExperimentsExcluderProvider;
    /**
     * Memoized experiments holder. The analytics tracker, the flag repository, the experiments
     * fetcher and the updater read it.
     */
    private Provider<ExperimentsStorage> provideExperimentsHolderProvider;
    /**
     * Memoized. The account manager helper and the push uid performers read it.
     */
    private Provider<ExtraUidDao> provideExtraUidsForPushSubscriptionDaoProvider;
    private Provider<SubscriptionDao> provideGcmSubscriptionsDaoProvider;
    private Provider<BitmapLoader> provideImageLoadingClientProvider;
    private Provider<AccountDatabaseHelper> provideLegacyDatabaseHelperProvider;
    /**
     * Memoized interface binding over masterTokenTombstoneManagerImplProvider. Several request
     * bindings take it as their last argument, and isMasterTokenValidPerformer reads it.
     */
    private Provider<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider;
    private Provider<ModernAccountRefresher> provideModernAccountRefresherProvider;
    /**
     * Memoized OkHttpClient built from the properties. The backend clients, the base OkHttp use
     * case and the image loader share this client.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<PassportDatabase> providePassportDatabaseProvider;
    private Provider<PermissionManager> providePermissionManagerProvider;
    /**
     * Memoized production backend client. The backend map stores it under key 1.
     */
    private Provider<AuthApiClient> provideProductionBackendClientProvider;
    /**
     * Memoized production frontend client. The frontend map stores it under key 1.
     */
    private Provider<FrontendClient> provideProductionFrontendClientProvider;
    /**
     * Unwrapped. Only setUidsForPushSubscriptionPerformer receives it, and it gets the provider,
     * not an instance. getPushSubscriptionManager does not use this field.
     */
    private Provider<PushSubscriptionManager3> providePushSubscriptionManagerProvider;
    private Provider<AuthApiClient> provideRcBackendClientProvider;
    private Provider<FrontendClient> provideRcFrontendClientProvider;
    private Provider<EventSink> provideReporterProvider;
    /**
     * Memoized retrying use case over the base OkHttp use case. Each request binding in this class
     * takes it.
     */
    private Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider;
    /**
     * Memoized from the event reporter and context. Domik's WebAm view model and
     * getSmartLockDelegate read it.
     */
    private Provider<CredentialStore> provideSmartLockDelegateProvider;
    /**
     * Assigned inline in initialize3 and memoized. Both login credential performers read it, and
     * getSmartLockInterface returns it.
     */
    private Provider<SmartLockInterface> provideSmartLockInterfaceProvider;
    private Provider<SyncHelper> provideSyncHelperProvider;
    private Provider<FrontendClient> provideTeamFrontendClientProvider;
    /**
     * Unlike the production, testing and rc backend clients, the two team backend clients also
     * take setPropertiesProvider.
     */
    private Provider<AuthApiClient> provideTeamProductionBackendClientProvider;
    private Provider<AuthApiClient> provideTeamTestingBackendClientProvider;
    private Provider<FrontendClient> provideTeamTestingFrontendClientProvider;
    private Provider<AuthApiClient> provideTestingBackendClientProvider;
    private Provider<FrontendClient> provideTestingFrontendClientProvider;
    /**
     * Memoized and assigned inline in initialize3. Domik components also read it for their web URL
     * provider.
     */
    private Provider<CommandRunner> provideTwoFactorOtpProvider;
    private Provider<PushNotificationsStatus> pushAvailabilityDetectorProvider;
    private Provider<MasterTokenReporter> pushReporterProvider;
    private Provider<PushSubscribeRequest> pushSubscribeRequestProvider;
    private Provider<PushSubscriber> pushSubscriberProvider;
    /**
     * Memoized in initialize. The accounts changes announcer, the token dropping interactor and
     * the internal provider helper use it.
     */
    private Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider;
    /**
     * Memoized. It receives the push feature placeholder before that placeholder has a delegate.
     */
    private Provider<PushSubscriptionTimeDispatcher> pushSubscriptionTimeDispatcherProvider;
    private Provider<PushUnsubscribeRequest> pushUnsubscribeRequestProvider;
    private Provider<RegisterPhonishRequest> registerPhonishRequestProvider;
    /**
     * The properties and application context are kept as final fields. They are fixed once the
     * instance is built and cannot change for its lifetime.
     *
     * Passed in once and returned as is by getProperties, so every consumer sees the same
     * properties for the life of this component.
     */
    private final com.yandex.passport.internal.properties.PassportProperties setProperties;
    /**
     * The raw application context. getApplicationContext returns it, and webAmEulaSupport,
     * getUrlRestorer and two Domik view models read it directly.
     */
    private final Context setApplicationContext;
    /**
     * This field always refers to the enclosing instance, because its initializer is the
     * instance itself. It is set during field initialization, before any constructor body
     * runs, so it is never null afterwards.
     *
     * Holds the same reference as this. Every child component and builder below receives it, so
     * they all share this parent's provider fields.
     */
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl = this;
    private Provider<ActivityEventReporter> socialBrowserReporterProvider;
    /**
     * InstanceFactory around the context. It is assigned first in initialize because almost every
     * factory below takes it.
     */
    private Provider<Context> setApplicationContextProvider;
    /**
     * Unwrapped provider from NetworkStackFactory, which the show-auth-code use case reads.
     * getUrlRestorer builds its own PassportUrlBuilder instead.
     */
    private Provider<com.yandex.passport.internal.network.PassportUrlBuilder> urlRestorerProvider;
    /**
     * Memoized over the base URL dispatcher. Each request factory pairs it with
     * commonBackendQueryProvider.
     */
    private Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider;
    /**
     * Request factory providers are stored unwrapped. Each one feeds the request binding of its
     * own family.
     */
    private Provider<PushSubscribeRequest.RequestFactory> requestFactoryProvider;
    private Provider<com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest.RequestFactory> requestFactoryProvider10;
    private Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider11;
    private Provider<GetDeviceCodeRequest.RequestFactory> requestFactoryProvider12;
    private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.RequestFactory> requestFactoryProvider13;
    private Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider14;
    private Provider<com.yandex.passport.internal.network.backend.requests.GetChallengeRequest.RequestFactory> requestFactoryProvider15;
    private Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider16;
    private Provider<GetCodeByCookieRequest.RequestFactory> requestFactoryProvider17;
    private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.RequestFactory> requestFactoryProvider18;
    private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.RequestFactory> requestFactoryProvider19;
    private Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider2;
    private Provider<UpdateAvatarRequest.RequestFactory> requestFactoryProvider20;
    private Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider21;
    private Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider22;
    private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider23;
    private Provider<RegisterPhonishRequest.RequestFactory> requestFactoryProvider24;
    /**
     * Feeds the SMS code sending request, whose type is PingRequest.
     */
    private Provider<PingRequest.RequestHelper> requestFactoryProvider25;
    private Provider<LoginSuggestionsRequest.AccountRequestParams> requestFactoryProvider26;
    private Provider<SettingsRequest.SettingsSource> requestFactoryProvider27;
    private Provider<LoginValidationRequest.RegisterRequestParams> requestFactoryProvider28;
    private Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider29;
    private Provider<com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest.RequestFactory> requestFactoryProvider3;
    private Provider<MagicLinkStatusRequest.RequestFactory> requestFactoryProvider30;
    private Provider<AltComplexRequest.RequestFactory> requestFactoryProvider31;
    private Provider<GetUserInfoRequest.RequestFactory> requestFactoryProvider4;
    private Provider<com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest.RequestFactory> requestFactoryProvider5;
    private Provider<AuthorizeByPasswordRequest.RequestFactory> requestFactoryProvider6;
    private Provider<SuggestedLanguageRequest.RequestFactory> requestFactoryProvider7;
    private Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider8;
    /**
     * Feeds the country suggestion request.
     */
    private Provider<CountrySuggestionRequest.LoginParams> requestFactoryProvider9;
    private Provider<GetUserInfoRequest.ResponseTransformer> responseTransformerProvider;
    private Provider<RegisterPhonishRequest.ResponseTransformer> responseTransformerProvider2;
    private Provider<GetDeviceCodeRequest.ResultTransformer> resultTransformerProvider;
    private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider2;
    private Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider3;
    /**
     * Unwrapped wrapper around the memoized QR use case. The sloth URL provider reads it.
     */
    private Provider<com.yandex.passport.internal.usecase.AuthQrUseCase.RetryingAuthQrUseCase> retryingProvider;
    private Provider<ShowAuthCodeUseCase> showAuthCodeUseCaseProvider;
    /**
     * Unwrapped wrapper around the memoized show-auth-code use case. The sloth URL provider reads
     * it.
     */
    private Provider<ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase> retryingProvider2;
    /**
     * The first of four RequestSmsUseCase providers, one per track type. All four come from
     * TrackUseCaseFactory with identical arguments, but each has its own DoubleCheck, so they hold
     * four separate instances.
     */
    private Provider<RequestSmsUseCase<AuthTrack>> requestSmsUseCaseProvider;
    private Provider<RequestSmsUseCase<RegTrack>> requestSmsUseCaseProvider2;
    private Provider<RequestSmsUseCase<SocialRegistrationTrack>> requestSmsUseCaseProvider3;
    private Provider<RequestSmsUseCase<LiteTrack>> requestSmsUseCaseProvider4;
    private Provider<com.yandex.passport.internal.sloth.performers.RequestLoginCredentialsPerformer> requestLoginCredentialsCommandPerformerProvider;
    private Provider<com.yandex.passport.internal.sloth.performers.ClientCredentialsPerformer> requestMagicLinkParamsCommandPerformerProvider;
    private Provider<com.yandex.passport.internal.sloth.performers.SavedExperimentsPerformer> requestSavedExperimentsCommandPerformerProvider;
    private Provider<SaveLoginCredentialsCommandPerformer> saveLoginCredentialsCommandPerformerProvider;
    /**
     * Unwrapped and assigned inline in initialize3 for the saved experiments performer.
     * getSavedExperimentsProvider builds a fresh ExperimentFlagsProvider directly instead.
     */
    private Provider<com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider> savedExperimentsProvider;
    private Provider<AccountUseCase> scopeUrlUseCaseProvider;
    private Provider<SendAuthToTrackRequest> sendAuthToTrackRequestProvider;
    private Provider<SelectAccountUseCase> setCurrentAccountUseCaseProvider;
    private Provider<com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformer> setPopupSizeCommandPerformerProvider;
    private Provider<com.yandex.passport.internal.smsretriever.SmsRetriever> smsRetrieverHelperProvider;
    /**
     * Memoized in initialize3 from ten inputs. The bouncer model component's session factory and
     * getSlothDependenciesFactory read it.
     */
    private Provider<com.yandex.passport.internal.sloth.SlothDependenciesFactory> slothDependenciesFactoryProvider;
    /**
     * Memoized in initialize4 from the primary perform binder. The bouncer model components read
     * it.
     */
    private Provider<com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformConfiguration> slothBouncerPerformConfigurationProvider;
    /**
     * Memoized in initialize3 around the primary perform binder.
     */
    private Provider<com.yandex.passport.internal.ui.sloth.PerformDependenciesFactory> slothStandalonePerformConfigurationProvider;
    /**
     * Memoized in initialize3 around the web card perform binder.
     */
    private Provider<com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothDependenciesProvider> slothWebCardPerformConfigurationProvider;
    private Provider<com.yandex.passport.internal.sloth.SlothEventReporterImpl> slothReportDelegateImplProvider;
    private Provider<com.yandex.passport.internal.sloth.SlothAuthDelegateImpl> slothAuthDelegateImplProvider;
    private Provider<com.yandex.passport.internal.sloth.SlothUrlProviderImpl> slothUrlProviderImplProvider;
    private Provider<com.yandex.passport.internal.sloth.SlothBaseUrlProvider> slothBaseUrlProviderImplProvider;
    private Provider<com.yandex.passport.internal.sloth.SlothWebParamsProviderImpl> slothWebParamsProviderImplProvider;
    private Provider<SocialAuthAnalytics> socialReporterProvider;
    private Provider<SubscriptionEnqueuePerformer> subscriptionEnqueuePerformerProvider;
    private Provider<RegisterPhonishUseCase> registerPhonishUseCaseProvider;
    private Provider<PingRequest> smsCodeSendingRequestProvider;
    /**
     * Memoized, assigned inline in initialize3. The four RequestSmsUseCase providers and the
     * registration start use case in initialize4 share it.
     */
    private Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;
    private Provider<SmsCodeVerificationRequest> smsCodeVerificationRequestProvider;
    private Provider<com.yandex.passport.internal.core.sync.AccountSyncHelper> syncAdapterProvider;
    private Provider<UserEventReporter> syncReporterProvider;
    private Provider<com.yandex.passport.internal.common.RegionResolver> tldResolverProvider;
    private Provider<com.yandex.passport.internal.UiLanguageProvider> uiLanguageProviderImplProvider;
    /**
     * Unwrapped. The avatar use case is built with the local altBaseRequest, which holds this same
     * provider.
     */
    private Provider<UpdateAvatarRequest> updateAvatarRequestProvider;
    private Provider<com.yandex.passport.internal.usecase.UpdateAvatarUseCase> updateAvatarUseCaseProvider;
    /**
     * Unwrapped. Only the modern account refresher reads it.
     */
    private Provider<com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase> updateChildrenInfoUseCaseProvider;
    /**
     * Unwrapped. Only the experiments updater reads it.
     */
    private Provider<ExperimentsUpdater.StrategyButton> updateEnqueuePerformerProvider;
    private Provider<com.yandex.passport.internal.upgrader.UpgradeStashUpdater> upgradeStatusStashUpdaterProvider;
    private Provider<com.yandex.passport.internal.sso.SsoDisabler> ssoDisablerProvider;
    private Provider<com.yandex.passport.internal.sso.SsoContentProviderHelper> ssoContentProviderHelperProvider;
    private Provider<com.yandex.passport.internal.sso.SsoContentProviderClient> ssoContentProviderClientProvider;
    private Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider;
    /**
     * Memoized in initialize2. The announcer target and the SSO bootstrap helper take it.
     */
    private Provider<com.yandex.passport.internal.sso.announcing.SsoAnnouncer> ssoAnnouncerProvider;
    /**
     * Memoized in initialize2. The SSO announcer, the bootstrap helper and the content provider
     * helper take it.
     */
    private Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider;
    private Provider<com.yandex.passport.internal.sso.SsoAccountsProvider> ssoBootstrapHelperProvider;
    private Provider<SettingsRequest> socialRegistrationStartRequestProvider;
    private Provider<SocialRegistrationStartUseCase> socialRegistrationStartUseCaseProvider;
    /**
     * Memoized in initialize4, which needs smsCodeSendingUseCaseProvider and
     * validatePhoneNumberRequestProvider from initialize3.
     */
    private Provider<StartRegistrationUseCase> startRegistrationUseCaseProvider;
    private Provider<com.yandex.passport.internal.usecase.StartAuthorizationUseCase> startAuthorizationUseCaseProvider;
    private Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender> webCardEventSenderProvider;
    /**
     * Assigned inline in initialize3 and memoized. The web card configuration is its only reader.
     */
    private Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardSlothPerformBinder> webCardSlothPerformBinderProvider;
    /**
     * Memoized feature from the flag repository. Domik routers, the bouncer sloth middlewares, the
     * notification helper and getWebAmUtils read it.
     */
    private Provider<com.yandex.passport.internal.features.MviLoginFeature> slothFeatureProvider;
    private Provider<SuggestedLanguageRequest> suggestedLanguageRequestProvider;
    private Provider<com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;
    /**
     * Unwrapped. The sloth dependencies, the EULA performer and each activity component's
     * WebAmUrlChecker read it, while webAmEulaSupport() builds its own instance separately.
     */
    private Provider<com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper> webAmEulaSupportProvider;
    /**
     * Unwrapped. Domik routers and web URL providers read it, while getWebAmUtils builds a fresh
     * WebAmAvailability directly.
     */
    private Provider<com.yandex.passport.internal.ui.domik.webam.WebAmAvailability> webAmUtilsProvider;
    /**
     * InstanceFactory around the reporter given to the builder. The analytics tracker wrapper and
     * the Metrica reporter adapter read it.
     */
    private Provider<IReporterInternal> setIReporterInternalProvider;
    /**
     * Memoized feature toggles from the flag repository. The reporter bindings,
     * eventReporterProvider and the sloth report delegate take it.
     */
    private Provider<com.yandex.passport.internal.features.FeatureToggles> reportingFeatureProvider;
    private Provider<com.yandex.passport.internal.features.RoundaboutFeature> roundaboutFeatureProvider;
    /**
     * InstanceFactory over the same properties object stored in setProperties. Factories read this
     * provider, while direct constructions use the field.
     */
    private Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider;
    /**
     * First wiring pass. It creates the instance providers for context, properties and reporter,
     * then the flag and experiment chain, network clients and maps, storage, and the push and
     * account bindings. It also opens five DelegateFactory placeholders: one is filled before this
     * method returns, the other four in initialize2.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final CommonModule commonModule, final DatabaseModule databaseModule, final NetworkModule networkModule, final PassportDependencyModule passportDependencyModule, final Context context, final IReporterInternal metricaReporter, final PassportProperties properties) {
        // The context comes first. InstanceFactory.create rejects null with a
        // NullPointerException, and almost every later factory in this pass takes this provider.
        this.setApplicationContextProvider = InstanceFactory.create(context);
        // Memoized database helper. The token, account and push DAO bindings below read this one
        // instance.
        this.provideDatabaseHelperProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseHelperFactory.create(databaseModule, this.setApplicationContextProvider));
        // A separate memoized legacy helper, later read by token, repair and analytics code.
        this.provideLegacyDatabaseHelperProvider = DoubleCheck.provider(DatabaseModule_ProvideLegacyDatabaseHelperFactory.create(databaseModule, this.setApplicationContextProvider));
        // Properties provider, assigned before the OkHttp client, which is its first reader.
        this.setPropertiesProvider = InstanceFactory.create(properties);
        this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModule, this.setPropertiesProvider));
        // Memoized clock, needed before the experiments holder, which takes it.
        this.provideClockProvider = DoubleCheck.provider(PassportDependencyModule_ProvideClockFactory.create(passportDependencyModule));
        // Not memoized, so the excluder is requested from its factory whenever
        // experimentsFilterProvider's factory asks.
        this.provideExperimentsExcluderProvider = PassportDependencyModule_ProvideExperimentsExcluderFactory.create(passportDependencyModule, this.setApplicationContextProvider);
        // The filter is built from the excluder provider, so the excluder has to be assigned
        // first.
        this.experimentsFilterProvider = com.yandex.passport.internal.flags.experiments.ExperimentsHolderFactory.create(this.provideExperimentsExcluderProvider);
        // Memoized holder. It needs the context, clock and filter providers assigned above.
        this.provideExperimentsHolderProvider = DoubleCheck.provider(PassportDependencyModule_ProvideExperimentsHolderFactory.create(passportDependencyModule, this.setApplicationContextProvider, this.provideClockProvider, this.experimentsFilterProvider));
        this.experimentsOverridesProvider = DoubleCheck.provider(com.yandex.passport.internal.flags.experiments.ExperimentsStoreFactory.create(this.setApplicationContextProvider));
        // getInstance() returns a factory with no inputs. DoubleCheck keeps the first resolver it
        // produces.
        this.featureFlagResolverProvider = DoubleCheck.provider(com.yandex.passport.internal.flags.StringFlagsFactory.getInstance());
        this.overrideFeatureFlagResolverProvider = DoubleCheck.provider(com.yandex.passport.internal.flags.ExperimentsFlagsFactory.create(this.provideExperimentsHolderProvider, this.experimentsOverridesProvider));
        this.debugPanelFlagResolverProvider = DoubleCheck.provider(com.yandex.passport.internal.flags.BooleanFlagsFactory.getInstance());
        // The flag repository combines the holder, the overrides and three resolvers, so all five
        // must be assigned above it.
        this.flagRepositoryProvider = DoubleCheck.provider(com.yandex.passport.internal.flags.FlagsFactory.create(this.provideExperimentsHolderProvider, this.experimentsOverridesProvider, this.featureFlagResolverProvider, this.overrideFeatureFlagResolverProvider, this.debugPanelFlagResolverProvider));
        // The base URL dispatcher reads flags, so it comes after the flag repository.
        this.baseUrlDispatcherImplProvider = com.yandex.passport.internal.network.NetworkConfigFactory.create(this.setPropertiesProvider, this.flagRepositoryProvider);
        this.provideBaseUrlDispatcherProvider = DoubleCheck.provider(NetworkModule_ProvideBaseUrlDispatcherFactory.create(networkModule, this.baseUrlDispatcherImplProvider));
        // The reporter given to the builder is wrapped here because the analytics tracker below
        // reads it.
        this.setIReporterInternalProvider = InstanceFactory.create(metricaReporter);
        this.localeHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.PropertiesHelperFactory.create(this.setPropertiesProvider));
        // contextUtilsProvider is built before the analytics tracker wrapper, which takes it as
        // its last argument.
        this.contextUtilsProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.lang.LocaleHelperFactory.create(this.setApplicationContextProvider, this.localeHelperProvider));
        // The tracker wrapper reads the reporter, the experiments holder and contextUtils. The
        // backend parser and reporter below need it.
        this.provideAnalyticsTrackerWrapperProvider = DoubleCheck.provider(PassportDependencyModule_ProvideAnalyticsTrackerWrapperFactory.create(passportDependencyModule, this.setIReporterInternalProvider, this.provideExperimentsHolderProvider, this.contextUtilsProvider));
        this.provideBackendParserProvider = DoubleCheck.provider(NetworkModule_ProvideBackendParserFactory.create(networkModule, this.provideAnalyticsTrackerWrapperProvider, this.provideClockProvider));
        this.provideBackendReporterProvider = DoubleCheck.provider(NetworkModule_ProvideBackendReporterFactory.create(networkModule, this.provideAnalyticsTrackerWrapperProvider));
        // Dispatchers come first because the scopes are built on top of them.
        this.coroutineDispatchersImplProvider = DoubleCheck.provider(com.yandex.passport.common.coroutine.DefaultCoroutineFactory.create());
        this.coroutineScopesImplProvider = DoubleCheck.provider(com.yandex.passport.common.coroutine.WrappingCoroutineFactory.create(this.coroutineDispatchersImplProvider));
        // This statement produces the CoroutineScopes binding from coroutineScopesImplProvider.
        // The CoroutineDispatchers binding follows on the next line.
        this.provideCoroutineScopesProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.CoroutineDispatchersFactory.create(this.coroutineScopesImplProvider));
        this.provideCoroutineDispatchersProvider = DoubleCheck.provider(ProvideCoroutineDispatchersFactory.create(this.coroutineDispatchersImplProvider));
        // Analytical identifiers need scopes and dispatchers, so both bindings are assigned just
        // above.
        this.provideAnalyticalIdentifiersProvider = DoubleCheck.provider(PassportDependencyModule_ProvideAnalyticalIdentifiersFactory.create(passportDependencyModule, this.setApplicationContextProvider, this.provideCoroutineScopesProvider, this.provideCoroutineDispatchersProvider));
        this.provideAnalyticsHelperProvider = DoubleCheck.provider(PassportDependencyModule_ProvideAnalyticsHelperFactory.create(passportDependencyModule, this.setApplicationContextProvider, this.provideAnalyticalIdentifiersProvider, this.setPropertiesProvider));
        // The lambda reads setApplicationContextProvider and setPropertiesProvider through this at
        // get() time instead of capturing their current values as factory calls do. Both fields
        // are already assigned here.
        this.applicationDetailsProviderImplProvider = DoubleCheck.provider(() -> new AppInfoProvider(setApplicationContextProvider.get(), setPropertiesProvider.get()));
        this.bindApplicationDetailsProvider = DoubleCheck.provider(CommonModule_BindApplicationDetailsFactory.create(commonModule, this.applicationDetailsProviderImplProvider));
        this.masterCredentialsProvider = DoubleCheck.provider(com.yandex.passport.internal.credentials.ClientCredentialsFactory.create(this.setPropertiesProvider));
        // The production backend client has eight provider inputs. All of them must already be
        // assigned, which is why the OkHttp client, dispatcher, parser, reporter, analytics
        // helper, contextUtils, application details and credentials come earlier.
        this.provideProductionBackendClientProvider = DoubleCheck.provider(NetworkModule_ProvideProductionBackendClientFactory.create(networkModule, this.provideOkHttpClientProvider, this.provideBaseUrlDispatcherProvider, this.provideBackendParserProvider, this.provideBackendReporterProvider, this.provideAnalyticsHelperProvider, this.contextUtilsProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
        // The team production client takes setPropertiesProvider on top of the production client's
        // inputs.
        this.provideTeamProductionBackendClientProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.NetworkClientFactory.create(networkModule, this.provideOkHttpClientProvider, this.provideBaseUrlDispatcherProvider, this.provideBackendParserProvider, this.provideBackendReporterProvider, this.provideAnalyticsHelperProvider, this.contextUtilsProvider, this.setPropertiesProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
        this.provideTestingBackendClientProvider = DoubleCheck.provider(NetworkModule_ProvideTestingBackendClientFactory.create(networkModule, this.provideOkHttpClientProvider, this.provideBaseUrlDispatcherProvider, this.provideBackendParserProvider, this.provideBackendReporterProvider, this.provideAnalyticsHelperProvider, this.contextUtilsProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
        // The team testing client has the same extra properties input as the team production
        // client.
        this.provideTeamTestingBackendClientProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.NetworkClientFactory2.create(networkModule, this.provideOkHttpClientProvider, this.provideBaseUrlDispatcherProvider, this.provideBackendParserProvider, this.provideBackendReporterProvider, this.provideAnalyticsHelperProvider, this.contextUtilsProvider, this.setPropertiesProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
        this.provideRcBackendClientProvider = DoubleCheck.provider(NetworkModule_ProvideRcBackendClientFactory.create(networkModule, this.provideOkHttpClientProvider, this.provideBaseUrlDispatcherProvider, this.provideBackendParserProvider, this.provideBackendReporterProvider, this.provideAnalyticsHelperProvider, this.contextUtilsProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
        // MapFactory.get() calls get() on all five client providers. The first request for this
        // map therefore creates all five backend clients, and because each is memoized, later maps
        // hold the same five objects.
        this.mapOfIntegerAndBackendClientProvider = MapFactory.<Integer, AuthApiClient>builder(5).put(1, this.provideProductionBackendClientProvider).put(2, this.provideTeamProductionBackendClientProvider).put(3, this.provideTestingBackendClientProvider).put(4, this.provideTeamTestingBackendClientProvider).put(5, this.provideRcBackendClientProvider).build();
        // The region resolver comes before the frontend clients, which all take it.
        this.tldResolverProvider = DoubleCheck.provider(com.yandex.passport.internal.common.RegionResolver_Factory.create());
        // Frontend clients take no OkHttp client, parser or reporter. Their six provider inputs
        // are contextUtils, the analytics helper, the region resolver, the URL dispatcher,
        // application details and credentials.
        this.provideProductionFrontendClientProvider = DoubleCheck.provider(NetworkModule_ProvideProductionFrontendClientFactory.create(networkModule, this.contextUtilsProvider, this.provideAnalyticsHelperProvider, this.tldResolverProvider, this.provideBaseUrlDispatcherProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
        this.provideTestingFrontendClientProvider = DoubleCheck.provider(NetworkModule_ProvideTestingFrontendClientFactory.create(networkModule, this.contextUtilsProvider, this.provideAnalyticsHelperProvider, this.tldResolverProvider, this.provideBaseUrlDispatcherProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
        this.provideTeamFrontendClientProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.ClientModuleFactory2.create(networkModule, this.contextUtilsProvider, this.provideAnalyticsHelperProvider, this.tldResolverProvider, this.provideBaseUrlDispatcherProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
        this.provideTeamTestingFrontendClientProvider = DoubleCheck.provider(NetworkModule_ProvideTeamTestingFrontendClientFactory.create(networkModule, this.contextUtilsProvider, this.provideAnalyticsHelperProvider, this.tldResolverProvider, this.provideBaseUrlDispatcherProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
        this.provideRcFrontendClientProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.ClientModuleFactory.create(networkModule, this.contextUtilsProvider, this.provideAnalyticsHelperProvider, this.tldResolverProvider, this.provideBaseUrlDispatcherProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
        // Entries are put in the order 1, 3, 2, 4, 5, unlike the backend map. Lookup depends only
        // on the keys, though iteration follows insertion order.
        this.mapOfIntegerAndFrontendClientProvider = MapFactory.<Integer, FrontendClient>builder(5).put(1, this.provideProductionFrontendClientProvider).put(3, this.provideTestingFrontendClientProvider).put(2, this.provideTeamFrontendClientProvider).put(4, this.provideTeamTestingFrontendClientProvider).put(5, this.provideRcFrontendClientProvider).build();
        // The chooser is built last among the network bindings because it needs both complete
        // maps.
        this.provideBackendClientChooserProvider = DoubleCheck.provider(NetworkModule_ProvideBackendClientChooserFactory.create(networkModule, this.mapOfIntegerAndBackendClientProvider, this.mapOfIntegerAndFrontendClientProvider));
        // Preference storage is required by the encrypter on the next line and by many account and
        // push bindings.
        this.preferenceStorageProvider = DoubleCheck.provider(PreferenceStorage_Factory.create(this.setApplicationContextProvider));
        this.masterTokenEncrypterProvider = DoubleCheck.provider(MasterTokenEncrypter_Factory.create(this.setApplicationContextProvider, this.preferenceStorageProvider));
        this.provideEventReporterProvider = DoubleCheck.provider(PassportDependencyModule_ProvideEventReporterFactory.create(passportDependencyModule, this.provideAnalyticsTrackerWrapperProvider));
        // DataStore, then its manager implementation, then the interface binding. Each step reads
        // the one before it.
        this.provideDataStoreProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.DataStoreFactory.create(this.setApplicationContextProvider));
        this.dataStoreManagerImplProvider = DoubleCheck.provider(DataStoreManagerImpl_Factory.create(this.provideDataStoreProvider));
        this.provideDataStoreManagerProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.DatastoreRepositoryFactory.create(this.dataStoreManagerImplProvider));
        // The tombstone manager implementation needs the DataStore manager and the application
        // details, both assigned above.
        this.masterTokenTombstoneManagerImplProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.BackendClientFactory.create(this.provideDataStoreManagerProvider, this.bindApplicationDetailsProvider));
        this.provideMasterTokenTombstoneManagerProvider = DoubleCheck.provider(NetworkModule_ProvideMasterTokenTombstoneManagerFactory.create(networkModule, this.masterTokenTombstoneManagerImplProvider));
        this.provideExtraUidsForPushSubscriptionDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory.create(databaseModule, this.provideDatabaseHelperProvider));
        // The account manager helper has seven inputs, including the tombstone manager and the
        // extra uid DAO, which is why those are wired just before it.
        this.provideAndroidAccountManagerHelperProvider = DoubleCheck.provider(PassportDependencyModule_ProvideAndroidAccountManagerHelperFactory.create(passportDependencyModule, this.setApplicationContextProvider, this.masterTokenEncrypterProvider, this.provideEventReporterProvider, this.preferenceStorageProvider, this.provideClockProvider, this.provideMasterTokenTombstoneManagerProvider, this.provideExtraUidsForPushSubscriptionDaoProvider));
        this.provideSyncHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.SyncFactory.create(passportDependencyModule, this.setApplicationContextProvider, this.provideClockProvider));
        this.announcingHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.core.announcing.AnnouncementBroadcaster_Factory.create(this.setApplicationContextProvider, this.provideClockProvider, this.provideEventReporterProvider));
        // Delegate factories break dependency cycles; their targets are set once the rest of the graph exists
        this.accountsBackuperProvider = new DelegateFactory<>();
        this.providePermissionManagerProvider = DoubleCheck.provider(PassportDependencyModule_ProvidePermissionManagerFactory.create(passportDependencyModule, this.setApplicationContextProvider));
        this.provideGcmSubscriptionsDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideGcmSubscriptionsDaoFactory.create(databaseModule, this.provideDatabaseHelperProvider));
        // The second placeholder. The accounts updater a few lines down receives it while it has
        // no delegate, and initialize2 sets it.
        this.accountsChangesAnnouncerProvider = new DelegateFactory<>();
        this.masterTokenRevokerProvider = DoubleCheck.provider(com.yandex.passport.internal.core.tokens.TokenRefresherFactory.create(this.provideDatabaseHelperProvider, this.provideBackendClientChooserProvider, this.provideEventReporterProvider));
        // Start of the reporting chain: Metrica adapter, event sink, common params, feature
        // toggles, then eventReporterProvider built on the last three.
        this.metricaReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.MetricaReporterFactory.create(this.setIReporterInternalProvider));
        this.provideReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.ReporterFactory.create(passportDependencyModule, this.metricaReporterProvider));
        this.commonParamsProvider = DoubleCheck.provider(com.yandex.passport.internal.report.ReportConfigFactory.create(this.provideExperimentsHolderProvider, this.contextUtilsProvider));
        this.reportingFeatureProvider = DoubleCheck.provider(com.yandex.passport.internal.features.FeatureTogglesFactory.create(this.flagRepositoryProvider));
        this.eventReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.ReportingFactory.create(this.provideReporterProvider, this.commonParamsProvider, this.reportingFeatureProvider));
        this.masterTokenActionReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.reporters.PlaceReporterFactory.create(this.eventReporterProvider, this.reportingFeatureProvider));
        // Building the updater may read the announcer placeholder, so no get() on the updater may
        // happen before initialize2 finishes. The constructor ensures this by running all four
        // passes before it returns.
        this.provideAccountsUpdaterProvider = DoubleCheck.provider(PassportDependencyModule_ProvideAccountsUpdaterFactory.create(passportDependencyModule, this.provideAndroidAccountManagerHelperProvider, this.accountsChangesAnnouncerProvider, this.provideEventReporterProvider, this.masterTokenRevokerProvider, this.masterTokenActionReporterProvider));
        // Placeholder for the push feature. The time dispatcher below depends on the feature, and
        // the feature depends on that dispatcher through the push managers.
        this.makePushGreatAgainFeatureProvider = new DelegateFactory<>();
        this.pushSubscriptionTimeDispatcherProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushConfigFactory.create(this.provideClockProvider, this.makePushGreatAgainFeatureProvider));
        this.gcmSubscriberProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushRegistrarFactory.create(this.provideGcmSubscriptionsDaoProvider, this.provideAccountsUpdaterProvider, this.provideBackendClientChooserProvider, this.pushSubscriptionTimeDispatcherProvider));
        // Accounts retriever placeholder, filled only in initialize2 after the immediate retriever
        // and the bootstrap helper exist.
        this.provideAccountsRetrieverProvider = new DelegateFactory<>();
        this.gcmTokenUpdaterProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushProcessorFactory.create(this.setPropertiesProvider, this.gcmSubscriberProvider, this.provideAccountsRetrieverProvider, this.provideGcmSubscriptionsDaoProvider, this.provideCoroutineDispatchersProvider));
        this.legacyPushSubscriptionManagerProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushServiceFactory.create(this.gcmTokenUpdaterProvider, this.gcmSubscriberProvider));
        this.provideBaseOkHttpUseCaseProvider = DoubleCheck.provider(NetworkModule_ProvideBaseOkHttpUseCaseFactory.create(networkModule, this.provideCoroutineDispatchersProvider, this.provideOkHttpClientProvider));
        // The retrying use case wraps the base one on the previous line. Every request binding
        // takes the retrying one.
        this.provideRetryingOkHttpUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.NetworkConfigFactory.create(networkModule, this.provideCoroutineDispatchersProvider, this.provideBaseOkHttpUseCaseProvider));
        // requestCreatorProvider and commonBackendQueryProvider are the two shared inputs of the
        // request factories below.
        this.requestCreatorProvider = DoubleCheck.provider(com.yandex.passport.internal.network.NetworkEnvironmentFactory.create(this.provideBaseUrlDispatcherProvider));
        this.commonBackendQueryProvider = DoubleCheck.provider(com.yandex.passport.internal.network.ApiConfigFactory.create(this.provideAnalyticalIdentifiersProvider, this.bindApplicationDetailsProvider));
        // Request factories here are stored without DoubleCheck. Most request objects built on
        // them are memoized.
        this.requestFactoryProvider = PushSubscribeRequestFactory_Factory.create(this.requestCreatorProvider, this.commonBackendQueryProvider);
        this.pushSubscribeRequestProvider = DoubleCheck.provider(PushSubscribeRequest_Factory.create(this.provideCoroutineDispatchersProvider, this.provideRetryingOkHttpUseCaseProvider, this.provideBackendReporterProvider, this.requestFactoryProvider));
        // The unsubscribe request follows the same two steps: an unwrapped request factory, then a
        // memoized request.
        this.requestFactoryProvider2 = com.yandex.passport.internal.network.backend.requests.SecondRequestArgsFactory.create(this.requestCreatorProvider, this.commonBackendQueryProvider);
        this.pushUnsubscribeRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.SecondRequestFactory.create(this.provideCoroutineDispatchersProvider, this.provideRetryingOkHttpUseCaseProvider, this.provideBackendReporterProvider, this.requestFactoryProvider2));
        this.hashEncoderProvider = DoubleCheck.provider(com.yandex.passport.internal.util.HashUtils_Factory.create());
        // Memoized reporter. The push subscriber, the great-again manager and the notification
        // helper read it.
        this.pushReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.reporters.MasterTokenReporterFactory.create(this.eventReporterProvider, this.reportingFeatureProvider));
        // The subscriber needs both request bindings, the DAO, the updater, the time dispatcher,
        // the hash encoder and the reporter, all assigned above.
        this.pushSubscriberProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushConfigFactory2.create(this.pushSubscribeRequestProvider, this.pushUnsubscribeRequestProvider, this.provideGcmSubscriptionsDaoProvider, this.provideAccountsUpdaterProvider, this.pushSubscriptionTimeDispatcherProvider, this.hashEncoderProvider, this.pushReporterProvider));
        this.pushAvailabilityDetectorProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushPreferencesFactory.create(this.setApplicationContextProvider));
        // The current account manager takes the accounts retriever placeholder, which initialize2
        // fills.
        this.currentAccountManagerProvider = DoubleCheck.provider(com.yandex.passport.internal.account.AccountFactory.create(this.preferenceStorageProvider, this.provideAccountsRetrieverProvider));
        // Nine inputs, including the current account manager from the previous line.
        this.greatAgainPushSubscriptionManagerProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushNotifierFactory.create(this.setPropertiesProvider, this.pushSubscriberProvider, this.provideAccountsRetrieverProvider, this.provideGcmSubscriptionsDaoProvider, this.provideExtraUidsForPushSubscriptionDaoProvider, this.hashEncoderProvider, this.pushAvailabilityDetectorProvider, this.currentAccountManagerProvider, this.pushReporterProvider));
        // Fills the push feature placeholder now that both push manager providers it takes exist.
        // setDelegate throws IllegalStateException if called a second time on the same
        // placeholder.
        DelegateFactory.setDelegate(this.makePushGreatAgainFeatureProvider, DoubleCheck.provider(com.yandex.passport.internal.features.PushFeatureFactory.create(this.flagRepositoryProvider, this.legacyPushSubscriptionManagerProvider, this.greatAgainPushSubscriptionManagerProvider)));
        // The registration use case reads the push feature placeholder that was just filled.
        this.passportPushRegistrationUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushStorageFactory.create(this.provideCoroutineDispatchersProvider, this.preferenceStorageProvider, this.makePushGreatAgainFeatureProvider));
        this.subscriptionEnqueuePerformerProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushHandlerFactory.create(this.setApplicationContextProvider, this.provideCoroutineScopesProvider, this.provideCoroutineDispatchersProvider, this.passportPushRegistrationUseCaseProvider));
        // The scheduler takes the enqueue performer from the line above. The announcer, the token
        // dropper and the provider helper need the scheduler.
        this.pushSubscriptionSchedulerProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushSubscriberFactory.create(this.setApplicationContextProvider, this.setPropertiesProvider, this.providePermissionManagerProvider, this.subscriptionEnqueuePerformerProvider));
        this.accountsChangesSelfAnnouncerProvider = DoubleCheck.provider(com.yandex.passport.internal.core.announcing.AccountAnnouncer_Factory.create(this.setApplicationContextProvider));
        // The SSO resolver, disabler and client come here because the accounts remover and the SSO
        // helpers in initialize2 need them.
        this.ssoApplicationsResolverProvider = DoubleCheck.provider(SsoApplicationsResolver_Factory.create(this.setApplicationContextProvider, this.provideEventReporterProvider));
        this.ssoDisablerProvider = DoubleCheck.provider(SsoDisabler_Factory.create(this.setPropertiesProvider, this.flagRepositoryProvider));
        this.ssoContentProviderClientProvider = DoubleCheck.provider(SsoContentProviderClient_Factory.create(this.setApplicationContextProvider, this.provideEventReporterProvider, this.ssoApplicationsResolverProvider));
        // Immediate retriever placeholder, set in initialize2 once the corrupted account repairer
        // exists.
        this.immediateAccountsRetrieverProvider = new DelegateFactory<>();
        // The saver and the remover on the next line both take the immediate retriever placeholder
        // while it is still empty.
        this.accountsSaverProvider = DoubleCheck.provider(AccountsSaver_Factory.create(this.provideAccountsUpdaterProvider, this.immediateAccountsRetrieverProvider, this.provideEventReporterProvider));
        this.accountsRemoverProvider = DoubleCheck.provider(com.yandex.passport.internal.core.accounts.AccountRemover_Factory.create(this.setApplicationContextProvider, this.immediateAccountsRetrieverProvider, this.provideAccountsUpdaterProvider, this.provideEventReporterProvider));
    }
    /**
     * Second wiring pass. It fills the four placeholders left open by initialize (announcer,
     * backuper, immediate retriever and accounts retriever), then builds the token, upgrade, sync,
     * login, experiments, SSO, diary and profile bindings. Its parameters carry the same objects
     * as initialize's, under other names.
     */
    private void initialize2(CommonModule applicationModule, DatabaseModule databaseModule,
            NetworkModule networkModule, PassportDependencyModule passportProcessGlobalModule,
            Context context, IReporterInternal reporterInternal, PassportProperties properties) {
        // The last-action helper comes first because the SSO sync helper and the announcer target
        // both need it.
        accountLastActionHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.DatabaseAndCommonFactory.create(provideDatabaseHelperProvider,
                provideClockProvider));
        // SSO sync helper. The saver, the remover and the immediate retriever placeholder come
        // from initialize.
        ssoAccountsSyncHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper_Factory.create(accountsSaverProvider,
                accountsRemoverProvider, immediateAccountsRetrieverProvider, accountLastActionHelperProvider,
                ssoContentProviderClientProvider, ssoDisablerProvider, provideEventReporterProvider,
                masterTokenActionReporterProvider));
        // The SSO announcer needs the sync helper from the previous statement, and the announcer
        // target below reads it.
        ssoAnnouncerProvider = DoubleCheck.provider(com.yandex.passport.internal.sso.announcing.SsoAnnouncer_Factory.create(setApplicationContextProvider,
                ssoApplicationsResolverProvider, ssoDisablerProvider, provideEventReporterProvider,
                ssoContentProviderClientProvider, ssoAccountsSyncHelperProvider));
        // These providers were created as delegate factories to break dependency cycles; bind them now.
        DelegateFactory.setDelegate(accountsChangesAnnouncerProvider,
                DoubleCheck.provider(com.yandex.passport.internal.core.announcing.AccountsChangesAnnouncer_Factory.create(announcingHelperProvider,
                accountsBackuperProvider, pushSubscriptionSchedulerProvider, accountsChangesSelfAnnouncerProvider,
                ssoAnnouncerProvider, accountLastActionHelperProvider)));
        // The backuper target takes the announcer placeholder set just above, which closes the
        // backuper and announcer cycle in both directions.
        DelegateFactory.setDelegate(accountsBackuperProvider,
                DoubleCheck.provider(com.yandex.passport.internal.core.accounts.AccountsBackuper_Factory.create(provideAndroidAccountManagerHelperProvider,
                provideDatabaseHelperProvider, provideSyncHelperProvider, accountsChangesAnnouncerProvider,
                preferenceStorageProvider, provideEventReporterProvider)));
        // The repairer is assigned before the immediate retriever target, which takes it by value.
        corruptedAccountRepairerProvider = DoubleCheck.provider(com.yandex.passport.internal.core.accounts.CorruptedAccountRepairer_Factory.create(provideAccountsUpdaterProvider,
                provideBackendClientChooserProvider, provideLegacyDatabaseHelperProvider,
                provideEventReporterProvider));
        // Fills the immediate retriever placeholder used by the saver, the remover and the SSO
        // sync helper from earlier steps.
        DelegateFactory.setDelegate(immediateAccountsRetrieverProvider,
                DoubleCheck.provider(com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever_Factory.create(provideAndroidAccountManagerHelperProvider,
                provideDatabaseHelperProvider, accountsBackuperProvider, corruptedAccountRepairerProvider,
                provideEventReporterProvider, provideClockProvider)));
        // The SSO bootstrap helper combines the resolver, the announcer and the sync helper
        // assigned above.
        ssoBootstrapHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.sso.SsoBootstrapHelper_Factory.create(ssoApplicationsResolverProvider,
                ssoAnnouncerProvider, ssoAccountsSyncHelperProvider));
        // The bootstrap helper has to exist before the accounts retriever target on the next
        // statement.
        bootstrapHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.ContextStorageSsoFactory.create(setApplicationContextProvider,
                preferenceStorageProvider, ssoBootstrapHelperProvider, ssoDisablerProvider));
        // Fills the accounts retriever placeholder. Every later get() on
        // provideAccountsRetrieverProvider reaches this memoized retriever.
        DelegateFactory.setDelegate(provideAccountsRetrieverProvider,
                DoubleCheck.provider(com.yandex.passport.internal.di.module.PassportProcessGlobalModule_ProvideAccountsRetrieverFactory.create(passportProcessGlobalModule,
                immediateAccountsRetrieverProvider, bootstrapHelperProvider)));
        clientTokenGettingInteractorProvider = DoubleCheck.provider(com.yandex.passport.internal.core.tokens.ClientTokenProviderFactory.create(provideDatabaseHelperProvider,
                provideLegacyDatabaseHelperProvider, provideBackendClientChooserProvider,
                provideAccountsUpdaterProvider, provideEventReporterProvider));
        authenticatorProvider = DoubleCheck.provider(com.yandex.passport.internal.core.auth.AuthenticatorFactory.create(setApplicationContextProvider,
                provideAccountsRetrieverProvider, masterTokenRevokerProvider, provideDatabaseHelperProvider,
                clientTokenGettingInteractorProvider));
        // Unwrapped request factory for the complete status request below. The same two steps
        // repeat for each backend request in this pass.
        requestFactoryProvider3 = com.yandex.passport.internal.network.backend.requests.RequestBuilderFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        // Takes the tombstone manager as an extra argument, as do the user info, children info and
        // send-auth-to-track requests.
        completeStatusRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.AuthRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider3,
                provideMasterTokenTombstoneManagerProvider));
        upgradeStatusStashUpdaterProvider = DoubleCheck.provider(com.yandex.passport.internal.upgrader.AccountCoreUpgraderFactory.create(provideAccountsUpdaterProvider,
                provideClockProvider));
        accountUpgradeReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.reporters.ReporterFactory.create(eventReporterProvider,
                reportingFeatureProvider));
        // The status use case needs the complete status request, the stash updater and the upgrade
        // reporter assigned on the lines above.
        getUpgradeStatusUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.upgrader.UpgraderFactory.create(provideCoroutineDispatchersProvider,
                provideAccountsRetrieverProvider, completeStatusRequestProvider, contextUtilsProvider,
                upgradeStatusStashUpdaterProvider, accountUpgradeReporterProvider));
        // The user info response transformer is unwrapped and reads the clock.
        responseTransformerProvider = com.yandex.passport.internal.network.backend.requests.RequestCallbackFactory.create(provideClockProvider);
        requestFactoryProvider4 = com.yandex.passport.internal.network.backend.requests.RequestHelperFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        getUserInfoRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.RequestWithCallbacksFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, responseTransformerProvider,
                requestFactoryProvider4, provideMasterTokenTombstoneManagerProvider));
        requestFactoryProvider5 = com.yandex.passport.internal.network.backend.requests.TokenRequestParamsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        getChildrenInfoRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.TokenRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider5,
                provideMasterTokenTombstoneManagerProvider));
        // Unwrapped. The modern account refresher a few statements below is its only reader.
        updateChildrenInfoUseCaseProvider = com.yandex.passport.internal.usecase.DatabaseUseCaseFactory.create(provideCoroutineDispatchersProvider,
                getChildrenInfoRequestProvider, provideDatabaseHelperProvider);
        syncReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.EventReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
        // The refresher needs the upgrade status use case, the user info request and the children
        // info use case, all assigned earlier in this pass.
        provideModernAccountRefresherProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.PassportProcessGlobalModule_ProvideModernAccountRefresherFactory.create(passportProcessGlobalModule,
                provideAccountsUpdaterProvider, provideClockProvider, provideCoroutineDispatchersProvider,
                getUpgradeStatusUseCaseProvider, getUserInfoRequestProvider, updateChildrenInfoUseCaseProvider,
                syncReporterProvider));
        legacyAccountUpgraderProvider = DoubleCheck.provider(com.yandex.passport.internal.core.accounts.LegacyAccountUpgrader_Factory.create(provideAccountsUpdaterProvider,
                provideBackendClientChooserProvider));
        linkageUpdaterProvider = DoubleCheck.provider(com.yandex.passport.internal.core.linkage.LinkageStoreFactory.create(provideAccountsUpdaterProvider));
        // The linkage refresher is built on the updater from the previous line.
        linkageRefresherProvider = DoubleCheck.provider(com.yandex.passport.internal.core.linkage.LinkageRefresherFactory.create(provideBackendClientChooserProvider,
                linkageUpdaterProvider));
        // The synchronizer uses the accounts retriever placeholder, already filled above, along
        // with the repairer and the refreshers.
        accountSynchronizerProvider = DoubleCheck.provider(com.yandex.passport.internal.core.accounts.AccountSynchronizer_Factory.create(setApplicationContextProvider,
                provideAndroidAccountManagerHelperProvider, provideModernAccountRefresherProvider,
                legacyAccountUpgraderProvider, corruptedAccountRepairerProvider, linkageRefresherProvider,
                provideAccountsRetrieverProvider, syncReporterProvider));
        syncAdapterProvider = DoubleCheck.provider(com.yandex.passport.internal.core.sync.SyncHelperFactory.create(setApplicationContextProvider,
                accountSynchronizerProvider));
        // Unwrapped. Its only reader is the password authorization use case.
        processAuthorizationResultUseCaseProvider = com.yandex.passport.internal.usecase.AccountDatabaseUseCaseFactory.create(provideCoroutineDispatchersProvider,
                accountsSaverProvider, provideDatabaseHelperProvider, provideEventReporterProvider);
        requestFactoryProvider6 = com.yandex.passport.internal.network.backend.requests.DataRequestFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        // Unwrapped. NoArgRequestFactory.getInstance() supplies a fixed input alongside
        // requestFactoryProvider6.
        authorizeByPasswordRequestProvider = com.yandex.passport.internal.network.backend.requests.ConfirmRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.NoArgRequestFactory.getInstance(),
                requestFactoryProvider6);
        authorizeByPasswordUseCaseProvider = com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase_Factory.create(provideCoroutineDispatchersProvider,
                processAuthorizationResultUseCaseProvider, authorizeByPasswordRequestProvider, setPropertiesProvider);
        fetchMasterAccountUseCaseProvider = com.yandex.passport.internal.usecase.FetchMasterAccountUseCaseFactory.create(provideCoroutineDispatchersProvider,
                getUserInfoRequestProvider, provideEventReporterProvider);
        // Same factory and inputs as contextUtilsProvider but a separate DoubleCheck, so this
        // yields a second language provider object. bindUiLanguageProvider wraps this one.
        uiLanguageProviderImplProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.lang.LocaleHelperFactory.create(setApplicationContextProvider,
                localeHelperProvider));
        // Bound through the CommonModule instance, which this pass receives under the name
        // applicationModule.
        bindUiLanguageProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.ApplicationModule_BindUiLanguageFactory.create(applicationModule,
                uiLanguageProviderImplProvider));
        requestFactoryProvider7 = com.yandex.passport.internal.network.backend.requests.ParamRequestFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        suggestedLanguageRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.ProfileRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider7));
        // The suggested language use case reads bindUiLanguageProvider, not contextUtilsProvider.
        suggestedLanguageUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase_Factory.create(provideCoroutineDispatchersProvider,
                bindUiLanguageProvider, suggestedLanguageRequestProvider));
        // The login controller has ten inputs. The password, fetch and suggested language use
        // cases must be assigned first.
        loginControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.account.AccountActionsFactory.create(provideBackendClientChooserProvider,
                accountsSaverProvider, setPropertiesProvider, provideDatabaseHelperProvider,
                provideEventReporterProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider,
                authorizeByPasswordUseCaseProvider, fetchMasterAccountUseCaseProvider, suggestedLanguageUseCaseProvider));
        provideSmartLockDelegateProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.SocialFactory.create(networkModule,
                provideEventReporterProvider, setApplicationContextProvider));
        loadAccountsUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.AccountUseCaseFactory.create(provideCoroutineDispatchersProvider,
                provideAccountsRetrieverProvider));
        provideImageLoadingClientProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.NetworkModule_ProvideImageLoadingClientFactory.create(networkModule,
                provideOkHttpClientProvider));
        accountTrackerProvider = DoubleCheck.provider(com.yandex.passport.legacy.analytics.AccountTracker_Factory.create(provideAndroidAccountManagerHelperProvider,
                provideEventReporterProvider, provideAnalyticsHelperProvider));
        authSdkProviderHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.authsdk.AuthSdkProviderHelper_Factory.create(provideAccountsRetrieverProvider));
        // Memoized smsretriever helper. The SMS command performer uses it here, and Domik's WebAm
        // view model gets it lazily.
        smsRetrieverHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.smsretriever.SmsRetriever_Factory.create(setApplicationContextProvider,
                preferenceStorageProvider));
        // The MVI login feature feeds the notification helper on the next statement, so it is
        // assigned first.
        slothFeatureProvider = DoubleCheck.provider(com.yandex.passport.internal.features.MviLoginFeatureFactory.create(flagRepositoryProvider));
        notificationHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.push.PushControllerFactory.create(setApplicationContextProvider,
                provideAccountsRetrieverProvider, provideEventReporterProvider, pushReporterProvider,
                flagRepositoryProvider, slothFeatureProvider, provideExperimentsHolderProvider, contextUtilsProvider,
                provideAnalyticalIdentifiersProvider, bindApplicationDetailsProvider));
        // This factory takes the analytics helper and the application details instead of
        // commonBackendQueryProvider.
        requestFactoryProvider8 = com.yandex.passport.internal.network.backend.requests.RequestDependenciesFactory.create(requestCreatorProvider,
                provideAnalyticsHelperProvider, bindApplicationDetailsProvider);
        experimentsRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.RequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.RequestConverterFactory.getInstance(),
                requestFactoryProvider8));
        experimentReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.reporters.NetworkReporterFactory.create(eventReporterProvider,
                reportingFeatureProvider));
        experimentsParserProvider = com.yandex.passport.internal.flags.experiments.ExperimentsReporterProvider.create(experimentReporterProvider);
        // The fetcher depends on the request, the holder, the parser and the reporter from the
        // lines above.
        experimentsFetcherProvider = DoubleCheck.provider(com.yandex.passport.internal.flags.experiments.ExperimentsReporterFactory.create(experimentsRequestProvider,
                provideExperimentsHolderProvider, experimentsParserProvider, experimentReporterProvider,
                provideAnalyticalIdentifiersProvider));
        updateEnqueuePerformerProvider = com.yandex.passport.internal.flags.experiments.ExperimentsContextFactory.create(setApplicationContextProvider,
                provideCoroutineScopesProvider, provideCoroutineDispatchersProvider);
        experimentsUpdaterProvider = DoubleCheck.provider(com.yandex.passport.internal.flags.experiments.ExperimentsConfigFactory.create(provideExperimentsHolderProvider,
                provideClockProvider, providePermissionManagerProvider, updateEnqueuePerformerProvider));
        domikStatefulReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.DomikStatefulReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
        // The debug info util reads the account manager helper and the accounts retriever. The
        // sloth and bouncer child components take this provider.
        provideDebugInfoUtilProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.PassportProcessGlobalModule_ProvideDebugInfoUtilFactory.create(passportProcessGlobalModule,
                setApplicationContextProvider, provideAnalyticsHelperProvider,
                provideAndroidAccountManagerHelperProvider, provideAccountsRetrieverProvider,
                provideExperimentsHolderProvider));
        requestFactoryProvider9 = com.yandex.passport.internal.network.backend.requests.ErrorRequestFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        countrySuggestionRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.LoginRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider9));
        countrySuggestionUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.RequestUseCaseFactory.create(provideCoroutineDispatchersProvider,
                countrySuggestionRequestProvider));
        // The bind phone helper needs both the suggested language and the country suggestion use
        // cases, assigned above.
        bindPhoneHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bind_phone.BindPhoneViewModelFactory.create(provideBackendClientChooserProvider,
                provideAccountsRetrieverProvider, provideAccountsUpdaterProvider, suggestedLanguageUseCaseProvider,
                countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
        currentAccountAnalyticsHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.AnalyticsReporterFactory.create(setApplicationContextProvider,
                preferenceStorageProvider, currentAccountManagerProvider, provideDatabaseHelperProvider,
                provideEventReporterProvider, setPropertiesProvider, provideLegacyDatabaseHelperProvider,
                provideClockProvider));
        requestFactoryProvider10 = com.yandex.passport.internal.network.backend.requests.ApiRequestParamsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        // An unwrapped pair: neither the factory nor the X-token request is memoized.
        authXTokenRequestProvider = com.yandex.passport.internal.network.backend.requests.ApiRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider10);
        // The profile helper takes the synchronizer and the X-token request, so both appear
        // earlier in this pass.
        personProfileHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.ContextAccountsStorageFactory.create(setApplicationContextProvider,
                provideAccountsRetrieverProvider, provideBackendClientChooserProvider, accountSynchronizerProvider,
                preferenceStorageProvider, provideClockProvider, contextUtilsProvider, provideEventReporterProvider,
                authXTokenRequestProvider));
        ssoContentProviderHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.sso.SsoContentProviderHelper_Factory.create(ssoApplicationsResolverProvider,
                ssoAccountsSyncHelperProvider, masterTokenActionReporterProvider));
        requestFactoryProvider11 = com.yandex.passport.internal.network.backend.requests.SendAuthToTrackRequest_RequestFactory_Factory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        sendAuthToTrackRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.SendAuthToTrackRequest_Factory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider11,
                provideMasterTokenTombstoneManagerProvider));
        resultTransformerProvider = com.yandex.passport.internal.network.backend.requests.ComplexAnalyticsFactory.create(provideAnalyticsTrackerWrapperProvider);
        requestFactoryProvider12 = com.yandex.passport.internal.network.backend.requests.ComplexCredentialsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider, masterCredentialsProvider);
        // The device code request combines a no-input factory from ComplexNoArgFactory.create(),
        // the result transformer and a credentials-aware request factory.
        getDeviceCodeRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.ComplexRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.ComplexNoArgFactory.create(),
                resultTransformerProvider, requestFactoryProvider12));
        deviceAuthorizationHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.ClientAccountsRequestsFactory.create(provideBackendClientChooserProvider,
                provideAccountsRetrieverProvider, sendAuthToTrackRequestProvider, getDeviceCodeRequestProvider));
        appBindReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.AppBindReporter_Factory.create(provideAnalyticsTrackerWrapperProvider));
        socialBrowserReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.EventLoggerFactory.create(provideAnalyticsTrackerWrapperProvider));
        authByTrackReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.TrackerFactory.create(provideAnalyticsTrackerWrapperProvider));
        fetchAndSaveMasterAccountUseCaseProvider = com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCaseFactory.create(provideCoroutineDispatchersProvider,
                fetchMasterAccountUseCaseProvider, accountsSaverProvider);
        resultTransformerProvider2 = com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest_ResultTransformer_Factory.create(provideAnalyticsTrackerWrapperProvider);
        requestFactoryProvider13 = com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest_RequestFactory_Factory.create(requestCreatorProvider,
                commonBackendQueryProvider, masterCredentialsProvider);
        // The cookie master token request takes a response transformer factory created inline plus
        // the two providers from the previous statements.
        getMasterTokenByCookieRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest_Factory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest_ResponseTransformer_Factory.create(),
                resultTransformerProvider2, requestFactoryProvider13));
        authByCookieUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase_Factory.create(provideCoroutineDispatchersProvider,
                fetchAndSaveMasterAccountUseCaseProvider, getMasterTokenByCookieRequestProvider));
        socialReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.SessionReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
        autoLoginControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.autologin.AutologinAccountChooser_Factory.create(clientTokenGettingInteractorProvider,
                preferenceStorageProvider, setPropertiesProvider));
        // The token dropping interactor needs the push scheduler from initialize and the accounts
        // retriever target.
        clientTokenDroppingInteractorProvider = DoubleCheck.provider(com.yandex.passport.internal.core.tokens.TokenStoreFactory.create(provideDatabaseHelperProvider,
                provideLegacyDatabaseHelperProvider, provideEventReporterProvider,
                pushSubscriptionSchedulerProvider, provideAccountsRetrieverProvider));
        linkageCandidateFinderProvider = DoubleCheck.provider(com.yandex.passport.internal.core.linkage.LinkedAccountFinderFactory.create(provideAccountsRetrieverProvider,
                provideClockProvider));
        linkagePerformerProvider = DoubleCheck.provider(com.yandex.passport.internal.core.linkage.AccountLinkerFactory.create(provideAccountsRetrieverProvider,
                provideAccountsUpdaterProvider, provideBackendClientChooserProvider));
        authorizationInTrackHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.ContextClientAccountsFactory.create(setApplicationContextProvider,
                provideBackendClientChooserProvider, provideAccountsRetrieverProvider));
        // The internal provider helper comes late because its twenty-two arguments draw on many
        // earlier groups. PushEventFactory.getInstance() is its only non-field input.
        internalProviderHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.provider.ProviderDataFactory.create(preferenceStorageProvider,
                provideAccountsRetrieverProvider, provideAccountsUpdaterProvider,
                provideBackendClientChooserProvider, setPropertiesProvider, loginControllerProvider,
                autoLoginControllerProvider, provideEventReporterProvider, clientTokenGettingInteractorProvider,
                clientTokenDroppingInteractorProvider, notificationHelperProvider,
                pushSubscriptionSchedulerProvider, linkageCandidateFinderProvider, linkagePerformerProvider,
                provideDebugInfoUtilProvider, accountsRemoverProvider, personProfileHelperProvider,
                linkageRefresherProvider, deviceAuthorizationHelperProvider, authorizationInTrackHelperProvider,
                experimentsOverridesProvider, com.yandex.passport.internal.push.PushEventFactory.getInstance()));
        dearDiaryFeatureProvider = DoubleCheck.provider(com.yandex.passport.internal.features.MetricaLoggingFeatureFactory.create(flagRepositoryProvider));
        // Start of the diary chain: the Passport database, its method DAO, the entity recorder,
        // the arguments recorder and the diary recorder, each reading the one before.
        providePassportDatabaseProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.DatabaseModule_ProvidePassportDatabaseFactory.create(databaseModule,
                setApplicationContextProvider));
        provideDiaryMethodDaoProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.DatabaseModule_ProvideDiaryMethodDaoFactory.create(databaseModule,
                providePassportDatabaseProvider));
        diaryEntityRecorderProvider = DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiaryRepositoryFactory.create(provideCoroutineDispatchersProvider,
                provideDiaryMethodDaoProvider));
        diaryArgumentsRecorderProvider = DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiaryEventFactory.create(provideClockProvider,
                diaryEntityRecorderProvider));
        diaryRecorderProvider = DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiaryReporterFactory.create(dearDiaryFeatureProvider,
                provideClockProvider, diaryEntityRecorderProvider, diaryArgumentsRecorderProvider,
                provideCoroutineDispatchersProvider));
        requestFactoryProvider14 = com.yandex.passport.internal.network.backend.requests.BaseRequestArgsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        getCodeByMasterTokenRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.BaseRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider14));
        requestFactoryProvider15 = com.yandex.passport.internal.network.backend.requests.GetChallengeRequest_RequestFactory_Factory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        // Unwrapped challenge request. The memoized challenge use case in initialize3 is its only
        // reader.
        getChallengeRequestProvider = com.yandex.passport.internal.network.backend.requests.GetChallengeRequest_Factory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider15);
        findMasterAccountUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.FindMasterAccountUseCaseFactory.create(provideCoroutineDispatchersProvider,
                provideAccountsRetrieverProvider));
        // The client token DAO is created last in this pass. initialize3 needs it for the client
        // token use case.
        provideClientTokenDaoProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.AccountDaoFactory.create(databaseModule,
                provideDatabaseHelperProvider));
    }
    // Builds the providers for token requests, use cases, sloth performers and SMS/registration requests.
    private void initialize3(com.yandex.passport.internal.di.module.CommonModule commonModule,
            com.yandex.passport.internal.di.module.DatabaseModule databaseModule, com.yandex.passport.internal.di.module.NetworkModule networkModule,
            com.yandex.passport.internal.di.module.PassportDependencyModule passportDependencyModule, Context context, IReporterInternal reporterInternal,
            com.yandex.passport.internal.properties.PassportProperties passportProperties) {
        resultTransformerProvider3 = com.yandex.passport.internal.network.backend.requests.AnalyticsRequestFactory.create(provideAnalyticsTrackerWrapperProvider);
        requestFactoryProvider16 = com.yandex.passport.internal.network.backend.requests.UserInfoRequestParamsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        // A chained assignment: the raw local clientTokenRequest holds the same memoized provider
        // as the field and is passed on below.
        Provider clientTokenRequest = getClientTokenByMasterTokenRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.UserInfoRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.EmptyRequestFactory.getInstance(), resultTransformerProvider3,
                requestFactoryProvider16));
        // Reads provideClientTokenDaoProvider from the end of initialize2. The local
        // clientTokenUseCase is then fed into the challenge use case.
        Provider clientTokenUseCase = getClientTokenUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.GetClientTokenUseCaseFactory.create(provideCoroutineDispatchersProvider,
                setPropertiesProvider, provideClientTokenDaoProvider, provideLegacyDatabaseHelperProvider,
                provideAccountsUpdaterProvider, provideEventReporterProvider, clientTokenRequest, provideBaseUrlDispatcherProvider,
                provideDatabaseHelperProvider));
        getChallengeUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.GetChallengeUseCaseFactory.create(provideCoroutineDispatchersProvider,
                getChallengeRequestProvider, provideBaseUrlDispatcherProvider, findMasterAccountUseCaseProvider,
                clientTokenUseCase, bindApplicationDetailsProvider));
        // The logout use case joins the accounts retriever, the token dropper, the autologin
        // chooser and the current account manager.
        logoutUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.TokenUseCaseFactory.create(provideCoroutineDispatchersProvider,
                provideAccountsRetrieverProvider, clientTokenDroppingInteractorProvider,
                autoLoginControllerProvider, currentAccountManagerProvider, provideEventReporterProvider));
        setCurrentAccountUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.SelectAccountUseCaseFactory.create(provideCoroutineDispatchersProvider,
                provideAccountsRetrieverProvider, currentAccountManagerProvider, provideEventReporterProvider));
        requestFactoryProvider17 = com.yandex.passport.internal.network.backend.requests.CredentialRequestFactory.create(requestCreatorProvider,
                commonBackendQueryProvider, masterCredentialsProvider);
        getCodeByCookieRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.TokenRequestFactory2.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.SimpleRequestFactory.getInstance(), requestFactoryProvider17));
        requestFactoryProvider18 = com.yandex.passport.internal.network.backend.requests.token.MasterTokenRequestArgsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider, masterCredentialsProvider);
        // Two header and argument factories are created inline with create() and passed alongside
        // requestFactoryProvider18.
        getMasterTokenByDeviceCodeRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.token.MasterTokenByDeviceCodeRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.token.DeviceCodeRequestHeadersFactory.create(),
                com.yandex.passport.internal.network.backend.requests.token.DeviceCodeRequestArgsFactory.create(), requestFactoryProvider18));
        requestFactoryProvider19 = com.yandex.passport.internal.network.backend.requests.token.MasterTokenRequestFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        // The local masterTokenByCode alias carries this memoized request into the code
        // authorization use case.
        Provider masterTokenByCode = getMasterTokenByCodeRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.token.MasterTokenByCodeRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.token.MasterTokenByCodeRequestBodyFactory.create(),
                com.yandex.passport.internal.network.backend.requests.token.MasterTokenByCodeRequestArgsFactory.create(), requestFactoryProvider19));
        authorizeByCodeUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCaseFactory.create(provideCoroutineDispatchersProvider,
                fetchAndSaveMasterAccountUseCaseProvider, masterTokenByCode, masterCredentialsProvider));
        // The result of the assignment is cast to AltRequestArgsFactory, so
        // AltRequestArgsFactory.create has to return that class, or construction fails here with
        // ClassCastException.
        AltRequestArgsFactory altRequestArgs = (AltRequestArgsFactory) (requestFactoryProvider20 = AltRequestArgsFactory.create(requestCreatorProvider, commonBackendQueryProvider));
        // Same cast pattern. The local altBaseRequest is the unwrapped provider stored in
        // updateAvatarRequestProvider.
        AltBaseRequestFactory altBaseRequest = (AltBaseRequestFactory) (updateAvatarRequestProvider = AltBaseRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, altRequestArgs));
        // The avatar use case gets altBaseRequest as created, not passed through DoubleCheck.provider. It
        // also reads accountSynchronizerProvider, which must already be assigned.
        updateAvatarUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.ContextUseCaseFactory.create(setApplicationContextProvider,
                provideCoroutineDispatchersProvider, altBaseRequest, provideAccountsRetrieverProvider,
                accountSynchronizerProvider));
        // Assigns provideDiaryUploadDaoProvider inside the argument list, then builds the memoized
        // DAO wrapper on it and on the dispatchers.
        diaryUploadDaoWrapperProvider = DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiaryDatabaseFactory.create(provideDiaryUploadDaoProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.DiaryModule.provideDiaryUploadDao(databaseModule,
                providePassportDatabaseProvider)), provideCoroutineDispatchersProvider));
        Provider diaryReporter = diaryReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiaryReporterWrapperFactory.create(eventReporterProvider));
        // The upload use case needs the diary feature, the DAO wrapper, the clock and the diary
        // reporter assigned just above.
        diaryUploadUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiarySessionFactory.create(provideCoroutineDispatchersProvider,
                dearDiaryFeatureProvider, diaryUploadDaoWrapperProvider, provideClockProvider, diaryReporter));
        // The same cast-on-assignment pattern gives the submit request a typed local argument
        // factory.
        com.yandex.passport.internal.network.backend.requests.FifthArgsFactory fifthArgs = (com.yandex.passport.internal.network.backend.requests.FifthArgsFactory) (requestFactoryProvider21 = com.yandex.passport.internal.network.backend.requests.FifthArgsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider));
        deviceAuthorizationSubmitRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.FifthRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, fifthArgs));
        com.yandex.passport.internal.network.backend.requests.ThirdRequestArgsFactory thirdArgs = (com.yandex.passport.internal.network.backend.requests.ThirdRequestArgsFactory) (requestFactoryProvider22 = com.yandex.passport.internal.network.backend.requests.ThirdRequestArgsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider));
        deviceAuthorizationCommitRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.ThirdRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, thirdArgs));
        // This is stored straight from the factory, without DoubleCheck.provider, unlike most providers
        // around it.
        providePushSubscriptionManagerProvider = com.yandex.passport.internal.features.PushServiceFactory.create(makePushGreatAgainFeatureProvider);
        getUpgradeUrlUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.upgrader.AccountUpgraderFactory.create(provideAccountsRetrieverProvider,
                completeStatusRequestProvider, contextUtilsProvider));
        roundaboutFeatureProvider = DoubleCheck.provider(com.yandex.passport.internal.features.RoundaboutFeatureFactory.create(flagRepositoryProvider));
        challengeFeatureProvider = DoubleCheck.provider(com.yandex.passport.internal.features.FamilyChallengeFeatureFactory.create(flagRepositoryProvider));
        childrenInfoFeatureProvider = DoubleCheck.provider(com.yandex.passport.internal.features.ChildrenInfoFeatureFactory.create(flagRepositoryProvider));
        // The local advancedLogout alias is what the feature registry receives.
        Provider advancedLogout = advancedLogoutFeatureProvider = DoubleCheck.provider(com.yandex.passport.internal.features.AdvancedLogoutFeatureFactory.create(flagRepositoryProvider));
        // The registry takes nine providers. The push feature placeholder was filled in
        // initialize, so it already has its delegate here.
        featuresProvider = DoubleCheck.provider(com.yandex.passport.internal.features.FeatureSetFactory.create(featureFlagResolverProvider,
                makePushGreatAgainFeatureProvider, roundaboutFeatureProvider, slothFeatureProvider,
                challengeFeatureProvider, childrenInfoFeatureProvider, dearDiaryFeatureProvider, advancedLogout,
                reportingFeatureProvider));
        requestFactoryProvider23 = com.yandex.passport.internal.network.backend.requests.token.MasterTokenByTrackIdRequestArgsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider, masterCredentialsProvider);
        // The track id request uses a body factory created inline and a credentials-aware request
        // factory.
        getMasterTokenByTrackIdRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.token.MasterTokenByTrackIdRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.token.TrackIdRequestBodyFactory.create(), requestFactoryProvider23));
        // The sloth auth delegate wraps the cookie authorization use case from initialize2.
        slothAuthDelegateImplProvider = DoubleCheck.provider(com.yandex.passport.internal.sloth.AuthorizeSlothFactory.create(authByCookieUseCaseProvider));
        // The authorization URL use case takes the unwrapped X-token request.
        getAuthorizationUrlUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCaseFactory.create(provideCoroutineDispatchersProvider,
                provideAccountsRetrieverProvider, provideBaseUrlDispatcherProvider, authXTokenRequestProvider));
        // The NetworkStackFactory provider is stored in urlRestorerProvider and cast for the local
        // networkStack, which the QR use case receives.
        com.yandex.passport.internal.network.NetworkStackFactory networkStack = (com.yandex.passport.internal.network.NetworkStackFactory) (urlRestorerProvider = com.yandex.passport.internal.network.NetworkStackFactory.create(setApplicationContextProvider,
                provideAnalyticsHelperProvider, localeHelperProvider, bindApplicationDetailsProvider));
        Provider authQrUseCase = authQrUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.NetworkUseCaseFactory.create(provideCoroutineDispatchersProvider,
                networkStack, personProfileHelperProvider, clientTokenDroppingInteractorProvider));
        // Unwrapped retrying wrapper around the memoized QR use case.
        retryingProvider = com.yandex.passport.internal.usecase.NestedUseCaseFactory.create(provideCoroutineDispatchersProvider, authQrUseCase);
        Provider showAuthCodeUseCase = showAuthCodeUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.ShowAuthCodeUseCaseFactory.create(provideCoroutineDispatchersProvider,
                urlRestorerProvider, personProfileHelperProvider));
        retryingProvider2 = com.yandex.passport.internal.usecase.ShowAuthCodeRetryingUseCaseFactory.create(provideCoroutineDispatchersProvider, showAuthCodeUseCase);
        // Scope URL use case. The local alias passes it to the sloth URL provider.
        Provider scopeUrlUseCase = scopeUrlUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.UseCaseFactory0.create(provideCoroutineDispatchersProvider,
                getAuthorizationUrlUseCaseProvider, bindUiLanguageProvider, provideBaseUrlDispatcherProvider,
                clientTokenDroppingInteractorProvider));
        // The sloth URL provider collects the authorization URL use case and the three use cases
        // built just above.
        slothUrlProviderImplProvider = DoubleCheck.provider(com.yandex.passport.internal.sloth.SlothUsecasesFactory.create(getAuthorizationUrlUseCaseProvider,
                retryingProvider, retryingProvider2, scopeUrlUseCase));
        slothBaseUrlProviderImplProvider = DoubleCheck.provider(com.yandex.passport.internal.sloth.NetworkSlothFactory.create(provideBaseUrlDispatcherProvider));
        // Unwrapped EULA support. The sloth dependencies below and the EULA performer take this
        // provider.
        webAmEulaSupportProvider = com.yandex.passport.internal.ui.domik.webam.WebAmStateFactory.create(setApplicationContextProvider,
                setPropertiesProvider);
        // The sloth reporter reads provideReporterProvider, not eventReporterProvider.
        slothReportDelegateImplProvider = DoubleCheck.provider(com.yandex.passport.internal.sloth.SlothReporterFactory.create(provideReporterProvider,
                reportingFeatureProvider));
        Provider slothWebParams = slothWebParamsProviderImplProvider = DoubleCheck.provider(com.yandex.passport.internal.sloth.SlothAnalyticsFactory.create(provideAnalyticsHelperProvider,
                bindApplicationDetailsProvider));
        // The sloth dependencies gather ten inputs, all assigned earlier in this pass or before
        // it.
        slothDependenciesFactoryProvider = DoubleCheck.provider(com.yandex.passport.internal.sloth.SlothHostFactory.create(setApplicationContextProvider,
                provideCoroutineDispatchersProvider, slothAuthDelegateImplProvider, slothUrlProviderImplProvider,
                slothBaseUrlProviderImplProvider, webAmEulaSupportProvider, flagRepositoryProvider,
                slothReportDelegateImplProvider, bindUiLanguageProvider, slothWebParams));
        // From here on each command performer is stored without DoubleCheck.provider. Only the binders and
        // configurations built from them pass through it.
        getCustomEulaStringsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.WebamPerformerFactory.create(webAmEulaSupportProvider);
        // provideTwoFactorOtpProvider is assigned and memoized inside the argument list of the OTP
        // performer.
        getOtpCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.LimitedPerformerFactory.create(provideTwoFactorOtpProvider = DoubleCheck.provider(LimitedApiFactory.create(passportDependencyModule,
                setPropertiesProvider)));
        getPhoneRegionCodeCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.ContextPerformerFactory.create(setApplicationContextProvider);
        getSmsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.SmsRetrieverPerformerFactory.create(setApplicationContextProvider,
                smsRetrieverHelperProvider, domikStatefulReporterProvider, provideCoroutineScopesProvider);
        debugOnlyGetSmsVerificationHashPerformerProvider = com.yandex.passport.internal.sloth.performers.AuthorizePerformerFactory.create(setApplicationContextProvider);
        getXTokenClientIdCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.PropertiesPerformerFactory.create(setPropertiesProvider);
        // provideSmartLockInterfaceProvider is assigned inline here, and the save-credentials
        // performer a few lines down reuses it.
        requestLoginCredentialsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.SmartLockPerformerFactory.create(provideSmartLockInterfaceProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.SmartLockFactory.create(networkModule,
                provideEventReporterProvider, setApplicationContextProvider)));
        requestMagicLinkParamsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.AnalyticsPerformerFactory.create(setPropertiesProvider,
                provideAnalyticsHelperProvider);
        // savedExperimentsProvider is assigned inline and left unwrapped.
        requestSavedExperimentsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.ExperimentsPerformerFactory.create(savedExperimentsProvider = com.yandex.passport.internal.flags.experiments.ExperimentsDependencyFactory.create(experimentsOverridesProvider,
                flagRepositoryProvider));
        // Cast on assignment again. The local smartLockStatePerformer is the tenth performer given
        // to the primary binder.
        com.yandex.passport.internal.sloth.performers.SmartLockStatePerformerFactory smartLockStatePerformer = (com.yandex.passport.internal.sloth.performers.SmartLockStatePerformerFactory) (saveLoginCredentialsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.SmartLockStatePerformerFactory.create(provideSmartLockInterfaceProvider));
        // Two bindings in one statement: primarySlothPerformBinderProvider gets the ten
        // performers, and the standalone configuration wraps it. initialize4 reads the binder
        // again.
        slothStandalonePerformConfigurationProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.sloth.SlothPerformerFactory.create(primarySlothPerformBinderProvider = DoubleCheck.provider(com.yandex.passport.internal.sloth.performers.PerformersFactory.create(getCustomEulaStringsCommandPerformerProvider,
                getOtpCommandPerformerProvider, getPhoneRegionCodeCommandPerformerProvider,
                getSmsCommandPerformerProvider, debugOnlyGetSmsVerificationHashPerformerProvider,
                getXTokenClientIdCommandPerformerProvider, requestLoginCredentialsCommandPerformerProvider,
                requestMagicLinkParamsCommandPerformerProvider, requestSavedExperimentsCommandPerformerProvider, smartLockStatePerformer))));
        // Memoized web card event sender. Both web card performers below get this one instance.
        webCardEventSenderProvider = DoubleCheck.provider(com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSenderFactory.getInstance());
        Provider changePasswordUseCase = changePasswordUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.ClientUseCaseFactory.create(provideCoroutineDispatchersProvider,
                provideAccountsRetrieverProvider, provideBackendClientChooserProvider, bindUiLanguageProvider,
                tldResolverProvider, personProfileHelperProvider));
        beginChangePasswordFlowCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.webcard.BeginChangePasswordFlowCommandPerformerFactory.create(webCardEventSenderProvider,
                changePasswordUseCase);
        com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformerFactory setPopupSizeCommandPerformer = (com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformerFactory) (setPopupSizeCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformerFactory.create(webCardEventSenderProvider,
                flagRepositoryProvider));
        // The web card binder gets six performers, four of which are shared with the primary
        // binder.
        slothWebCardPerformConfigurationProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothConfigurationFactory.create(webCardSlothPerformBinderProvider = DoubleCheck.provider(com.yandex.passport.internal.sloth.performers.webcard.WebCardPerformerBinderFactory.create(beginChangePasswordFlowCommandPerformerProvider,
                setPopupSizeCommandPerformer, getPhoneRegionCodeCommandPerformerProvider, requestSavedExperimentsCommandPerformerProvider,
                getCustomEulaStringsCommandPerformerProvider, requestLoginCredentialsCommandPerformerProvider))));
        bouncerReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.reporters.BouncerReporterFactory.create(eventReporterProvider,
                reportingFeatureProvider));
        Provider challengeReporter = challengeReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.reporters.AuthUsecaseReporterFactory.create(eventReporterProvider,
                reportingFeatureProvider));
        // The challenge helper combines the challenge and authorization URL use cases, the UI
        // language, the challenge feature and the auth use case reporter.
        challengeHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.challenge.ChallengeHelperFactory.create(provideBaseUrlDispatcherProvider,
                getChallengeUseCaseProvider, getAuthorizationUrlUseCaseProvider, bindUiLanguageProvider,
                challengeFeatureProvider, challengeReporter));
        deleteAccountUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.DeleteAccountUseCaseFactory.create(provideCoroutineDispatchersProvider,
                provideAccountsUpdaterProvider, provideEventReporterProvider, provideDatabaseHelperProvider));
        // Unwrapped availability check built from the MVI login feature.
        webAmUtilsProvider = com.yandex.passport.internal.ui.domik.webam.WebAmPresenterFactory.create(slothFeatureProvider);
        responseTransformerProvider2 = com.yandex.passport.internal.network.backend.requests.RequestDataFactory.create(provideClockProvider);
        FourthCredentialsFactory fourthCredentials = (FourthCredentialsFactory) (requestFactoryProvider24 = FourthCredentialsFactory.create(requestCreatorProvider, commonBackendQueryProvider));
        // The phonish registration request gets the clock-based response transformer and the typed
        // local argument factory.
        Provider registerPhonishRequest = registerPhonishRequestProvider = DoubleCheck.provider(FourthRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, responseTransformerProvider2,
                fourthCredentials));
        Provider registerPhonishUseCase = registerPhonishUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.SimpleUseCaseFactory.create(provideCoroutineDispatchersProvider,
                registerPhonishRequest));
        // The Domik login helper needs the login controller, the password request and the phonish
        // registration use case.
        domikLoginHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.ClientPropertiesAccountUseCaseFactory.create(provideBackendClientChooserProvider,
                setPropertiesProvider, loginControllerProvider, authorizeByPasswordRequestProvider, registerPhonishUseCase));
        requestFactoryProvider25 = com.yandex.passport.internal.network.backend.requests.ThirdRequestHelperFactory.create(requestCreatorProvider, commonBackendQueryProvider);
        Provider smsCodeSendingRequest = smsCodeSendingRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.ThirdRequestFactory2.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, com.yandex.passport.internal.network.backend.requests.PingRequestParamsFactory.create(),
                requestFactoryProvider25));
        // smsCodeSendingUseCaseProvider is created inside this statement. The three other
        // RequestSmsUseCase providers and initialize4 reuse it.
        requestSmsUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.TrackUseCaseFactory.create(smsCodeSendingUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.SmsCodeSendingUseCaseFactory.create(provideCoroutineDispatchersProvider,
                smsCodeSendingRequest, bindApplicationDetailsProvider)), contextUtilsProvider,
                com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), suggestedLanguageUseCaseProvider,
                countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
        // Same factory and arguments as the previous statement, yet it has its own DoubleCheck, so
        // it holds a second RequestSmsUseCase.
        requestSmsUseCaseProvider2 = DoubleCheck.provider(com.yandex.passport.internal.usecase.TrackUseCaseFactory.create(smsCodeSendingUseCaseProvider,
                contextUtilsProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), suggestedLanguageUseCaseProvider,
                countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
        startAuthorizationUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.StartAuthorizationUseCaseFactory.create(loginControllerProvider,
                flagRepositoryProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), suggestedLanguageUseCaseProvider,
                provideCoroutineDispatchersProvider));
        requestFactoryProvider26 = com.yandex.passport.internal.network.backend.requests.AccountRequestParamsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        loginSuggestionsRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.FourthRequestFactory2.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.AccountRequestBodyFactory.create(), requestFactoryProvider26));
        requestFactoryProvider27 = NetworkRequestFactory.create(requestCreatorProvider, commonBackendQueryProvider);
        socialRegistrationStartRequestProvider = DoubleCheck.provider(ConfigRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, PlainRequestFactory.getInstance(),
                requestFactoryProvider27));
        // Social registration start needs the login suggestions and social start requests built
        // just above.
        socialRegistrationStartUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.SocialRegistrationStartUseCaseFactory.create(provideCoroutineDispatchersProvider,
                provideBackendClientChooserProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), contextUtilsProvider,
                suggestedLanguageUseCaseProvider, countrySuggestionUseCaseProvider, loginSuggestionsRequestProvider,
                socialRegistrationStartRequestProvider));
        requestFactoryProvider28 = com.yandex.passport.internal.network.backend.requests.RegisterRequestParamsFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        loginValidationRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.RegisterRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                com.yandex.passport.internal.network.backend.requests.RegisterRequestBodyFactory.create(), requestFactoryProvider28));
        // Third RequestSmsUseCase, with the same inputs as the first two.
        requestSmsUseCaseProvider3 = DoubleCheck.provider(com.yandex.passport.internal.usecase.TrackUseCaseFactory.create(smsCodeSendingUseCaseProvider,
                contextUtilsProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), suggestedLanguageUseCaseProvider,
                countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
        requestFactoryProvider29 = AuthorizeRequestParamsFactory.create(requestCreatorProvider, commonBackendQueryProvider);
        smsCodeVerificationRequestProvider = DoubleCheck.provider(AuthorizeRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, AuthorizeRequestBodyFactory.create(),
                requestFactoryProvider29));
        requestFactoryProvider30 = com.yandex.passport.internal.network.backend.requests.ClientRequestFactory.create(requestCreatorProvider,
                commonBackendQueryProvider);
        magicLinkStatusRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.PagedRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, ModelRequestFactory.getInstance(),
                requestFactoryProvider30));
        // Fourth RequestSmsUseCase, again with identical inputs, used by the lite registration
        // screens.
        requestSmsUseCaseProvider4 = DoubleCheck.provider(com.yandex.passport.internal.usecase.TrackUseCaseFactory.create(smsCodeSendingUseCaseProvider,
                contextUtilsProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), suggestedLanguageUseCaseProvider,
                countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
        requestFactoryProvider31 = AltCredentialsFactory.create(requestCreatorProvider, commonBackendQueryProvider);
        // validatePhoneNumberRequestProvider is assigned last in this pass. initialize4 reads it
        // for the registration start use case.
        validatePhoneNumberRequestProvider = DoubleCheck.provider(AltComplexRequestFactory.create(provideCoroutineDispatchersProvider,
                provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, AltNoArgFactory.create(),
                requestFactoryProvider31));
    }
    /**
     * Declared after initialize3 yet assigned there. Java lets instance methods use fields
     * declared anywhere in the class.
     */
    private Provider<AltComplexRequest> validatePhoneNumberRequestProvider;
    /**
     * Last wiring pass: the registration start use case, the clipboard chain and the bouncer sloth
     * configuration, all of which need providers from initialize3.
     */
    private void initialize4(
        com.yandex.passport.internal.di.module.CommonModule commonModule,
        com.yandex.passport.internal.di.module.DatabaseModule databaseModule,
        com.yandex.passport.internal.di.module.NetworkModule networkModule,
        com.yandex.passport.internal.di.module.PassportDependencyModule passportDependencyModule,
        Context setApplicationContext,
        IReporterInternal reporterInternal,
        com.yandex.passport.internal.properties.PassportProperties setProperties) {

      // Registration start needs smsCodeSendingUseCaseProvider and
      // validatePhoneNumberRequestProvider, both from initialize3.
      this.startRegistrationUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.StartRegistrationUseCase_Factory.create(provideBackendClientChooserProvider, loginControllerProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), flagRepositoryProvider, smsCodeSendingUseCaseProvider, provideCoroutineDispatchersProvider, suggestedLanguageUseCaseProvider, validatePhoneNumberRequestProvider));
      // Nested assignments: the clipboard manager first, then the unwrapped system clipboard
      // writer on it, then the memoized controller wrapping the writer.
      this.provideClipboardControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideClipboardControllerFactory.create(passportDependencyModule, clipboardControllerImplProvider = com.yandex.passport.internal.clipboard.SystemClipboardWriter_Factory.create(provideClipboardManagerProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideClipboardManagerFactory.create(passportDependencyModule, setApplicationContextProvider)))));
      // Reuses the memoized primary perform binder, so the bouncer and standalone sloth
      // configurations share one binder instance.
      this.slothBouncerPerformConfigurationProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformConfiguration_Factory.create(primarySlothPerformBinderProvider));
    }
    /**
     * Each call builds a new child component with its own screen-level providers over this parent.
     * Preconditions.checkNotNull throws NullPointerException for a null argument before anything
     * is built.
     */
    @Override
    public com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothComponent createAuthSdkSlothComponent(
        com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothArguments authSdkSlothModule) {
      dagger.internal.Preconditions.checkNotNull(authSdkSlothModule);
      return new AuthSdkSlothComponentImpl(passportProcessGlobalComponentImpl, authSdkSlothModule);
    }
    /**
     * A new DomikComponentImpl per call. Its routers are memoized per child, while its view models
     * use this parent's providers.
     */
    @Override
    public com.yandex.passport.internal.ui.domik.di.DomikComponent createDomikComponent(
        com.yandex.passport.internal.ui.domik.di.DomikDependencies domikModule) {
      dagger.internal.Preconditions.checkNotNull(domikModule);
      return new DomikComponentImpl(passportProcessGlobalComponentImpl, domikModule);
    }
    /**
     * The given module goes into a fresh bouncer activity component. A null module fails at
     * checkNotNull.
     */
    @Override
    public com.yandex.passport.internal.ui.bouncer.BouncerActivityComponent createLoginActivityComponent(
        com.yandex.passport.internal.ui.bouncer.BouncerActivityModule bouncerActivityModule) {
      dagger.internal.Preconditions.checkNotNull(bouncerActivityModule);
      return new BouncerActivityComponentImpl(passportProcessGlobalComponentImpl, bouncerActivityModule);
    }
    /**
     * A fresh bouncer model component per call, so each call yields a separate store.
     */
    @Override
    public com.yandex.passport.internal.ui.bouncer.model.BouncerModelComponent createLoginModelComponent(
        BouncerActivityTwm.ModelParams modelParams) {
      dagger.internal.Preconditions.checkNotNull(modelParams);
      return new BouncerModelComponentImpl(passportProcessGlobalComponentImpl, modelParams);
    }
    /**
     * A fresh logout activity component per call, sharing this parent's event reporter and EULA
     * support.
     */
    @Override
    public com.yandex.passport.internal.ui.challenge.logout.LogoutActivityComponent createLogoutActivityComponent(
        com.yandex.passport.internal.ui.challenge.logout.LogoutActivityModule logoutActivityModule) {
      dagger.internal.Preconditions.checkNotNull(logoutActivityModule);
      return new LogoutActivityComponentImpl(passportProcessGlobalComponentImpl, logoutActivityModule);
    }
    /**
     * A fresh set-current-account activity component per call.
     */
    @Override
    public com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivityComponent createSetCurrentAccountActivityComponent(
        com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivityModule setCurrentAccountActivityModule) {
      dagger.internal.Preconditions.checkNotNull(setCurrentAccountActivityModule);
      return new SetCurrentAccountActivityComponentImpl(passportProcessGlobalComponentImpl, setCurrentAccountActivityModule);
    }
    /**
     * A fresh standalone sloth component per call, sharing the parent's scopes and debug info
     * util.
     */
    @Override
    public com.yandex.passport.internal.ui.sloth.StandaloneSlothComponent createStandaloneSlothComponent(
        com.yandex.passport.internal.ui.sloth.StandaloneSlothArgs standaloneSlothModule) {
      dagger.internal.Preconditions.checkNotNull(standaloneSlothModule);
      return new StandaloneSlothComponentImpl(passportProcessGlobalComponentImpl, standaloneSlothModule);
    }
    /**
     * A fresh web card sloth component. The args must carry a non-null activity and params.
     */
    @Override
    public com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothComponent createWebCardSlothComponent(
        com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothArgs webCardSlothModule) {
      dagger.internal.Preconditions.checkNotNull(webCardSlothModule);
      return new WebCardSlothComponentImpl(passportProcessGlobalComponentImpl, webCardSlothModule);
    }
    /**
     * Stores the two raw inputs, then runs the four wiring passes in order. Reordering them breaks
     * the graph: initialize2 fills placeholders created by initialize, initialize3 reads the
     * client token DAO from initialize2, and initialize4 reads providers from initialize3.
     */
    private PassportProcessGlobalComponentImpl(
        com.yandex.passport.internal.di.module.CommonModule commonModuleParam,
        com.yandex.passport.internal.di.module.DatabaseModule databaseModuleParam,
        com.yandex.passport.internal.di.module.NetworkModule networkModuleParam,
        com.yandex.passport.internal.di.module.PassportDependencyModule passportDependencyModuleParam,
        Context setApplicationContextParam,
        IReporterInternal reporterInternalParam,
        com.yandex.passport.internal.properties.PassportProperties setPropertiesParam) {

      // Stored before wiring. getProperties, getCodeByUidPerformer and Domik view models read this
      // field directly rather than through setPropertiesProvider.
      this.setProperties = setPropertiesParam;
      this.setApplicationContext = setApplicationContextParam;
      // First pass. It creates the placeholders that the next pass fills.
      initialize(commonModuleParam, databaseModuleParam, networkModuleParam, passportDependencyModuleParam, setApplicationContextParam, reporterInternalParam, setPropertiesParam);
      // Fills the placeholders. After it returns, none of the five is left without a delegate.
      initialize2(commonModuleParam, databaseModuleParam, networkModuleParam, passportDependencyModuleParam, setApplicationContextParam, reporterInternalParam, setPropertiesParam);
      // Needs initialize2's client token DAO and accounts synchronizer.
      initialize3(commonModuleParam, databaseModuleParam, networkModuleParam, passportDependencyModuleParam, setApplicationContextParam, reporterInternalParam, setPropertiesParam);
      // Needs initialize3's binder, SMS sending use case and phone validation request.
      initialize4(commonModuleParam, databaseModuleParam, networkModuleParam, passportDependencyModuleParam, setApplicationContextParam, reporterInternalParam, setPropertiesParam);
    }
    /**
     * Builds a new performer on each call from five memoized instances, including the submit and
     * commit device authorization requests.
     */
    private com.yandex.passport.internal.methods.performer.AcceptDeviceAuthorizationPerformer acceptDeviceAuthorizationPerformer() {
      return new com.yandex.passport.internal.methods.performer.AcceptDeviceAuthorizationPerformer(provideAccountsRetrieverProvider.get(), bindUiLanguageProvider.get(), deviceAuthorizationSubmitRequestProvider.get(), deviceAuthorizationCommitRequestProvider.get(), masterCredentialsProvider.get());
    }
    /**
     * Wraps the memoized code authorization use case in a new performer.
     */
    private com.yandex.passport.internal.methods.performer.AuthorizeByCodePerformer authorizeByCodePerformer() {
      return new com.yandex.passport.internal.methods.performer.AuthorizeByCodePerformer(authorizeByCodeUseCaseProvider.get());
    }
    /**
     * Wraps the memoized cookie authorization use case in a new performer.
     */
    private com.yandex.passport.internal.methods.performer.AuthorizeByCookiePerformer authorizeByCookiePerformer() {
      return new com.yandex.passport.internal.methods.performer.AuthorizeByCookiePerformer(authByCookieUseCaseProvider.get());
    }
    /**
     * Builds a new device code use case through authorizeByDeviceCodeUseCase() each time, so the
     * use case is not shared between performers.
     */
    private com.yandex.passport.internal.methods.performer.AuthorizeByDeviceCodePerformer authorizeByDeviceCodePerformer() {
      return new com.yandex.passport.internal.methods.performer.AuthorizeByDeviceCodePerformer(authorizeByDeviceCodeUseCase());
    }
    /**
     * Constructs the use case directly around a fresh fetch-and-save use case. No provider field
     * memoizes it.
     */
    private com.yandex.passport.internal.usecase.authorize.AuthorizeByDeviceCodeUseCase authorizeByDeviceCodeUseCase(
        ) {
      return new com.yandex.passport.internal.usecase.authorize.AuthorizeByDeviceCodeUseCase(provideCoroutineDispatchersProvider.get(), fetchAndSaveMasterAccountUseCase(), getMasterTokenByDeviceCodeRequestProvider.get());
    }
    /**
     * Returns a LoginPerformer built on the memoized login controller.
     */
    private com.yandex.passport.internal.methods.performer.LoginPerformer authorizeByRawJsonPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.LoginPerformer(loginControllerProvider.get());
    }
    /**
     * Goes through getAuthorizeByTrackIdUseCase(), which builds a fresh use case per call.
     */
    private com.yandex.passport.internal.methods.performer.AuthorizeByTrackIdPerformer authorizeByTrackIdPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.AuthorizeByTrackIdPerformer(getAuthorizeByTrackIdUseCase());
    }
    /**
     * Also built on the memoized login controller, so this performer and the one above drive the
     * same controller.
     */
    private com.yandex.passport.internal.methods.performer.AuthorizeByUserCredentialsPerformer authorizeByUserCredentialsPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.AuthorizeByUserCredentialsPerformer(loginControllerProvider.get());
    }
    /**
     * Builds a new fetch-and-save use case from a new fetch use case and the memoized saver.
     * fetchAndSaveMasterAccountUseCaseProvider is not consulted.
     */
    private com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase fetchAndSaveMasterAccountUseCase(
        ) {
      return new com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase(provideCoroutineDispatchersProvider.get(), fetchMasterAccountUseCase(), accountsSaverProvider.get());
    }
    /**
     * Constructs a new fetch use case from the memoized user info request and event reporter.
     */
    private com.yandex.passport.internal.usecase.FetchMasterAccountUseCase fetchMasterAccountUseCase(
        ) {
      return new com.yandex.passport.internal.usecase.FetchMasterAccountUseCase(provideCoroutineDispatchersProvider.get(), getUserInfoRequestProvider.get(), provideEventReporterProvider.get());
    }
    /**
     * Each account lookup performer built here receives the memoized accounts retriever. Only the
     * performer objects are new per call.
     */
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
    /**
     * Combines the retriever, the upgrade status use case and the upgrade reporter, all three
     * memoized.
     */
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
     * Passes the setProperties field directly rather than the provider.
     */
    private com.yandex.passport.internal.methods.performer.GetCodeByUidPerformer getCodeByUidPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetCodeByUidPerformer(provideAccountsRetrieverProvider.get(), provideAccountsUpdaterProvider.get(), getCodeByMasterTokenRequestProvider.get(), setProperties);
    }
    private com.yandex.passport.internal.methods.performer.GetCurrentAccountPerformer getCurrentAccountPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetCurrentAccountPerformer(currentAccountManagerProvider.get());
    }
    /**
     * Shares the memoized device authorization helper with sendAuthToTrackPerformer.
     */
    private com.yandex.passport.internal.methods.performer.GetDeviceCodePerformer getDeviceCodePerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetDeviceCodePerformer(deviceAuthorizationHelperProvider.get());
    }
    private com.yandex.passport.internal.methods.performer.GetUidByNormalizedLoginPerformer getUidByNormalizedLoginPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetUidByNormalizedLoginPerformer(provideAccountsRetrieverProvider.get());
    }
    /**
     * Reads the memoized application details and the extra uid DAO, the same pair the setter
     * performer uses.
     */
    private com.yandex.passport.internal.methods.performer.GetExtraUidsPerformer getUidsForPushSubscriptionPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.GetExtraUidsPerformer(bindApplicationDetailsProvider.get(), provideExtraUidsForPushSubscriptionDaoProvider.get());
    }
    private com.yandex.passport.internal.methods.performer.IsMasterTokenValidPerformer isMasterTokenValidPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.IsMasterTokenValidPerformer(provideAccountsRetrieverProvider.get(), provideMasterTokenTombstoneManagerProvider.get());
    }
    /**
     * The logout performer pairs the challenge use case with the logout use case.
     */
    private com.yandex.passport.internal.methods.performer.LogoutPerformer logoutPerformer() {
      return new com.yandex.passport.internal.methods.performer.LogoutPerformer(getChallengeUseCaseProvider.get(), logoutUseCaseProvider.get());
    }
    /**
     * Uses getAccountUpgradeRefuseUseCase(), so each performer gets a new SkipUpgradeUseCase.
     */
    private com.yandex.passport.internal.methods.performer.OnAccountUpgradeDeclinedPerformer onAccountUpgradeDeclinedPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.OnAccountUpgradeDeclinedPerformer(getAccountUpgradeRefuseUseCase());
    }
    private com.yandex.passport.internal.methods.performer.SendAuthToTrackPerformer sendAuthToTrackPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.SendAuthToTrackPerformer(deviceAuthorizationHelperProvider.get());
    }
    /**
     * Combines the challenge use case, the current account manager and the account selection use
     * case.
     */
    private com.yandex.passport.internal.methods.performer.SetCurrentAccountPerformer setCurrentAccountPerformer(
        ) {
      return new com.yandex.passport.internal.methods.performer.SetCurrentAccountPerformer(getChallengeUseCaseProvider.get(), currentAccountManagerProvider.get(), setCurrentAccountUseCaseProvider.get());
    }
    /**
     * Passes providePushSubscriptionManagerProvider itself, so the performer resolves the manager
     * when it calls get() rather than at construction.
     */
    private com.yandex.passport.internal.methods.performer.SetUidsForPushSubscriptionPerformer setUidsForPushSubscriptionPerformer(
        ) {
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
     * Builds a new UserAgreementHelper from the raw context and properties on each call, separate
     * from webAmEulaSupportProvider. Domik's webAmUrlChecker uses it.
     */
    private com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper webAmEulaSupport() {
      return new com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper(setApplicationContext, setProperties);
    }
    /**
     * A new builder per call. It carries this parent, so the logout component it builds reads the
     * challenge helper and use cases from here.
     */
    @Override
    public com.yandex.passport.internal.ui.challenge.logout.LogoutComponent.Builder createLogoutComponent() {
      return new LogoutComponentBuilder(passportProcessGlobalComponentImpl);
    }
    /**
     * A new builder per call, again carrying this parent for the challenge helper and account
     * selection bindings.
     */
    @Override
    public com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountComponent.Builder createSetCurrentAccountComponent(
        ) {
      return new SetCurrentAccountComponentBuilder(passportProcessGlobalComponentImpl);
    }
    /**
     * Returns the memoized synchronizer shared with the sync adapter, the profile helper and the
     * avatar use case.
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
     * Not memoized: every call constructs a new launch use case from memoized parts.
     */
    @Override
    public com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase getAccountUpgradeLaunchUseCase() {
      return new com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase(provideCoroutineDispatchersProvider.get(), getUpgradeUrlUseCaseProvider.get(), provideAccountsRetrieverProvider.get(), accountUpgradeReporterProvider.get());
    }
    /**
     * A fresh SkipUpgradeUseCase per call. onAccountUpgradeDeclinedPerformer also goes through
     * here.
     */
    @Override
    public com.yandex.passport.internal.upgrader.SkipUpgradeUseCase getAccountUpgradeRefuseUseCase() {
      return new com.yandex.passport.internal.upgrader.SkipUpgradeUseCase(provideCoroutineDispatchersProvider.get(), provideAccountsRetrieverProvider.get(), upgradeStatusStashUpdaterProvider.get(), accountUpgradeReporterProvider.get());
    }
    @Override
    public UpgradeReporter getAccountUpgradeReporter() {
      return accountUpgradeReporterProvider.get();
    }
    /**
     * A fresh use case per call over the stash updater and the accounts retriever.
     */
    @Override
    public com.yandex.passport.internal.upgrader.MarkUpgradeNotNeededUseCase getAccountUpgradeSuccessUseCase() {
      return new com.yandex.passport.internal.upgrader.MarkUpgradeNotNeededUseCase(provideCoroutineDispatchersProvider.get(), upgradeStatusStashUpdaterProvider.get(), provideAccountsRetrieverProvider.get());
    }
    /**
     * Returns the backuper through its placeholder, which has its delegate once the constructor
     * has finished.
     */
    @Override
    public AccountsBackuper getAccountsBackuper() {
      return accountsBackuperProvider.get();
    }
    /**
     * Returns the announcer through its placeholder, filled in initialize2.
     */
    @Override
    public com.yandex.passport.internal.core.announcing.AccountsAnnouncer getAccountsChangesAnnouncer() {
      return accountsChangesAnnouncerProvider.get();
    }
    /**
     * Reaches the accounts retriever set by initialize2.
     */
    @Override
    public com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever getAccountsRetriever() {
      return provideAccountsRetrieverProvider.get();
    }
    @Override
    public AccountsSaver getAccountsSaver() {
      return accountsSaverProvider.get();
    }
    @Override
    public com.yandex.passport.internal.core.accounts.AccountsUpdater getAccountsUpdater() {
      return provideAccountsUpdaterProvider.get();
    }
    @Override
    public com.yandex.passport.common.analytics.AnalyticsHelper getAnalyticsHelper() {
      return provideAnalyticsHelperProvider.get();
    }
    @Override
    public com.yandex.passport.internal.analytics.AppAnalyticsTracker getAnalyticsTrackerWrapper() {
      return provideAnalyticsTrackerWrapperProvider.get();
    }
    @Override
    public com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper getAndroidAccountManagerHelper() {
      return provideAndroidAccountManagerHelperProvider.get();
    }
    @Override
    public com.yandex.passport.internal.core.announcing.AnnouncementBroadcaster getAnnouncingHelper() {
      return announcingHelperProvider.get();
    }
    @Override
    public com.yandex.passport.internal.analytics.AppBindReporter getAppBindReporter() {
      return appBindReporterProvider.get();
    }
    /**
     * Returns the raw context field, not setApplicationContextProvider. Both hold the same object.
     */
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
     * A new view model per call, built on the memoized cookie use case and event reporter.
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
     * A new use case per call, around a new fetch-and-save use case and the memoized track id
     * request.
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
    public com.yandex.passport.common.TimeProvider getClock() {
      return provideClockProvider.get();
    }
    /**
     * Returns contextUtilsProvider's object, which is not the one bindUiLanguageProvider returns.
     */
    @Override
    public com.yandex.passport.internal.UiLanguageProvider getContextUtils() {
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
    /**
     * Returns the PassportAnalyticsReporter binding, not eventReporterProvider.
     */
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
    public com.yandex.passport.internal.database.AccountDatabaseHelper getLegacyDatabaseHelper() {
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
    public com.yandex.passport.internal.report.reporters.PlaceReporter getMasterTokenActionReporter() {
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
     * Builds a new dispatcher on each call with twenty-six performers created fresh by the private
     * methods above. The argument order must match the PassportMethodPerformer constructor, since
     * Java binds arguments by position.
     */
    @Override
    public com.yandex.passport.internal.methods.performer.PassportMethodPerformer getMethodPerformDispatcher() {
      return new com.yandex.passport.internal.methods.performer.PassportMethodPerformer(internalProviderHelperProvider.get(),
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
    /**
     * Returns the field, not setPropertiesProvider. Both wrap the object handed to the builder.
     */
    @Override
    public com.yandex.passport.internal.properties.PassportProperties getProperties() {
      return setProperties;
    }
    /**
     * A new parser on every call. Nothing is memoized for it.
     */
    @Override
    public com.yandex.passport.internal.push.PushMessageParser getPushPayloadFactory() {
      return new com.yandex.passport.internal.push.PushMessageParser();
    }
    @Override
    public com.yandex.passport.internal.report.reporters.MasterTokenReporter getPushReporter() {
      return pushReporterProvider.get();
    }
    /**
     * Calls PushServiceFactory.provide on the current push feature each time instead of reading
     * providePushSubscriptionManagerProvider.
     */
    @Override
    public PushSubscriptionManager3 getPushSubscriptionManager() {
      return com.yandex.passport.internal.features.PushServiceFactory.provide(makePushGreatAgainFeatureProvider.get());
    }
    @Override
    public com.yandex.passport.internal.push.PushSubscriptionScheduler getPushSubscriptionScheduler() {
      return pushSubscriptionSchedulerProvider.get();
    }
    /**
     * A fresh ExperimentFlagsProvider per call, separate from savedExperimentsProvider. Domik's
     * WebAm view model uses this path.
     */
    @Override
    public com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider getSavedExperimentsProvider() {
      return new com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider(experimentsOverridesProvider.get(),
          flagRepositoryProvider.get());
    }
    @Override
    public com.yandex.passport.internal.sloth.SlothDependenciesFactory getSlothDependenciesFactory() {
      return slothDependenciesFactoryProvider.get();
    }
    @Override
    public com.yandex.passport.internal.ui.sloth.PerformDependenciesFactory getSlothStandalonePerformConfiguration() {
      return slothStandalonePerformConfigurationProvider.get();
    }
    @Override
    public com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothDependenciesProvider getSlothWebCardPerformConfiguration() {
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
     * Constructs a new PassportUrlBuilder on each call from the same inputs urlRestorerProvider
     * uses, rather than calling that provider.
     */
    @Override
    public com.yandex.passport.internal.network.PassportUrlBuilder getUrlRestorer() {
      return new com.yandex.passport.internal.network.PassportUrlBuilder(setApplicationContext,
          provideAnalyticsHelperProvider.get(), localeHelperProvider.get(),
          bindApplicationDetailsProvider.get());
    }
    /**
     * A fresh WebAmAvailability per call, independent of webAmUtilsProvider.
     */
    @Override
    public com.yandex.passport.internal.ui.domik.webam.WebAmAvailability getWebAmUtils() {
      return new com.yandex.passport.internal.ui.domik.webam.WebAmAvailability(slothFeatureProvider.get());
    }
    @Override
    public com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender getWebCardEventSender() {
      return webCardEventSenderProvider.get();
    }
    /**
     * A fresh WebCaseFactory per call over the memoized client chooser.
     */
    @Override
    public com.yandex.passport.internal.ui.webview.webcases.WebCaseFactory getWebCaseFactory() {
      return new com.yandex.passport.internal.ui.webview.webcases.WebCaseFactory(provideBackendClientChooserProvider.get());
    }
  }

  /**
   * Screen-level component for set-current-account. It builds one memoized activity provider from
   * the module and derives the web view UI, controller, orientation lock, web slab and challenge
   * UI from it, while the event reporter and EULA support come from the parent.
   */
  private static final class SetCurrentAccountActivityComponentImpl
      implements com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivityComponent {
    private Provider<com.yandex.passport.internal.ui.OrientationLock> activityOrientationControllerProvider;
    private Provider<com.yandex.passport.internal.ui.challenge.ChallengeUi> challengeUiProvider;
    private Provider<Activity> getActivityProvider;
    /**
     * Unwrapped, and it reads the parent's unwrapped EULA support provider.
     */
    private Provider<com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker> webAmUrlCheckerProvider;
    private Provider<com.yandex.passport.internal.ui.common.web.WebViewStateController> webViewControllerProvider;
    private Provider<WebViewSlab> webViewSlabProvider;
    private Provider<com.yandex.passport.internal.ui.common.web.WebViewUi> webViewUiProvider;
    private final SetCurrentAccountActivityComponentImpl setCurrentAccountActivityComponentImpl = this;
    /**
     * The parent whose provider fields this component reads. It must be assigned before initialize
     * runs.
     */
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    /**
     * Wires the activity chain first, because every UI binding below reads getActivityProvider.
     */
    private void initialize(com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivityModule setActivity) {
      // The activity provider feeds the web view UI, which in turn feeds the web view controller.
      webViewControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebFactory.create(webViewUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebActivityFactory.create(getActivityProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.ActivityModule_ProvideActivityFactory.create(setActivity))))));
      webAmUrlCheckerProvider = com.yandex.passport.internal.ui.domik.webam.WebAmRouterFactory.create(passportProcessGlobalComponentImpl.webAmEulaSupportProvider);
      activityOrientationControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.ActivityOrientationControllerModule.create(getActivityProvider));
      // The web slab needs the UI, activity, controller, parent event reporter, URL checker and
      // orientation lock, so it comes after all of them.
      webViewSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebViewSlabFactory.create(webViewUiProvider,
          getActivityProvider, webViewControllerProvider,
          passportProcessGlobalComponentImpl.provideEventReporterProvider, webAmUrlCheckerProvider,
          activityOrientationControllerProvider));
      // The challenge UI is built on the same memoized activity provider as the web slab.
      challengeUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.challenge.ChallengeUi_Factory.create(getActivityProvider));
    }
    /**
     * Sets the parent first, because initialize reads its fields.
     */
    private SetCurrentAccountActivityComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl,
        com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivityModule setActivity) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
      initialize(setActivity);
    }
    /**
     * Memoized, so repeated calls on one component return the same challenge UI.
     */
    @Override
    public com.yandex.passport.internal.ui.challenge.ChallengeUi getUi() {
      return challengeUiProvider.get();
    }
    @Override
    public WebViewSlab getWebSlab() {
      return webViewSlabProvider.get();
    }
  }

  /**
   * The same wiring as the set-current-account activity component, for the logout screen, written
   * with a local variable for each provider.
   */
  private static final class LogoutActivityComponentImpl implements LogoutActivityComponent {
    private Provider<Activity> getActivityProvider;
    private Provider<OrientationLock> activityOrientationControllerProvider;
    private Provider<WebAmUrlChecker> webAmUrlCheckerProvider;
    private Provider<WebViewUi> webViewUiProvider;
    private Provider<WebViewStateController> webViewControllerProvider;
    private Provider<WebViewSlab> webViewSlabProvider;
    private Provider<ChallengeUi> challengeUiProvider;
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    private final LogoutActivityComponentImpl logoutActivityComponentImpl = this;
    /**
     * Locals hold each provider so later statements can pass them without rereading the matching
     * field.
     */
    private void initialize(final LogoutActivityModule params) {
        Provider<Activity> provideActivity = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(params));
        getActivityProvider = provideActivity;
        Provider<WebViewUi> provider = DoubleCheck.provider(WebActivityFactory.create(provideActivity));
        webViewUiProvider = provider;
        Provider<WebViewStateController> provider2 = DoubleCheck.provider(WebFactory.create(provider));
        webViewControllerProvider = provider2;
        this.webAmUrlCheckerProvider = WebAmRouterFactory.create(passportProcessGlobalComponentImpl.webAmEulaSupportProvider);
        Provider<OrientationLock> provide = DoubleCheck.provider(ActivityOrientationControllerModule.create(getActivityProvider));
        activityOrientationControllerProvider = provide;
        // Passes provider2 and provide, the locals for the controller and the orientation lock,
        // which hold the same providers as the fields set just above.
        Provider<WebViewSlab> create = DoubleCheck.provider(WebViewSlabFactory.create(webViewUiProvider, getActivityProvider, provider2, passportProcessGlobalComponentImpl.provideEventReporterProvider, webAmUrlCheckerProvider, provide));
        webViewSlabProvider = create;
        this.challengeUiProvider = DoubleCheck.provider(ChallengeUi_Factory.create(getActivityProvider));
    }
    /**
     * Sets the parent before initialize, which reads its event reporter and EULA support
     * providers.
     */
    private LogoutActivityComponentImpl(PassportProcessGlobalComponentImpl arg, LogoutActivityModule params) {
        passportProcessGlobalComponentImpl = arg;
        initialize(params);
    }
    @Override
    public ChallengeUi getUi() {
        return challengeUiProvider.get();
    }
    @Override
    public WebViewSlab getWebSlab() {
        return webViewSlabProvider.get();
    }
  }

  /**
   * Screen-level sloth component. Activity, string repository, orientation and debug delegates
   * feed a UI dependency factory, which together with a wish consumer produces the slab and then
   * the slab view returned by getUi.
   */
  private static final class StandaloneSlothComponentImpl implements StandaloneSlothComponent {
    private Provider<SlothParams> getParametersProvider;
    private Provider<Activity> getActivityProvider;
    private Provider<OrientationLock> activityOrientationControllerProvider;
    private Provider<SlothStringRepository> slothStringRepositoryImplProvider;
    private Provider<OrientationDelegate> slothOrientationLockerImplProvider;
    private Provider<DebugInformationDelegate> slothDebugInformationDelegateImplProvider;
    private Provider<SlothDependenciesFactory> slothUiDependenciesFactoryProvider;
    private Provider<SlothWishConsumer> standaloneWishConsumerProvider;
    private Provider<SlothSlabProvider> standaloneSlothSlabProvider;
    private Provider<SlothSlabView> standaloneSlothUiProvider;
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    private final StandaloneSlothComponentImpl standaloneSlothComponentImpl = this;
    private void initialize(final StandaloneSlothArgs params) {
        // The activity provider comes from SlothActivityFactory over the args, and everything else
        // in this component starts from it.
        Provider<Activity> create = DoubleCheck.provider(SlothActivityFactory.create(params));
        getActivityProvider = create;
        // This provider and the debug-information provider below are not passed through
        // DoubleCheck.provider, unlike the rest of this graph.
        this.slothStringRepositoryImplProvider = SlothRouterFactory.create(SlothStringsProvider.getInstance());
        Provider<OrientationLock> provideOrientationController = DoubleCheck.provider(ActivityOrientationControllerModule.create(getActivityProvider));
        activityOrientationControllerProvider = provideOrientationController;
        this.slothOrientationLockerImplProvider = DoubleCheck.provider(SlothUiFactory.create(provideOrientationController));
        // The debug delegate wraps the parent's memoized debug info util.
        this.slothDebugInformationDelegateImplProvider = SlothHelperFactory.create(passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
        // Unwrapped UI dependency factory. Only the memoized slab provider reads it, so it is
        // asked once through that path.
        this.slothUiDependenciesFactoryProvider = SlothComponentFactory.create(getActivityProvider, slothStringRepositoryImplProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, slothOrientationLockerImplProvider, slothDebugInformationDelegateImplProvider);
        Provider<SlothWishConsumer> create2 = DoubleCheck.provider(SlothActivityProviderFactory.create(getActivityProvider));
        standaloneWishConsumerProvider = create2;
        Provider<SlothSlabProvider> create3 = DoubleCheck.provider(SlothStateFactory.create(slothUiDependenciesFactoryProvider, create2));
        standaloneSlothSlabProvider = create3;
        this.standaloneSlothUiProvider = DoubleCheck.provider(SlothSessionFactory.create(create3));
        // Parameters are read from the args independently of the UI chain, so this line does not
        // depend on its position in initialize.
        this.getParametersProvider = DoubleCheck.provider(SlothParamsFactory.create(params));
    }
    private StandaloneSlothComponentImpl(PassportProcessGlobalComponentImpl arg, StandaloneSlothArgs params) {
        passportProcessGlobalComponentImpl = arg;
        initialize(params);
    }
    @Override
    public SlothParams getParams() {
        return getParametersProvider.get();
    }
    @Override
    public SlothSlabView getUi() {
        return standaloneSlothUiProvider.get();
    }
  }

  /**
   * Auth SDK variant of the standalone sloth component. Its wiring is the same up to the wish
   * consumer, then it uses auth-SDK-specific slab, UI and parameter factories.
   */
  private static final class AuthSdkSlothComponentImpl implements AuthSdkSlothComponent {
    private Provider<SlothParams> getParametersProvider;
    private Provider<Activity> getActivityProvider;
    private Provider<OrientationLock> activityOrientationControllerProvider;
    private Provider<SlothStringRepository> slothStringRepositoryImplProvider;
    private Provider<OrientationDelegate> slothOrientationLockerImplProvider;
    private Provider<DebugInformationDelegate> slothDebugInformationDelegateImplProvider;
    private Provider<SlothDependenciesFactory> slothUiDependenciesFactoryProvider;
    private Provider<SlothWishConsumer> standaloneWishConsumerProvider;
    private Provider<AuthSdkSlabProvider> authSdkSlothSlabProvider;
    private Provider<AuthSdkSlab> authSdkSlothUiProvider;
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    private final AuthSdkSlothComponentImpl authSdkSlothComponentImpl = this;
    private void initialize(final AuthSdkSlothArguments params) {
        // The activity comes from the auth SDK activity module factory.
        Provider<Activity> create = DoubleCheck.provider(AuthSdkSlothActivityModule_ProvideActivityFactory.create(params));
        getActivityProvider = create;
        this.slothStringRepositoryImplProvider = SlothRouterFactory.create(SlothStringsProvider.getInstance());
        Provider<OrientationLock> provideOrientationController = DoubleCheck.provider(ActivityOrientationControllerModule.create(getActivityProvider));
        activityOrientationControllerProvider = provideOrientationController;
        this.slothOrientationLockerImplProvider = DoubleCheck.provider(SlothUiFactory.create(provideOrientationController));
        this.slothDebugInformationDelegateImplProvider = SlothHelperFactory.create(passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
        this.slothUiDependenciesFactoryProvider = SlothComponentFactory.create(getActivityProvider, slothStringRepositoryImplProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, slothOrientationLockerImplProvider, slothDebugInformationDelegateImplProvider);
        Provider<SlothWishConsumer> create2 = DoubleCheck.provider(SlothActivityProviderFactory.create(getActivityProvider));
        standaloneWishConsumerProvider = create2;
        // The slab is built from the UI dependency factory and the wish consumer, and the UI on
        // the next line wraps it.
        Provider<AuthSdkSlabProvider> provide = DoubleCheck.provider(AuthSdkSlothSlabModule_ProvideSlabFactory.create(slothUiDependenciesFactoryProvider, create2));
        authSdkSlothSlabProvider = provide;
        this.authSdkSlothUiProvider = DoubleCheck.provider(AuthSdkSlothUiModule_ProvideUiFactory.create(provide));
        this.getParametersProvider = DoubleCheck.provider(AuthSdkSlothParamsModule_ProvideParamsFactory.create(params));
    }
    private AuthSdkSlothComponentImpl(PassportProcessGlobalComponentImpl arg, AuthSdkSlothArguments params) {
        passportProcessGlobalComponentImpl = arg;
        initialize(params);
    }
    @Override
    public SlothParams getParams() {
        return getParametersProvider.get();
    }
    @Override
    public AuthSdkSlab getUi() {
        return authSdkSlothUiProvider.get();
    }
  }

  /**
   * Web card variant of the sloth components. It takes the activity and params straight from
   * WebCardSlothArgs through InstanceFactory instead of module factories.
   */
  private static final class WebCardSlothComponentImpl implements WebCardSlothComponent {
    private Provider<SlothParams> getParametersProvider;
    private Provider<Activity> getActivityProvider;
    private Provider<OrientationLock> activityOrientationControllerProvider;
    private Provider<SlothStringRepository> slothStringRepositoryImplProvider;
    private Provider<OrientationDelegate> slothOrientationLockerImplProvider;
    private Provider<DebugInformationDelegate> slothDebugInformationDelegateImplProvider;
    private Provider<SlothDependenciesFactory> slothUiDependenciesFactoryProvider;
    private Provider<SlothWishConsumer> standaloneWishConsumerProvider;
    private Provider<WebCardSlothSlabHolder> webCardSlothSlabProvider;
    private Provider<WebCardLayout> webCardSlothUiProvider;
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    private final WebCardSlothComponentImpl webCardSlothComponentImpl = this;
    private void initialize(final WebCardSlothArgs params) {
        // InstanceFactory.create throws NullPointerException if params.getActivity() returns null,
        // so a web card component cannot be built without an activity.
        Provider<Activity> create = InstanceFactory.<Activity>create(params.getActivity());
        getActivityProvider = create;
        this.slothStringRepositoryImplProvider = SlothRouterFactory.create(SlothStringsProvider.getInstance());
        Provider<OrientationLock> provideOrientationController = DoubleCheck.provider(ActivityOrientationControllerModule.create(getActivityProvider));
        activityOrientationControllerProvider = provideOrientationController;
        this.slothOrientationLockerImplProvider = DoubleCheck.provider(SlothUiFactory.create(provideOrientationController));
        this.slothDebugInformationDelegateImplProvider = SlothHelperFactory.create(passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
        this.slothUiDependenciesFactoryProvider = SlothComponentFactory.create(getActivityProvider, slothStringRepositoryImplProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, slothOrientationLockerImplProvider, slothDebugInformationDelegateImplProvider);
        Provider<SlothWishConsumer> create2 = DoubleCheck.provider(SlothActivityProviderFactory.create(getActivityProvider));
        standaloneWishConsumerProvider = create2;
        Provider<WebCardSlothSlabHolder> provide = DoubleCheck.provider(WebCardSlothSlabModule_ProvideSlabFactory.create(slothUiDependenciesFactoryProvider, create2));
        webCardSlothSlabProvider = provide;
        // Unlike the other sloth variants, the web card UI factory also takes the activity
        // provider.
        this.webCardSlothUiProvider = DoubleCheck.provider(WebCardSlothUiModule_ProvideUiFactory.create(getActivityProvider, provide));
        // The same null rule as for the activity: a null getParams() fails here.
        this.getParametersProvider = InstanceFactory.create(params.getParams());
    }
    private WebCardSlothComponentImpl(PassportProcessGlobalComponentImpl arg, WebCardSlothArgs params) {
        passportProcessGlobalComponentImpl = arg;
        initialize(params);
    }
    @Override
    public SlothParams getParams() {
        return getParametersProvider.get();
    }
    @Override
    public WebCardLayout getUi() {
        return webCardSlothUiProvider.get();
    }
  }

  /**
   * Model-side bouncer component. It wires a reducer, seven root actors, ten middlewares, a wish
   * mapper and an events object from the parent's use cases and reporters, and combines them into
   * one memoized BouncerStore.
   */
  private static final class BouncerModelComponentImpl implements com.yandex.passport.internal.ui.bouncer.model.BouncerModelComponent {
    private Provider<com.yandex.passport.internal.usecase.BouncerAccountsUseCase> accountSortUseCaseProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver> additionalInfoSaverProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareList> bouncerActorsProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerEvents> bouncerEventsProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareProvider> bouncerMiddlewaresProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerStore> bouncerModelProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerReducer> bouncerReducerProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper> bouncerWishMapperProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeFinishMiddleware> challengeFinishMiddlewareProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeMiddleware> challengeStartMiddlewareProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.UserMiddleware> deleteAccountActorProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.FinishRegistrationActor> finishRegistrationActorProvider;
    private Provider<com.yandex.passport.internal.usecase.ChildAccountsUseCase> getChildrenInfoUseCaseProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.LoginMiddleware> getClientTokenActorProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.PaymentMiddleware> loadAccountsMiddlewareProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.CloseMiddleware> processEventActorProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.SlothWrapperMiddleware> processFallbackResultMiddlewareProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ErrorMiddleware> restartActorProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.AccountSourceMiddleware> routeActorProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ResultMiddleware> selectAccountMiddlewareProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.SelectChildMiddleware> selectChildMiddlewareProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ShowMansionMiddleware> showMansionMiddlewareProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformerFactory> slothSessionFactoryProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.AccountMiddleware> sortAccountsMiddlewareProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.StartSlothMiddleware> startSlothMiddlewareProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.FlagMiddleware> verifyResultActorProvider;
    private final BouncerModelComponentImpl bouncerModelComponentImpl = this;
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    /**
     * Builds the actors first, then the middlewares, then the store. The store statement has to
     * stay last because it reads the actor list, the middleware list, the wish mapper and the
     * events.
     */
    private void initialize(final BouncerActivityTwm.ActivityModule activityModule) {
        this.bouncerReducerProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.BouncerReducerFactory.create(this.passportProcessGlobalComponentImpl.bouncerReporterProvider));
        this.deleteAccountActorProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.UserUseCaseMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider));
        this.getClientTokenActorProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.LoginUseCaseMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.getClientTokenUseCaseProvider));
        this.verifyResultActorProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.FlagMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.flagRepositoryProvider, this.passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider, this.passportProcessGlobalComponentImpl.currentAccountManagerProvider));
        // getInstance() factories take no inputs, and DoubleCheck keeps one instance per model
        // component.
        this.finishRegistrationActorProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.ResetMiddlewareFactory.getInstance());
        this.processEventActorProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.CloseMiddlewareFactory.getInstance());
        this.routeActorProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.AccountMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.currentAccountManagerProvider));
        // The local restartActor is passed to the root actor list, which takes it in last
        // position.
        Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ErrorMiddleware> restartActor = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.ErrorMiddlewareFactory.getInstance());
        this.restartActorProvider = restartActor;
        this.bouncerActorsProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.RootMiddlewaresFactory.create(this.deleteAccountActorProvider, this.getClientTokenActorProvider, this.verifyResultActorProvider, this.finishRegistrationActorProvider, this.processEventActorProvider, this.routeActorProvider, restartActor));
        // Stored straight from its factory, without the DoubleCheck.provider wrap used by the middlewares
        // around it. It must be assigned before the payment middleware that consumes it.
        this.getChildrenInfoUseCaseProvider = com.yandex.passport.internal.usecase.ChildAccountsUseCaseFactory.create(this.passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, this.passportProcessGlobalComponentImpl.provideDatabaseHelperProvider, this.passportProcessGlobalComponentImpl.childrenInfoFeatureProvider);
        // Loads accounts with the parent's memoized use case and the unwrapped children info
        // provider from the line above.
        this.loadAccountsMiddlewareProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.PaymentMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.loadAccountsUseCaseProvider, this.getChildrenInfoUseCaseProvider));
        // Like the child-accounts use case, this is used without the DoubleCheck.provider wrap. The sort
        // middleware below receives this exact provider.
        Provider<com.yandex.passport.internal.usecase.BouncerAccountsUseCase> accountSortUseCase = com.yandex.passport.internal.usecase.CoroutineUseCaseFactory.create(this.passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider);
        this.accountSortUseCaseProvider = accountSortUseCase;
        this.sortAccountsMiddlewareProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.AccountUseCaseMiddlewareFactory.create(accountSortUseCase));
        this.selectAccountMiddlewareProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.ResultMiddlewareFactory.getInstance());
        this.selectChildMiddlewareProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.StubMiddlewareFactory.getInstance());
        this.showMansionMiddlewareProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.FeatureMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.slothFeatureProvider, this.passportProcessGlobalComponentImpl.setPropertiesProvider));
        // The sloth session factory combines the parent's sloth dependencies with the bouncer
        // perform configuration from initialize4.
        this.slothSessionFactoryProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.sloth.SlothSessionFactoryFactory.create(this.passportProcessGlobalComponentImpl.slothDependenciesFactoryProvider, this.passportProcessGlobalComponentImpl.slothBouncerPerformConfigurationProvider));
        this.additionalInfoSaverProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaverFactory.create());
        // The events provider is created before both sloth middlewares, which each read it.
        Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerEvents> bouncerEvents = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.BouncerEventsFactory.create(this.passportProcessGlobalComponentImpl.bouncerReporterProvider, this.additionalInfoSaverProvider));
        this.bouncerEventsProvider = bouncerEvents;
        this.startSlothMiddlewareProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.SlothMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.slothFeatureProvider, this.slothSessionFactoryProvider, bouncerEvents));
        this.processFallbackResultMiddlewareProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.SlothWrapperMiddlewareFactory.create(this.bouncerEventsProvider));
        this.challengeStartMiddlewareProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.challengeHelperProvider));
        this.challengeFinishMiddlewareProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.EmptyMiddlewareFactory.getInstance());
        Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.SetCurrentAccountMiddleware> setCurrentAccountMiddleware = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.UseCaseMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.setCurrentAccountUseCaseProvider));
        this.setCurrentAccountMiddlewareProvider = setCurrentAccountMiddleware;
        // The ten middlewares are passed in one fixed order. The store receives this composed
        // provider.
        this.bouncerMiddlewaresProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.ComposedMiddlewaresFactory.create(this.loadAccountsMiddlewareProvider, this.sortAccountsMiddlewareProvider, this.selectAccountMiddlewareProvider, this.selectChildMiddlewareProvider, this.showMansionMiddlewareProvider, this.startSlothMiddlewareProvider, this.processFallbackResultMiddlewareProvider, this.challengeStartMiddlewareProvider, this.challengeFinishMiddlewareProvider, setCurrentAccountMiddleware));
        Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper> bouncerWishMapper = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapperFactory.create(this.passportProcessGlobalComponentImpl.bouncerReporterProvider));
        this.bouncerWishMapperProvider = bouncerWishMapper;
        // The store is assembled last from the reducer, actors, middlewares, wish mapper and
        // events.
        this.bouncerModelProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.BouncerModelFactory.create(this.bouncerReducerProvider, this.bouncerActorsProvider, this.bouncerMiddlewaresProvider, bouncerWishMapper, this.bouncerEventsProvider));
    }
    private BouncerModelComponentImpl(final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, final BouncerActivityTwm.ActivityModule activityModule) {
        this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
        initialize(activityModule);
    }
    /**
     * Memoized, so repeated getModel calls on one component return the same store.
     */
    @Override // com.yandex.passport.internal.ui.bouncer.model.BouncerModelComponent
    public com.yandex.passport.internal.ui.bouncer.model.BouncerStore getModel() {
        return this.bouncerModelProvider.get();
    }
  }

  /**
   * Declares the providers for the bouncer screen's UI: the slabs, views, the roundabout adapter
   * and sheets, and the sloth helpers. Like the model component, it holds an explicit reference
   * to the process-wide component.
   *
   * Child component for BouncerActivity, wired from one BouncerModule. Activity,
   * ComponentActivity and BouncerActivity providers all come from that module, while reporters,
   * dispatchers and coroutine scopes come from the parent.
   */
  private static final class BouncerActivityComponentImpl implements com.yandex.passport.internal.ui.bouncer.BouncerActivityComponent {
    private Provider<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider;
    private Provider<AccountSlab> accountSlabProvider;
    private Provider<com.yandex.passport.internal.ui.OrientationLock> activityOrientationControllerProvider;
    private Provider<AddNewSlab> addNewSlabProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.BouncerStateRenderer> bouncerActivityRendererProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.BouncerView> bouncerActivityUiProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder> bouncerSlothSlabProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler> bouncerSlothWishConsumerProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;
    private Provider<ChildSlab> childSlabProvider;
    private Provider<CustomLogoSlab> customLogoSlabProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView> errorSlabDetailsUiProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi> errorSlabMessageUiProvider;
    private Provider<ErrorSlab> errorSlabProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider;
    private Provider<FallbackSlab> fallbackSlabProvider;
    private Provider<Activity> getActivityProvider;
    private Provider<BouncerActivity> getBouncerActivityProvider;
    private Provider<ComponentActivity> getComponentActivityProvider;
    private Provider<LoadingSlab> loadingSlabProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.loading.LoadingUi> loadingUiProvider;
    private Provider<LoadingWithBackgroundSlab> loadingWithBackgroundSlabProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi> loadingWithBackgroundUiProvider;
    private Provider<PhonishSlab> phonishSlabProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing> roundaboutAccountProcessingProvider;
    private Provider<RoundaboutAdapter> roundaboutAdapterProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet> roundaboutBottomsheetUiProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView> roundaboutFullscreenUiProvider;
    private Provider<RoundaboutInnerSlab> roundaboutInnerSlabProvider;
    private Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout> roundaboutInnerUiProvider;
    private Provider<RoundaboutSlab> roundaboutSlabProvider;
    private Provider<com.yandex.passport.internal.ui.sloth.DebugInformationDelegate> slothDebugInformationDelegateImplProvider;
    private Provider<com.yandex.passport.internal.ui.sloth.OrientationDelegate> slothOrientationLockerImplProvider;
    private Provider<com.yandex.passport.internal.ui.sloth.SlothStringRepository> slothStringRepositoryImplProvider;
    private Provider<com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory> slothUiDependenciesFactoryProvider;
    private Provider<com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker> webAmUrlCheckerProvider;
    private Provider<com.yandex.passport.internal.ui.common.web.WebViewStateController> webViewControllerProvider;
    private Provider<WebViewSlab> webViewSlabProvider;
    private Provider<com.yandex.passport.internal.ui.common.web.WebViewUi> webViewUiProvider;
    private Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider;
    private Provider<WrongAccountSlab> wrongAccountSlabProvider;
    private Provider<YandexLogoSlab> yandexLogoSlabProvider;
    private final BouncerActivityComponentImpl bouncerActivityComponentImpl = this;
    /**
     * Final, so it must be assigned in every constructor of this class before any provider
     * that reads process-wide dependencies is created.
     *
     * Shared parent component. It is read by initialize, so it is set before that call in the
     * constructor.
     */
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    // Scoped bindings are wrapped in a double-checked provider; the rest are created per request.
    private void initialize(final com.yandex.passport.internal.ui.bouncer.BouncerModule bouncerModule) {
        // The component activity feeds the wish source, which most slabs below read, so both come
        // first.
        this.getComponentActivityProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.ComponentActivityFactory.create(bouncerModule));
        this.bouncerWishSourceProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.BouncerHostFactory.create(getComponentActivityProvider));
        // A separate Activity provider from the same module. The sloth, roundabout, loading, error
        // and web bindings use it.
        this.getActivityProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.ActivityFactory.create(bouncerModule));
        this.slothStringRepositoryImplProvider = com.yandex.passport.internal.ui.sloth.SlothRouterFactory.create(com.yandex.passport.internal.ui.SlothStringsProvider.getInstance());
        this.activityOrientationControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.ActivityOrientationControllerModule.create(getActivityProvider));
        this.slothOrientationLockerImplProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.sloth.SlothUiFactory.create(activityOrientationControllerProvider));
        this.slothDebugInformationDelegateImplProvider = com.yandex.passport.internal.ui.sloth.SlothHelperFactory.create(passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
        // Unwrapped UI dependency factory, read once through the memoized sloth slab provider.
        this.slothUiDependenciesFactoryProvider = com.yandex.passport.internal.ui.sloth.SlothComponentFactory.create(getActivityProvider, slothStringRepositoryImplProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, slothOrientationLockerImplProvider, slothDebugInformationDelegateImplProvider);
        this.bouncerSlothWishConsumerProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandlerFactory.create(getActivityProvider, bouncerWishSourceProvider));
        this.bouncerSlothSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabFactory.create(slothUiDependenciesFactoryProvider, bouncerSlothWishConsumerProvider));
        // BouncerActivity provider, used by the activity UI, the roundabout slab and the fallback
        // slab.
        this.getBouncerActivityProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.BouncerActivityFactory.create(bouncerModule));
        this.bouncerActivityUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.BouncerRouterFactory.create(getBouncerActivityProvider));
        // Unwrapped. The roundabout adapter receives the provider itself.
        this.addNewSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlabFactory.create(getActivityProvider, bouncerWishSourceProvider);
        // Memoized delete dialog shared by the phonish and account slabs.
        this.accountDeleteDialogProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.AccountDeleteDialogFactory.create(getActivityProvider, bouncerWishSourceProvider));
        this.phonishSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlabFactory.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
        this.accountSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlabFactory.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
        this.childSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildSlabFactory.create(getActivityProvider, bouncerWishSourceProvider);
        // The adapter takes the four item slab providers, all four of which are unwrapped.
        this.roundaboutAdapterProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAdapterFactory.create(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider));
        this.roundaboutInnerUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutInnerUiFactory.create(getActivityProvider, roundaboutAdapterProvider));
        this.whiteLabelLogoSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.WhiteLabelLogoSlabFactory.create(getActivityProvider));
        this.yandexLogoSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.YandexLogoSlabFactory.create(getActivityProvider, passportProcessGlobalComponentImpl.bindUiLanguageProvider));
        this.customLogoSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.CustomLogoSlabFactory.create(getActivityProvider));
        // The inner roundabout slab needs the inner UI, the wish source and the three logo slabs
        // assigned above.
        this.roundaboutInnerSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutInnerSlabFactory.create(roundaboutInnerUiProvider, bouncerWishSourceProvider, whiteLabelLogoSlabProvider, yandexLogoSlabProvider, customLogoSlabProvider));
        this.roundaboutFullscreenUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutFullscreenUiFactory.create(getActivityProvider));
        this.roundaboutBottomsheetUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheetUiFactory.create(getActivityProvider));
        // Processing reads the parent's dispatchers and bouncer reporter plus the shared adapter.
        this.roundaboutAccountProcessingProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessingFactory.create(passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, roundaboutAdapterProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
        // The roundabout slab collects the inner slab, both outer UIs, the processing, the wish
        // source and the parent reporter.
        this.roundaboutSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutSlabFactory.create(getBouncerActivityProvider, roundaboutInnerSlabProvider, roundaboutFullscreenUiProvider, roundaboutBottomsheetUiProvider, roundaboutAccountProcessingProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
        this.loadingUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.loading.LoadingUiFactory.create(getActivityProvider));
        this.loadingSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.loading.LoadingSlabFactory.create(loadingUiProvider, bouncerWishSourceProvider));
        this.loadingWithBackgroundUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUiFactory.create(getActivityProvider));
        this.loadingWithBackgroundSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundSlabFactory.create(loadingWithBackgroundUiProvider, bouncerWishSourceProvider));
        // The details and message UIs are unwrapped, and the error slab UI is their only reader.
        this.errorSlabDetailsUiProvider = com.yandex.passport.internal.ui.bouncer.error.ErrorSlabDetailsUiFactory.create(getActivityProvider);
        this.errorSlabMessageUiProvider = com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUiFactory.create(getActivityProvider);
        this.errorSlabUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUiFactory.create(getActivityProvider, errorSlabDetailsUiProvider, errorSlabMessageUiProvider));
        // The error slab reads four parent bindings, among them the clipboard controller built in
        // initialize4.
        this.errorSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.error.ErrorSlabFactory.create(errorSlabUiProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bindApplicationDetailsProvider, passportProcessGlobalComponentImpl.provideAnalyticalIdentifiersProvider, passportProcessGlobalComponentImpl.provideClipboardControllerProvider, activityOrientationControllerProvider));
        this.fallbackSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.fallback.FallbackSlabFactory.create(getBouncerActivityProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
        this.webViewUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebActivityFactory.create(getActivityProvider));
        this.webViewControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebFactory.create(webViewUiProvider));
        this.webAmUrlCheckerProvider = com.yandex.passport.internal.ui.domik.webam.WebAmRouterFactory.create(passportProcessGlobalComponentImpl.webAmEulaSupportProvider);
        this.webViewSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebViewSlabFactory.create(webViewUiProvider, getActivityProvider, webViewControllerProvider, passportProcessGlobalComponentImpl.provideEventReporterProvider, webAmUrlCheckerProvider, activityOrientationControllerProvider));
        // The wrong-account slab shares the error slab UI instance with the error slab.
        this.wrongAccountSlabProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.error.WrongAccountSlabFactory.create(errorSlabUiProvider, bouncerWishSourceProvider));
        // The renderer is assigned last because it takes every slab and UI wired above plus the
        // parent reporter.
        this.bouncerActivityRendererProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.BouncerViewFactory.create(getActivityProvider, bouncerSlothSlabProvider, bouncerActivityUiProvider, bouncerWishSourceProvider, roundaboutSlabProvider, loadingSlabProvider, loadingWithBackgroundSlabProvider, errorSlabProvider, fallbackSlabProvider, webViewSlabProvider, wrongAccountSlabProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
    }
    /**
     * Memoized activity UI, the same instance the renderer was given.
     */
    @Override
    public com.yandex.passport.internal.ui.bouncer.BouncerView getUi() {
        return this.bouncerActivityUiProvider.get();
    }
    @Override
    public com.yandex.passport.internal.ui.bouncer.BouncerStateRenderer getRenderer() {
        return this.bouncerActivityRendererProvider.get();
    }
    @Override
    public com.yandex.passport.internal.ui.bouncer.BouncerWishSource getWishSource() {
        // Memoized wish source, shared with every slab that took it during wiring.
        return this.bouncerWishSourceProvider.get();
    }
    /**
     * Sets the parent before initialize, which reads its providers.
     */
    private BouncerActivityComponentImpl(final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, final com.yandex.passport.internal.ui.bouncer.BouncerModule bouncerModule) {
        this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;

        initialize(bouncerModule);
    }
  }

  /**
   * Child component for the Domik screens, built from one DomikDependencies instance. Global
   * bindings are read from the parent passportProcessGlobalComponentImpl, which this component
   * does not own or create.
   *
   * Supplies the DomikComponent routers and view models. Process-wide dependencies come from
   * passportProcessGlobalComponentImpl, while login properties, the common view model and the
   * routers come from this class's own fields. Every method dereferences these fields directly, so
   * all of them must be assigned before the first call or it throws NullPointerException.
   *
   * Creates the Domik view models. Router and common view model providers are held per Domik
   * component. Backend clients, reporters, use cases and setProperties come from the parent, so
   * every view model from any Domik component sees the same parent-level providers.
   */
  private static final class DomikComponentImpl implements com.yandex.passport.internal.ui.domik.di.DomikComponent {
    private Provider<com.yandex.passport.internal.ui.domik.AuthFragmentNavigator> authRouterProvider;
    private Provider<com.yandex.passport.internal.ui.domik.DomikLayouts> domikDesignProvider;
    private Provider<com.yandex.passport.internal.ui.domik.DomikRouter> domikRouterProvider;
    private Provider<CommonViewModel> getCommonViewModelProvider;
    private Provider<FrozenExperiments> getFrozenExperimentsProvider;
    private Provider<LoginProperties> getLoginPropertiesProvider;
    private Provider<com.yandex.passport.internal.account.MasterAccounts> getMasterAccountsProvider;
    private Provider<BaseBackStackActivity> provideBackstackActivityProvider;
    private Provider<com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter> provideLiteRegRouterProvider;
    private Provider<com.yandex.passport.internal.ui.domik.social.SocialRegRouter> provideSocialRegRouterProvider;
    private Provider<com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator> regRouterProvider;
    private Provider<com.yandex.passport.internal.ui.domik.webam.WebAmUrlProvider> webAmUrlProvider;
    private final DomikComponentImpl domikComponentImpl = this;
    /**
     * Must be assigned before initialize runs, because initialize reads this parent's provider
     * fields while building every router and the web URL provider.
     *
     * Outer component whose fields supply the dependencies shared across the process.
     */
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    // Scoped bindings are wrapped in a double-checked provider; the rest are created per request.
    private void initialize(final com.yandex.passport.internal.ui.domik.di.DomikDependencies domikDependencies) {
        // The common view model, login properties and master accounts come from DomikDependencies
        // and are assigned first, because the routers below take them.
        this.getCommonViewModelProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.CommonViewModelFactory.create(domikDependencies));
        this.getLoginPropertiesProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.LoginPropertiesFactory.create(domikDependencies));
        this.getMasterAccountsProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.AccountFactory.create(domikDependencies));
        // The Domik router has eleven inputs, eight of them from the parent.
        this.domikRouterProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.DomikRouterFactory.create(passportProcessGlobalComponentImpl.setApplicationContextProvider, this.getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, this.getLoginPropertiesProvider, passportProcessGlobalComponentImpl.domikStatefulReporterProvider, this.getMasterAccountsProvider, passportProcessGlobalComponentImpl.provideEventReporterProvider, passportProcessGlobalComponentImpl.contextUtilsProvider, passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider, passportProcessGlobalComponentImpl.webAmUtilsProvider, passportProcessGlobalComponentImpl.slothFeatureProvider));
        // The social registration router depends on the Domik router, so it follows it.
        this.provideSocialRegRouterProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.SocialRegistrationFactory.create(domikDependencies, this.getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, this.domikRouterProvider));
        this.regRouterProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigatorFactory.create(this.getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
        // Frozen experiments are assigned before the layouts, which read them.
        this.getFrozenExperimentsProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.FrozenExperimentsFactory.create(domikDependencies));
        this.domikDesignProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.DomikLayoutsFactory.create(this.getFrozenExperimentsProvider));
        this.authRouterProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.AuthFragmentNavigatorFactory.create(this.getCommonViewModelProvider));
        this.provideLiteRegRouterProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.LiteRegFactory.create(domikDependencies, this.getCommonViewModelProvider, this.domikRouterProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
        this.provideBackstackActivityProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.BaseBackStackActivityFactory.create(domikDependencies));
        // The web URL provider needs the back stack activity from the previous line plus seven
        // parent bindings, among them the two-factor OTP provider from initialize3.
        this.webAmUrlProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.webam.WebAmFragmentFactory.create(this.provideBackstackActivityProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider, passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider, passportProcessGlobalComponentImpl.webAmUtilsProvider, passportProcessGlobalComponentImpl.bindUiLanguageProvider, passportProcessGlobalComponentImpl.provideTwoFactorOtpProvider, passportProcessGlobalComponentImpl.bindApplicationDetailsProvider));
    }
    @Override
    public com.yandex.passport.internal.ui.domik.DomikLayouts getDomikDesignProvider() {
        return this.domikDesignProvider.get();
    }
    @Override
    public com.yandex.passport.internal.ui.domik.DomikRouter getDomikRouter() {
        return this.domikRouterProvider.get();
    }
    @Override
    public FrozenExperiments getFrozenExperiments() {
        return this.getFrozenExperimentsProvider.get();
    }
    /**
     * Builds a new WebAmUrlChecker around a new UserAgreementHelper from the parent on each call.
     */
    private com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker webAmUrlChecker() {
        return new com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker(passportProcessGlobalComponentImpl.webAmEulaSupport());
    }
    /**
     * Sets the parent first, because initialize reads it while building every router.
     */
    private DomikComponentImpl(final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, final com.yandex.passport.internal.ui.domik.di.DomikDependencies domikDependencies) {
        this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
        initialize(domikDependencies);
    }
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
     * View model methods build a new object on each call. The routers they receive are memoized
     * per Domik component, and everything else comes from the parent.
     */
    @Override
    public AccountNotFoundViewModel newAccountNotFoundViewModel() {
      return new AccountNotFoundViewModel(passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), regRouterProvider.get(), passportProcessGlobalComponentImpl.startRegistrationUseCaseProvider.get());
    }
    /**
     * The account selector gets setProperties directly from the parent field plus this component's
     * login properties.
     */
    @Override
    public AccountSelectorViewModel newAccountSelectorViewModel() {
      return AccountSelectorViewModelFactory.create(passportProcessGlobalComponentImpl.setProperties, getLoginPropertiesProvider.get(), passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider.get(), passportProcessGlobalComponentImpl.provideAccountsUpdaterProvider.get(), passportProcessGlobalComponentImpl.clientTokenGettingInteractorProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get());
    }
    /**
     * Builds a nested IdentifierViewModel through newIdentifierViewModel(), so each suggestions
     * view model carries its own identifier view model.
     */
    @Override
    public AccountSuggestionsViewModel newAccountSuggestionsViewModel() {
      return new AccountSuggestionsViewModel(domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), regRouterProvider.get(), newIdentifierViewModel(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
    }
    /**
     * Uses requestSmsUseCaseProvider, the first of the four track-typed SMS use cases.
     */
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
      return IdentifierSmartLockViewModelFactory.newInstance();
    }
    /**
     * Fifteen arguments in constructor order. newLiteRegistrationAccountViewModel and
     * newPasswordViewModel pass the same list.
     */
    @Override
    public IdentifierViewModel newIdentifierViewModel() {
      return new IdentifierViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), passportProcessGlobalComponentImpl.contextUtilsProvider.get(), passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get(), passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
    }
    /**
     * Passes the parent's raw application context alongside the magic link status request and the
     * lite registration router.
     */
    @Override
    public LiteAccountPullingViewModel newLiteAccountPullingViewModel() {
      return new LiteAccountPullingViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideClockProvider.get(), passportProcessGlobalComponentImpl.magicLinkStatusRequestProvider.get(), provideLiteRegRouterProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.setApplicationContext, passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }
    @Override
    public LiteRegChoosePasswordViewModel newLiteRegChoosePasswordViewModel() {
      return new LiteRegChoosePasswordViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }
    /**
     * Lite registration screens use requestSmsUseCaseProvider4.
     */
    @Override
    public LiteRegPhoneNumberViewModel newLiteRegPhoneNumberViewModel() {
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
      return new LiteRegistrationAccountViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), passportProcessGlobalComponentImpl.contextUtilsProvider.get(), passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get(), passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
    }
    @Override
    public NativeToBrowserViewModel newNativeToBrowserViewModel() {
      return new NativeToBrowserViewModel(passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), passportProcessGlobalComponentImpl.personProfileHelperProvider.get(), passportProcessGlobalComponentImpl.contextUtilsProvider.get(), getCommonViewModelProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get());
    }
    @Override
    public NeoPhonishAuthSmsViewModel newNeoPhonishAuthViewModel() {
      return new NeoPhonishAuthSmsViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
    }
    @Override
    public NeoPhonishViewModel newNeoPhonishLegalViewModel() {
      return new NeoPhonishViewModel(domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }
    @Override
    public PasswordCreationViewModel newPasswordCreationViewModel() {
      return PasswordCreationViewModelFactory.newInstance(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.loginValidationRequestProvider.get());
    }
    @Override
    public PasswordViewModel newPasswordViewModel() {
      return new PasswordViewModel(passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), passportProcessGlobalComponentImpl.contextUtilsProvider.get(), passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get(), passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
    }
    @Override
    public PhoneNumberViewModel newPhoneNumberViewModel() {
      return new PhoneNumberViewModel(regRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.startRegistrationUseCaseProvider.get());
    }
    @Override
    public ReloginViewModel newReloginViewModel() {
      return new ReloginViewModel(passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.contextUtilsProvider.get(), passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, authRouterProvider.get(), passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
    }
    /**
     * The casts match the declared types of the providers they apply to.
     */
    @Override
    public SendMagicLinkVewModel newSendMagicLinkVewModel() {
      return new SendMagicLinkVewModel((EnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (UiLanguageProvider) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, authRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }
    /**
     * Uses requestSmsUseCaseProvider2 through a raw RequestSmsUseCase cast.
     */
    @Override
    public SmsViewModel newSmsViewModel() {
      return new SmsViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (PassportAnalyticsReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (EnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (SmsCodeVerificationRequest) passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), (LoginSuggestionsRequest) passportProcessGlobalComponentImpl.loginSuggestionsRequestProvider.get(), regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
    }
    @Override
    public SocialRegChooseLoginViewModel newSocialRegChooseLoginViewModel() {
      return new SocialRegChooseLoginViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (EnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (GetSuggestedLanguageUseCase) passportProcessGlobalComponentImpl.suggestedLanguageUseCaseProvider.get(), (LoginValidationRequest) passportProcessGlobalComponentImpl.loginValidationRequestProvider.get());
    }
    @Override
    public SocialRegChoosePasswordViewModel newSocialRegChoosePasswordViewModel() {
      return new SocialRegChoosePasswordViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (EnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (GetSuggestedLanguageUseCase) passportProcessGlobalComponentImpl.suggestedLanguageUseCaseProvider.get());
    }
    @Override
    public SocialRegPasswordCreationViewModel newSocialRegPasswordCreationViewModel() {
      return SocialRegPasswordCreationViewModelFactory.newInstance(
          (EnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (GetSuggestedLanguageUseCase) passportProcessGlobalComponentImpl.suggestedLanguageUseCaseProvider.get(), (LoginValidationRequest) passportProcessGlobalComponentImpl.loginValidationRequestProvider.get());
    }
    @Override
    public SocialRegPhoneNumberViewModel newSocialRegPhoneNumberViewModel() {
      // Social registration phone and SMS screens use requestSmsUseCaseProvider3.
      return new SocialRegPhoneNumberViewModel(provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider3.get());
    }
    @Override
    public SocialRegSmsViewModel newSocialRegSmsViewModel() {
      return new SocialRegSmsViewModel((SmsCodeVerificationRequest) passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider3.get());
    }
    @Override
    public SocialRegStartViewModel newSocialRegStartViewModle() {
      return new SocialRegStartViewModel(provideSocialRegRouterProvider.get(), (PassportAnalyticsReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), (SocialRegistrationStartUseCase) passportProcessGlobalComponentImpl.socialRegistrationStartUseCaseProvider.get());
    }
    @Override
    public SocialUsernameInputViewModel newSocialUsernameInputViewModel() {
      return new SocialUsernameInputViewModel((LoginSuggestionsRequest) passportProcessGlobalComponentImpl.loginSuggestionsRequestProvider.get(), (EnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }
    @Override
    public TotpViewModel newTotpViewModel() {
      return TotpViewModelFactory.newInstance((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (PassportAnalyticsReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
    }
    /**
     * Receives two SMS use cases, requestSmsUseCaseProvider2 and then requestSmsUseCaseProvider,
     * in that constructor order.
     */
    @Override
    public TurboAuthViewModel newTurboAuthViewModel() {
      return new TurboAuthViewModel((EnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (UiLanguageProvider) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), authRouterProvider.get(), regRouterProvider.get(), domikRouterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), (StartAuthorizationUseCase) passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
    }
    @Override
    public UsernameInputViewModel newUsernameInputViewModel() {
      return new UsernameInputViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (EnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (LoginSuggestionsRequest) passportProcessGlobalComponentImpl.loginSuggestionsRequestProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
    }
    /**
     * Takes the application context and setProperties directly from the parent's fields. The SMS
     * retriever helper provider is passed through DoubleCheck.lazy instead of being resolved with get()
     * like the other arguments.
     */
    @Override
    public WebAmViewModel newWebAmViewModel() {
      return new WebAmViewModel(passportProcessGlobalComponentImpl.setApplicationContext, DoubleCheck.lazy(passportProcessGlobalComponentImpl.smsRetrieverHelperProvider), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), getCommonViewModelProvider.get(), (AuthByCookieUseCase) passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), domikRouterProvider.get(), (CredentialStore) passportProcessGlobalComponentImpl.provideSmartLockDelegateProvider.get(), (CompositeFlagResolver) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), passportProcessGlobalComponentImpl.getSavedExperimentsProvider(), passportProcessGlobalComponentImpl.setProperties, (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), (AppAnalyticsTracker) passportProcessGlobalComponentImpl.provideAnalyticsTrackerWrapperProvider.get(), webAmUrlProvider.get(), (BaseUrlDispatcher) passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider.get(), (GetAuthorizationUrlUseCase) passportProcessGlobalComponentImpl.getAuthorizationUrlUseCaseProvider.get(), webAmUrlChecker(), (UiLanguageProvider) passportProcessGlobalComponentImpl.bindUiLanguageProvider.get());
    }
  }

  /**
   * Collects the inputs for the process-wide component. Setters reject null immediately, and
   * build() rejects required values that are still missing.
   */
  private static final class Builder implements PassportProcessGlobalComponent.Builder {
    /**
     * Optional. build() replaces it with a default NetworkModule when it is unset.
     */
    private NetworkModule networkModule;
    /**
     * Optional. build() replaces it with a default PassportDependencyModule when it is unset.
     */
    private PassportDependencyModule serviceModule;
    /**
     * Required. build() fails with IllegalStateException if it is still null.
     */
    private Context setApplicationContext;
    private IReporterInternal setIReporterInternal;
    private PassportProperties setProperties;
    /**
     * The three required values are passed to Preconditions.checkBuilderRequirement before any module is defaulted, so that
     * happens whether or not the modules were supplied.
     */
    @Override
    public PassportProcessGlobalComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class, so a
      // builder without a context fails on this line.
      dagger.internal.Preconditions.checkBuilderRequirement(setApplicationContext, Context.class);
      dagger.internal.Preconditions.checkBuilderRequirement(setIReporterInternal, IReporterInternal.class);
      dagger.internal.Preconditions.checkBuilderRequirement(setProperties, PassportProperties.class);
      // Modules that were not supplied fall back to default instances
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // A supplied module is kept as is, and only a missing one is replaced.
      if (serviceModule == null) {
        this.serviceModule = new PassportDependencyModule();
      }
      // CommonModule and DatabaseModule have no setters here and are always created new, while the
      // network and service modules may come from the caller.
      return new PassportProcessGlobalComponentImpl(new CommonModule(), new DatabaseModule(), networkModule, serviceModule, setApplicationContext, setIReporterInternal, setProperties);
    }
    /**
     * checkNotNull throws NullPointerException for null, so a null module never reaches build() to
     * be replaced by a default.
     */
    @Override
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = dagger.internal.Preconditions.checkNotNull(networkModule);
      return this;
    }
    @Override
    public Builder serviceModule(PassportDependencyModule serviceModule) {
      // The module stored here is the one each wiring pass receives as its
      // PassportDependencyModule.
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
   * Builds a logout component over the parent. Each setter rejects null, and build() rejects any
   * of the three values that is still unset.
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
     * All three values are passed to Preconditions.checkBuilderRequirement before the component is created. The argument order
     * to LogoutComponentImpl (uid, viewModel, behaviour) must match its constructor.
     */
    @Override
    public LogoutComponent build() {
      // The uid is checked first, so a missing uid fails before the other two values are checked.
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
   * Same pattern with two required values, the uid and the view model.
   */
  private static final class SetCurrentAccountComponentBuilder implements SetCurrentAccountComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    private Uid uid;
    private SetCurrentAccountViewModel viewModel;
    private SetCurrentAccountComponentBuilder(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
    }
    /**
     * Both values are passed to Preconditions.checkBuilderRequirement before SetCurrentAccountComponentImpl is created with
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
   * Holds the logout inputs as instance providers and one presenter provider that combines them
   * with the parent's challenge helper and account use cases.
   */
  private static final class LogoutComponentImpl implements LogoutComponent {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    private final LogoutComponentImpl logoutComponentImpl = this;
    private Provider<LogoutAccountHelper> behaviourProvider;
    private Provider<LogoutPresenter> logoutModelProvider;
    private Provider<Uid> uidProvider;
    private Provider<LogoutViewModel> viewModelProvider;
    /**
     * Assigns the parent before initialize, which reads its challenge helper and its logout, find
     * and delete use cases.
     */
    private LogoutComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, Uid uid, LogoutViewModel viewModel, LogoutAccountHelper behaviour) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;

      initialize(uid, viewModel, behaviour);
    }
    private void initialize(Uid uid, LogoutViewModel viewModel,
        LogoutAccountHelper behaviour) {
      // InstanceFactory wraps each input, and its get() returns that same object every time.
      this.uidProvider = InstanceFactory.create(uid);
      this.viewModelProvider = InstanceFactory.create(viewModel);
      this.behaviourProvider = InstanceFactory.create(behaviour);
      // The presenter provider is not wrapped in DoubleCheck here, so any reuse across get() calls
      // rests with LogoutFactory.
      this.logoutModelProvider = LogoutFactory.create(uidProvider, viewModelProvider, passportProcessGlobalComponentImpl.challengeHelperProvider, passportProcessGlobalComponentImpl.logoutUseCaseProvider, behaviourProvider, passportProcessGlobalComponentImpl.findMasterAccountUseCaseProvider, passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider);
    }
    /**
     * Returns the provider itself, so the caller decides when and how often to ask for a
     * presenter.
     */
    @Override
    public Provider<LogoutPresenter> getSessionProvider() {
      return logoutModelProvider;
    }
  }

  /**
   * Holds the uid and view model as instance providers and one presenter provider over them and
   * the parent's challenge, selection and current-account bindings.
   */
  private static final class SetCurrentAccountComponentImpl implements SetCurrentAccountComponent {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    private final SetCurrentAccountComponentImpl setCurrentAccountComponentImpl = this;
    private Provider<SetCurrentAccountPresenter> setCurrentAccountModelProvider;
    private Provider<SetCurrentAccountViewModel> viewModelProvider;
    private Provider<Uid> uidProvider;
    private SetCurrentAccountComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, Uid uid, SetCurrentAccountViewModel viewModel) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;

      initialize(uid, viewModel);
    }
    private void initialize(Uid uid, SetCurrentAccountViewModel viewModel) {
      this.uidProvider = InstanceFactory.create(uid);
      this.viewModelProvider = InstanceFactory.create(viewModel);
      // The same unwrapped pattern as the logout presenter, using the parent's challenge helper,
      // account selection use case and current account manager.
      this.setCurrentAccountModelProvider = SetCurrentAccountFactory.create(uidProvider, viewModelProvider, passportProcessGlobalComponentImpl.challengeHelperProvider, passportProcessGlobalComponentImpl.setCurrentAccountUseCaseProvider, passportProcessGlobalComponentImpl.currentAccountManagerProvider);
    }
    /**
     * Returns the provider itself rather than a presenter instance.
     */
    @Override
    public Provider<SetCurrentAccountPresenter> getSessionProvider() {
      return setCurrentAccountModelProvider;
    }
  }
}
