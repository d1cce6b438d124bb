package com.yandex.passport.internal.di.component;

import android.content.ClipboardManager;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import cl.Provider;
import com.yandex.passport.api.limited.TwoFactorOtpProvider;
import com.yandex.passport.common.Clock;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.coroutine.CoroutineDispatchersImpl;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.coroutine.CoroutineScopesImpl;
import com.yandex.passport.common.network.BaseOkHttpUseCase;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.common.permission.PermissionManager;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.analytics.AppBindReporter;
import com.yandex.passport.internal.analytics.AuthByTrackReporter;
import com.yandex.passport.internal.analytics.BackendReporter;
import com.yandex.passport.internal.analytics.CurrentAccountAnalyticsHelper;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.authsdk.AuthSdkProviderHelper;
import com.yandex.passport.internal.autologin.AutoLoginController;
import com.yandex.passport.internal.clipboard.ClipboardController;
import com.yandex.passport.internal.clipboard.ClipboardControllerImpl;
import com.yandex.passport.internal.common.ApplicationDetailsProviderImpl;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import com.yandex.passport.internal.core.accounts.AccountsBackuper;
import com.yandex.passport.internal.core.accounts.AccountsRemover;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper;
import com.yandex.passport.internal.core.accounts.CorruptedAccountRepairer;
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever;
import com.yandex.passport.internal.core.accounts.LegacyAccountUpgrader;
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter;
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher;
import com.yandex.passport.internal.core.announcing.AccountsChangesAnnouncer;
import com.yandex.passport.internal.core.announcing.AccountsChangesSelfAnnouncer;
import com.yandex.passport.internal.core.announcing.AnnouncingHelper;
import com.yandex.passport.internal.core.auth.Authenticator;
import com.yandex.passport.internal.core.linkage.LinkageCandidateFinder;
import com.yandex.passport.internal.core.linkage.LinkagePerformer;
import com.yandex.passport.internal.core.linkage.LinkageRefresher;
import com.yandex.passport.internal.core.linkage.LinkageUpdater;
import com.yandex.passport.internal.core.sync.SyncHelper;
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor;
import com.yandex.passport.internal.core.tokens.ClientTokenGettingInteractor;
import com.yandex.passport.internal.core.tokens.MasterTokenRevoker;
import com.yandex.passport.internal.credentials.MasterCredentials;
import com.yandex.passport.internal.dao.ClientTokenDao;
import com.yandex.passport.internal.dao.GcmSubscriptionsDao;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.database.ExtraUidsForPushSubscriptionDao;
import com.yandex.passport.internal.database.LegacyDatabaseHelper;
import com.yandex.passport.internal.database.PassportDatabase;
import com.yandex.passport.internal.database.diary.DiaryMethodDao;
import com.yandex.passport.internal.database.diary.DiaryUploadDao;
import com.yandex.passport.internal.features.AdvancedLogoutFeature;
import com.yandex.passport.internal.features.ChallengeFeature;
import com.yandex.passport.internal.features.ChildrenInfoFeature;
import com.yandex.passport.internal.features.DearDiaryFeature;
import com.yandex.passport.internal.features.Features;
import com.yandex.passport.internal.features.MakePushGreatAgainFeature;
import com.yandex.passport.internal.flags.DebugPanelFlagResolver;
import com.yandex.passport.internal.flags.FeatureFlagResolver;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.flags.OverrideFeatureFlagResolver;
import com.yandex.passport.internal.flags.experiments.ExperimentsExcluder;
import com.yandex.passport.internal.flags.experiments.ExperimentsFetcher;
import com.yandex.passport.internal.flags.experiments.ExperimentsFilter;
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsParser;
import com.yandex.passport.internal.flags.experiments.ExperimentsUpdater;
import com.yandex.passport.internal.helper.AccountLastActionHelper;
import com.yandex.passport.internal.helper.AuthorizationInTrackHelper;
import com.yandex.passport.internal.helper.BootstrapHelper;
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.helper.LocaleHelper;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.BackendParser;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.BaseUrlDispatcherImpl;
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
import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.network.client.BackendClientChooser;
import com.yandex.passport.internal.network.client.FrontendClient;
import com.yandex.passport.internal.network.requester.ImageLoadingClient;
import com.yandex.passport.internal.provider.InternalProviderHelper;
import com.yandex.passport.internal.push.GcmSubscriber;
import com.yandex.passport.internal.push.GcmTokenUpdater;
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager;
import com.yandex.passport.internal.push.LegacyPushSubscriptionManager;
import com.yandex.passport.internal.push.NotificationHelper;
import com.yandex.passport.internal.push.PassportPushRegistrationUseCase;
import com.yandex.passport.internal.push.PushAvailabilityDetector;
import com.yandex.passport.internal.push.PushSubscriber;
import com.yandex.passport.internal.push.PushSubscriptionManager;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;
import com.yandex.passport.internal.push.PushSubscriptionTimeDispatcher;
import com.yandex.passport.internal.report.CommonParams;
import com.yandex.passport.internal.report.EventReporter;
import com.yandex.passport.internal.report.MetricaReporter;
import com.yandex.passport.internal.report.Reporter;
import com.yandex.passport.internal.report.diary.DiaryArgumentsRecorder;
import com.yandex.passport.internal.report.diary.DiaryEntityRecorder;
import com.yandex.passport.internal.report.diary.DiaryRecorder;
import com.yandex.passport.internal.report.diary.DiaryReporter;
import com.yandex.passport.internal.report.diary.DiaryUploadDaoWrapper;
import com.yandex.passport.internal.report.diary.DiaryUploadUseCase;
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter;
import com.yandex.passport.internal.report.reporters.BouncerReporter;
import com.yandex.passport.internal.report.reporters.ChallengeReporter;
import com.yandex.passport.internal.report.reporters.ExperimentReporter;
import com.yandex.passport.internal.report.reporters.MasterTokenActionReporter;
import com.yandex.passport.internal.report.reporters.PushReporter;
import com.yandex.passport.internal.sloth.performers.DebugOnlyGetSmsVerificationHashPerformer;
import com.yandex.passport.internal.sloth.performers.GetCustomEulaStringsCommandPerformer;
import com.yandex.passport.internal.sloth.performers.GetOtpCommandPerformer;
import com.yandex.passport.internal.sloth.performers.GetPhoneRegionCodeCommandPerformer;
import com.yandex.passport.internal.sloth.performers.GetSmsCommandPerformer;
import com.yandex.passport.internal.sloth.performers.GetXTokenClientIdCommandPerformer;
import com.yandex.passport.internal.sloth.performers.PrimarySlothPerformBinder;
import com.yandex.passport.internal.sloth.performers.webcard.BeginChangePasswordFlowCommandPerformer;
import com.yandex.passport.internal.sloth.smartlock.SmartLockInterface;
import com.yandex.passport.internal.social.SmartLockDelegate;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.storage.datastore.DataStoreManager;
import com.yandex.passport.internal.storage.datastore.DataStoreManagerImpl;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase;
import com.yandex.passport.internal.upgrader.GetUpgradeUrlUseCase;
import com.yandex.passport.internal.usecase.AuthQrUseCase;
import com.yandex.passport.internal.usecase.ChangePasswordUseCase;
import com.yandex.passport.internal.usecase.CountrySuggestionUseCase;
import com.yandex.passport.internal.usecase.DeleteAccountUseCase;
import com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase;
import com.yandex.passport.internal.usecase.FetchMasterAccountUseCase;
import com.yandex.passport.internal.usecase.FindMasterAccountUseCase;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import com.yandex.passport.internal.usecase.GetChallengeUseCase;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import com.yandex.passport.internal.usecase.LoadAccountsUseCase;
import com.yandex.passport.internal.usecase.LogoutUseCase;
import com.yandex.passport.internal.usecase.ProcessAuthorizationResultUseCase;
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase;
import com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase;
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase;
import com.yandex.passport.internal.util.DebugInfoUtil;
import com.yandex.passport.internal.util.HashEncoder;
import com.yandex.passport.legacy.analytics.AccountTracker;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Outer holder for the component. Its only public entry is the static builder(), and the
 * implementation is a private nested class. Code outside this file can reach the component only
 * through the PassportProcessGlobalComponent interface.
 */
public final class DaggerPassportProcessGlobalComponent {

  /**
   * Private and empty, so this outer class is never instantiated. It exists only to host builder()
   * and the nested types.
   */
  private DaggerPassportProcessGlobalComponent() {
  }

  /**
   * Each call returns a new Builder, so separate callers never share builder state. The declared
   * return type is the interface's Builder, not the concrete nested one.
   */
  public static PassportProcessGlobalComponent.Builder builder() {
    // A fresh instance per call. Nothing here caches the builder or the component it produces.
    return new Builder();
  }

  // Holds one provider per binding of the process-wide component.
  private static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
    /**
     * Every field starts out null and is non-final, so each must be assigned before anything reads
     * it. The fields are sorted by name, and with no initializers their declaration order has no
     * effect on when values are built. Keep new fields in this order; dependency order is a matter
     * for wherever the providers get assigned, not for this list.
     */
    private Provider<AccountLastActionHelper> accountLastActionHelperProvider;
    private Provider<AccountSynchronizer> accountSynchronizerProvider;
    private Provider<AccountTracker> accountTrackerProvider;
    private Provider<AccountUpgradeReporter> accountUpgradeReporterProvider;
    private Provider<AccountsBackuper> accountsBackuperProvider;
    private Provider<AccountsChangesAnnouncer> accountsChangesAnnouncerProvider;
    private Provider<AccountsChangesSelfAnnouncer> accountsChangesSelfAnnouncerProvider;
    private Provider<AccountsRemover> accountsRemoverProvider;
    private Provider<AccountsSaver> accountsSaverProvider;
    private Provider<AdvancedLogoutFeature> advancedLogoutFeatureProvider;
    private Provider<AnnouncingHelper> announcingHelperProvider;
    private Provider<AppBindReporter> appBindReporterProvider;
    /**
     * The concrete ApplicationDetailsProviderImpl and the interface-typed
     * bindApplicationDetailsProvider are two separate fields, each needing its own assignment. The
     * same split exists for BaseUrlDispatcher, ClipboardController, CoroutineDispatchers,
     * CoroutineScopes, DataStoreManager and MasterTokenTombstoneManager. A change to one side of a
     * pair has to be mirrored on the other.
     */
    private Provider<ApplicationDetailsProviderImpl> applicationDetailsProviderImplProvider;
    private Provider<AuthByCookieUseCase> authByCookieUseCaseProvider;
    private Provider<AuthByTrackReporter> authByTrackReporterProvider;
    private Provider<AuthQrUseCase> authQrUseCaseProvider;
    private Provider<AuthSdkProviderHelper> authSdkProviderHelperProvider;
    private Provider<AuthXTokenRequest> authXTokenRequestProvider;
    private Provider<Authenticator> authenticatorProvider;
    private Provider<AuthorizationInTrackHelper> authorizationInTrackHelperProvider;
    private Provider<AuthorizeByCodeUseCase> authorizeByCodeUseCaseProvider;
    private Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;
    private Provider<AuthorizeByPasswordUseCase> authorizeByPasswordUseCaseProvider;
    private Provider<AutoLoginController> autoLoginControllerProvider;
    private Provider<BaseUrlDispatcherImpl> baseUrlDispatcherImplProvider;
    private Provider<BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowCommandPerformerProvider;
    private Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider;
    private Provider<BindPhoneHelper> bindPhoneHelperProvider;
    private Provider<UiLanguageProvider> bindUiLanguageProvider;
    private Provider<BootstrapHelper> bootstrapHelperProvider;
    private Provider<BouncerReporter> bouncerReporterProvider;
    private Provider<ChallengeFeature> challengeFeatureProvider;
    private Provider<ChallengeHelper> challengeHelperProvider;
    private Provider<ChallengeReporter> challengeReporterProvider;
    private Provider<ChangePasswordUseCase> changePasswordUseCaseProvider;
    private Provider<ChildrenInfoFeature> childrenInfoFeatureProvider;
    private Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider;
    private Provider<ClientTokenGettingInteractor> clientTokenGettingInteractorProvider;
    private Provider<ClipboardControllerImpl> clipboardControllerImplProvider;
    private Provider<CommonBackendQuery> commonBackendQueryProvider;
    private Provider<CommonParams> commonParamsProvider;
    private Provider<CompleteStatusRequest> completeStatusRequestProvider;
    private Provider<ContextUtils> contextUtilsProvider;
    private Provider<CoroutineDispatchersImpl> coroutineDispatchersImplProvider;
    private Provider<CoroutineScopesImpl> coroutineScopesImplProvider;
    private Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider;
    private Provider<CountrySuggestionRequest> countrySuggestionRequestProvider;
    private Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;
    private Provider<CurrentAccountAnalyticsHelper> currentAccountAnalyticsHelperProvider;
    private Provider<CurrentAccountManager> currentAccountManagerProvider;
    private Provider<DataStoreManagerImpl> dataStoreManagerImplProvider;
    private Provider<DearDiaryFeature> dearDiaryFeatureProvider;
    private Provider<DebugOnlyGetSmsVerificationHashPerformer> debugOnlyGetSmsVerificationHashPerformerProvider;
    private Provider<DebugPanelFlagResolver> debugPanelFlagResolverProvider;
    private Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;
    private Provider<DeviceAuthorizationCommitRequest> deviceAuthorizationCommitRequestProvider;
    private Provider<DeviceAuthorizationHelper> deviceAuthorizationHelperProvider;
    private Provider<DeviceAuthorizationSubmitRequest> deviceAuthorizationSubmitRequestProvider;
    private Provider<DiaryArgumentsRecorder> diaryArgumentsRecorderProvider;
    private Provider<DiaryEntityRecorder> diaryEntityRecorderProvider;
    private Provider<DiaryRecorder> diaryRecorderProvider;
    private Provider<DiaryReporter> diaryReporterProvider;
    private Provider<DiaryUploadDaoWrapper> diaryUploadDaoWrapperProvider;
    private Provider<DiaryUploadUseCase> diaryUploadUseCaseProvider;
    private Provider<DomikLoginHelper> domikLoginHelperProvider;
    private Provider<DomikStatefulReporter> domikStatefulReporterProvider;
    private Provider<EventReporter> eventReporterProvider;
    private Provider<ExperimentReporter> experimentReporterProvider;
    private Provider<ExperimentsFetcher> experimentsFetcherProvider;
    private Provider<ExperimentsFilter> experimentsFilterProvider;
    private Provider<ExperimentsOverrides> experimentsOverridesProvider;
    private Provider<ExperimentsParser> experimentsParserProvider;
    private Provider<ExperimentsRequest> experimentsRequestProvider;
    private Provider<ExperimentsUpdater> experimentsUpdaterProvider;
    private Provider<FeatureFlagResolver> featureFlagResolverProvider;
    private Provider<Features> featuresProvider;
    private Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;
    private Provider<FetchMasterAccountUseCase> fetchMasterAccountUseCaseProvider;
    private Provider<FindMasterAccountUseCase> findMasterAccountUseCaseProvider;
    private Provider<FlagRepository> flagRepositoryProvider;
    private Provider<GcmSubscriber> gcmSubscriberProvider;
    private Provider<GcmTokenUpdater> gcmTokenUpdaterProvider;
    private Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;
    private Provider<GetChallengeRequest> getChallengeRequestProvider;
    private Provider<GetChallengeUseCase> getChallengeUseCaseProvider;
    private Provider<GetChildrenInfoRequest> getChildrenInfoRequestProvider;
    private Provider<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider;
    private Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider;
    private Provider<GetCodeByCookieRequest> getCodeByCookieRequestProvider;
    private Provider<GetCodeByMasterTokenRequest> getCodeByMasterTokenRequestProvider;
    private Provider<GetCustomEulaStringsCommandPerformer> getCustomEulaStringsCommandPerformerProvider;
    private Provider<GetDeviceCodeRequest> getDeviceCodeRequestProvider;
    private Provider<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider;
    private Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider;
    private Provider<GetMasterTokenByDeviceCodeRequest> getMasterTokenByDeviceCodeRequestProvider;
    private Provider<GetMasterTokenByTrackIdRequest> getMasterTokenByTrackIdRequestProvider;
    private Provider<GetOtpCommandPerformer> getOtpCommandPerformerProvider;
    private Provider<GetPhoneRegionCodeCommandPerformer> getPhoneRegionCodeCommandPerformerProvider;
    private Provider<GetSmsCommandPerformer> getSmsCommandPerformerProvider;
    private Provider<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider;
    private Provider<GetUpgradeUrlUseCase> getUpgradeUrlUseCaseProvider;
    private Provider<GetUserInfoRequest> getUserInfoRequestProvider;
    private Provider<GetXTokenClientIdCommandPerformer> getXTokenClientIdCommandPerformerProvider;
    /**
     * GreatAgainPushSubscriptionManager, LegacyPushSubscriptionManager and the interface-typed
     * providePushSubscriptionManagerProvider are three distinct fields. Which concrete manager the
     * interface one yields depends only on how that field is assigned.
     */
    private Provider<GreatAgainPushSubscriptionManager> greatAgainPushSubscriptionManagerProvider;
    private Provider<HashEncoder> hashEncoderProvider;
    private Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider;
    private Provider<InternalProviderHelper> internalProviderHelperProvider;
    private Provider<LegacyAccountUpgrader> legacyAccountUpgraderProvider;
    private Provider<LegacyPushSubscriptionManager> legacyPushSubscriptionManagerProvider;
    private Provider<LinkageCandidateFinder> linkageCandidateFinderProvider;
    private Provider<LinkagePerformer> linkagePerformerProvider;
    private Provider<LinkageRefresher> linkageRefresherProvider;
    private Provider<LinkageUpdater> linkageUpdaterProvider;
    private Provider<LoadAccountsUseCase> loadAccountsUseCaseProvider;
    private Provider<LocaleHelper> localeHelperProvider;
    private Provider<LoginController> loginControllerProvider;
    private Provider<LoginSuggestionsRequest> loginSuggestionsRequestProvider;
    private Provider<LoginValidationRequest> loginValidationRequestProvider;
    private Provider<LogoutUseCase> logoutUseCaseProvider;
    private Provider<MagicLinkStatusRequest> magicLinkStatusRequestProvider;
    private Provider<MakePushGreatAgainFeature> makePushGreatAgainFeatureProvider;
    /**
     * The whole map sits behind one provider, not one provider per entry. Keys are Integer, and
     * Map.get returns null for a key that has no entry rather than throwing. Any new client
     * variant needs its own entry, not only its own field.
     */
    private Provider<Map<Integer, BackendClient>> mapOfIntegerAndBackendClientProvider;
    private Provider<Map<Integer, FrontendClient>> mapOfIntegerAndFrontendClientProvider;
    private Provider<MasterCredentials> masterCredentialsProvider;
    private Provider<MasterTokenActionReporter> masterTokenActionReporterProvider;
    private Provider<MasterTokenEncrypter> masterTokenEncrypterProvider;
    private Provider<MasterTokenRevoker> masterTokenRevokerProvider;
    private Provider<MasterTokenTombstoneManagerImpl> masterTokenTombstoneManagerImplProvider;
    private Provider<MetricaReporter> metricaReporterProvider;
    private Provider<NotificationHelper> notificationHelperProvider;
    private Provider<OverrideFeatureFlagResolver> overrideFeatureFlagResolverProvider;
    private Provider<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider;
    private Provider<PersonProfileHelper> personProfileHelperProvider;
    private Provider<PreferenceStorage> preferenceStorageProvider;
    private Provider<PrimarySlothPerformBinder> primarySlothPerformBinderProvider;
    private Provider<ProcessAuthorizationResultUseCase> processAuthorizationResultUseCaseProvider;
    /**
     * Only the interface-typed AccountsRetriever binding is held here. ImmediateAccountsRetriever
     * has its own field and type, so the two are not interchangeable through these providers.
     */
    private Provider<AccountsRetriever> provideAccountsRetrieverProvider;
    private Provider<AccountsUpdater> provideAccountsUpdaterProvider;
    private Provider<AnalyticalIdentifiersProvider> provideAnalyticalIdentifiersProvider;
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider<AnalyticsTrackerWrapper> provideAnalyticsTrackerWrapperProvider;
    private Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;
    private Provider<BackendClientChooser> provideBackendClientChooserProvider;
    private Provider<BackendParser> provideBackendParserProvider;
    private Provider<BackendReporter> provideBackendReporterProvider;
    private Provider<BaseOkHttpUseCase> provideBaseOkHttpUseCaseProvider;
    private Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider;
    private Provider<ClientTokenDao> provideClientTokenDaoProvider;
    private Provider<ClipboardController> provideClipboardControllerProvider;
    /**
     * ClipboardManager is an Android system service obtained from a Context. It is exposed through
     * its own field so ClipboardControllerImpl can be fed from it.
     */
    private Provider<ClipboardManager> provideClipboardManagerProvider;
    private Provider<Clock> provideClockProvider;
    private Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;
    private Provider<CoroutineScopes> provideCoroutineScopesProvider;
    private Provider<DataStoreManager> provideDataStoreManagerProvider;
    /**
     * androidx DataStore allows only one active instance per file in a process. This binding must
     * therefore yield the same DataStore every time it is read. Handing out a fresh one per get
     * would fail once two instances touch the same file.
     */
    private Provider<DataStore<Preferences>> provideDataStoreProvider;
    /**
     * DatabaseHelper, LegacyDatabaseHelper and PassportDatabase are three separate bindings, as
     * are the DAO fields drawn from them. Each has its own field, so replacing one does not
     * reroute the others.
     */
    private Provider<DatabaseHelper> provideDatabaseHelperProvider;
    private Provider<DebugInfoUtil> provideDebugInfoUtilProvider;
    private Provider<DiaryMethodDao> provideDiaryMethodDaoProvider;
    private Provider<DiaryUploadDao> provideDiaryUploadDaoProvider;
    /**
     * The analytics EventReporter shares its simple name with the imported report EventReporter
     * held in eventReporterProvider above. The import resolves to the report package, so this
     * field must keep its fully qualified type. Shortening it would silently change which class it
     * holds.
     */
    private Provider<com.yandex.passport.internal.analytics.EventReporter> provideEventReporterProvider;
    private Provider<ExperimentsExcluder> provideExperimentsExcluderProvider;
    private Provider<ExperimentsHolder> provideExperimentsHolderProvider;
    private Provider<ExtraUidsForPushSubscriptionDao> provideExtraUidsForPushSubscriptionDaoProvider;
    private Provider<GcmSubscriptionsDao> provideGcmSubscriptionsDaoProvider;
    private Provider<ImageLoadingClient> provideImageLoadingClientProvider;
    private Provider<LegacyDatabaseHelper> provideLegacyDatabaseHelperProvider;
    /**
     * Consumers that take MasterTokenTombstoneManager read this interface-typed field. Consumers
     * that name the Impl read masterTokenTombstoneManagerImplProvider, so the two must stay
     * consistent.
     */
    private Provider<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider;
    private Provider<ModernAccountRefresher> provideModernAccountRefresherProvider;
    /**
     * An OkHttpClient carries its own connection pool and thread pools. One shared client is
     * expected here, not a new one per request.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<PassportDatabase> providePassportDatabaseProvider;
    private Provider<PermissionManager> providePermissionManagerProvider;
    /**
     * Five fields share the BackendClient type and five share FrontendClient: production, RC, team
     * production or team, team testing and testing. Only the field names tell them apart, so the
     * compiler cannot catch one being assigned where another is meant. Check the name on both
     * sides whenever one of these is touched.
     */
    private Provider<BackendClient> provideProductionBackendClientProvider;
    private Provider<FrontendClient> provideProductionFrontendClientProvider;
    private Provider<PushSubscriptionManager> providePushSubscriptionManagerProvider;
    /**
     * RC has both a backend and a frontend client field. Adding or removing an environment means
     * changing the matching BackendClient field, FrontendClient field and both maps together.
     */
    private Provider<BackendClient> provideRcBackendClientProvider;
    private Provider<FrontendClient> provideRcFrontendClientProvider;
    private Provider<Reporter> provideReporterProvider;
    private Provider<RetryingOkHttpUseCase> provideRetryingOkHttpUseCaseProvider;
    private Provider<SmartLockDelegate> provideSmartLockDelegateProvider;
    private Provider<SmartLockInterface> provideSmartLockInterfaceProvider;
    private Provider<SyncHelper> provideSyncHelperProvider;
    /**
     * The team frontend field is the only one named without a production or testing qualifier. The
     * backend side, by contrast, has separate team production and team testing fields.
     */
    private Provider<FrontendClient> provideTeamFrontendClientProvider;
    private Provider<BackendClient> provideTeamProductionBackendClientProvider;
    private Provider<BackendClient> provideTeamTestingBackendClientProvider;
    private Provider<FrontendClient> provideTeamTestingFrontendClientProvider;
    private Provider<BackendClient> provideTestingBackendClientProvider;
    private Provider<FrontendClient> provideTestingFrontendClientProvider;
    /**
     * When the bound type already ends in Provider, the field's own Provider suffix merges into
     * it. This field holds a provider of TwoFactorOtpProvider, not the OTP provider itself. The
     * same holds for bindApplicationDetailsProvider, bindUiLanguageProvider and
     * provideAnalyticalIdentifiersProvider.
     */
    private Provider<TwoFactorOtpProvider> provideTwoFactorOtpProvider;
    private Provider<PushAvailabilityDetector> pushAvailabilityDetectorProvider;
    private Provider<PushReporter> pushReporterProvider;
    private Provider<PushSubscribeRequest> pushSubscribeRequestProvider;
    private Provider<PushSubscriber> pushSubscriberProvider;
    private Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider;
    private Provider<PushSubscriptionTimeDispatcher> pushSubscriptionTimeDispatcherProvider;
    private Provider<PushUnsubscribeRequest> pushUnsubscribeRequestProvider;
    private Provider<RegisterPhonishRequest> registerPhonishRequestProvider;
  }
}
