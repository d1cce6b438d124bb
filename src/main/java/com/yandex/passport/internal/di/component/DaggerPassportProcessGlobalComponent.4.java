package com.yandex.passport.internal.di.component;

import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.analytics.AppBindReporter;
import com.yandex.passport.internal.analytics.AuthByTrackReporter;
import com.yandex.passport.internal.analytics.CurrentAccountAnalyticsHelper;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.authsdk.AuthSdkProviderHelper;
import com.yandex.passport.internal.autologin.AutoLoginController;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import com.yandex.passport.internal.core.accounts.AccountsBackuper;
import com.yandex.passport.internal.core.accounts.AccountsRemover;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import com.yandex.passport.internal.core.accounts.CorruptedAccountRepairer;
import com.yandex.passport.internal.core.announcing.AccountsChangesAnnouncer;
import com.yandex.passport.internal.core.announcing.AccountsChangesSelfAnnouncer;
import com.yandex.passport.internal.core.announcing.AnnouncingHelper;
import com.yandex.passport.internal.core.auth.Authenticator;
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor;
import com.yandex.passport.internal.core.tokens.ClientTokenGettingInteractor;
import com.yandex.passport.internal.di.module.ApplicationModule;
import com.yandex.passport.internal.di.module.DatabaseModule;
import com.yandex.passport.internal.di.module.NetworkModule;
import com.yandex.passport.internal.di.module.PassportProcessGlobalModule;
import com.yandex.passport.internal.features.DearDiaryFeature;
import com.yandex.passport.internal.flags.experiments.ExperimentsFetcher;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsParser;
import com.yandex.passport.internal.flags.experiments.ExperimentsUpdater;
import com.yandex.passport.internal.helper.AccountLastActionHelper;
import com.yandex.passport.internal.helper.AuthorizationInTrackHelper;
import com.yandex.passport.internal.helper.BootstrapHelper;
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest;
import com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import com.yandex.passport.internal.network.backend.requests.CountrySuggestionRequest;
import com.yandex.passport.internal.network.backend.requests.ExperimentsRequest;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.report.EventReporter;
import com.yandex.passport.internal.report.diary.DiaryArgumentsRecorder;
import com.yandex.passport.internal.report.diary.DiaryEntityRecorder;
import com.yandex.passport.internal.report.diary.DiaryRecorder;
import com.yandex.passport.internal.report.reporters.ExperimentReporter;
import com.yandex.passport.internal.report.reporters.UpgradeReporter;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper;
import com.yandex.passport.internal.usecase.CountrySuggestionUseCase;
import com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase;
import com.yandex.passport.internal.usecase.FetchMasterAccountUseCase;
import com.yandex.passport.internal.usecase.FindMasterAccountUseCase;
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase;
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase;
import com.yandex.passport.legacy.analytics.AccountTracker;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Holds the wiring of the process-wide object graph for PassportProcessGlobalComponent. Each
 * binding is a javax.inject.Provider field, and the fields are connected to one another in a fixed
 * order.
 */
public final class DaggerPassportProcessGlobalComponent {

    /**
     * Every field is a Provider. Bindings wrapped in DoubleCheck.provider create their instance
     * lazily on the first get() and then return that same instance for the life of this object.
     * Bindings left unwrapped build a new instance on every get().
     */
    private static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
        private Provider<AccountLastActionHelper> accountLastActionHelperProvider;
        private Provider<AccountSynchronizer> accountSynchronizerProvider;
        private Provider<AccountTracker> accountTrackerProvider;
        private Provider<UpgradeReporter> accountUpgradeReporterProvider;
        private Provider<AccountsBackuper> accountsBackuperProvider;
        private Provider<AccountsChangesAnnouncer> accountsChangesAnnouncerProvider;
        private Provider<AccountsChangesSelfAnnouncer> accountsChangesSelfAnnouncerProvider;
        private Provider<AccountsRemover> accountsRemoverProvider;
        private Provider<AccountsSaver> accountsSaverProvider;
        private Provider<AnnouncingHelper> announcingHelperProvider;
        private Provider<AppBindReporter> appBindReporterProvider;
        private Provider<AuthByCookieUseCase> authByCookieUseCaseProvider;
        private Provider<AuthByTrackReporter> authByTrackReporterProvider;
        private Provider<AuthSdkProviderHelper> authSdkProviderHelperProvider;
        private Provider<AuthXTokenRequest> authXTokenRequestProvider;
        private Provider<Authenticator> authenticatorProvider;
        private Provider<AuthorizationInTrackHelper> authorizationInTrackHelperProvider;
        private Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;
        private Provider<AuthorizeByPasswordUseCase> authorizeByPasswordUseCaseProvider;
        private Provider<AutoLoginController> autoLoginControllerProvider;
        private Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider;
        private Provider<BindPhoneHelper> bindPhoneHelperProvider;
        private Provider<UiLanguageProvider> bindUiLanguageProvider;
        private Provider<BootstrapHelper> bootstrapHelperProvider;
        private Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider;
        private Provider<ClientTokenGettingInteractor> clientTokenGettingInteractorProvider;
        private Provider<CommonBackendQuery> commonBackendQueryProvider;
        private Provider<CompleteStatusRequest> completeStatusRequestProvider;
        private Provider<ContextUtils> contextUtilsProvider;
        private Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider;
        private Provider<CountrySuggestionRequest> countrySuggestionRequestProvider;
        private Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;
        private Provider<CurrentAccountAnalyticsHelper> currentAccountAnalyticsHelperProvider;
        private Provider<CurrentAccountManager> currentAccountManagerProvider;
        private Provider<DearDiaryFeature> dearDiaryFeatureProvider;
        private Provider<DeviceAuthorizationHelper> deviceAuthorizationHelperProvider;
        private Provider<DiaryArgumentsRecorder> diaryArgumentsRecorderProvider;
        private Provider<DiaryEntityRecorder> diaryEntityRecorderProvider;
        private Provider<DiaryRecorder> diaryRecorderProvider;
        private Provider<DomikStatefulReporter> domikStatefulReporterProvider;
        private Provider<EventReporter> eventReporterProvider;
        private Provider<ExperimentReporter> experimentReporterProvider;
        private Provider<ExperimentsFetcher> experimentsFetcherProvider;
        private Provider<ExperimentsOverrides> experimentsOverridesProvider;
        private Provider<ExperimentsParser> experimentsParserProvider;
        private Provider<ExperimentsRequest> experimentsRequestProvider;
        private Provider<ExperimentsUpdater> experimentsUpdaterProvider;
        private Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;
        private Provider<FetchMasterAccountUseCase> fetchMasterAccountUseCaseProvider;
        private Provider<FindMasterAccountUseCase> findMasterAccountUseCaseProvider;
        private Provider<PassportAnalyticsReporter> provideEventReporterProvider;

        /**
         * Assigns the second block of provider fields. Each create() call reads the provider
         * fields it is given at the moment of the call, because Java passes those references by
         * value. A field must therefore be assigned before any later create() that takes it;
         * reassigning it afterwards does not reach factories already built. Fields that are read
         * here but not assigned here must already hold their final values when this method runs.
         */
        private void initialize2(ApplicationModule applicationModule, DatabaseModule databaseModule,
                NetworkModule networkModule, PassportProcessGlobalModule passportProcessGlobalModule,
                Context context, IReporterInternal reporterInternal, Properties properties) {
            // This must come before the SSO sync helper and the accounts-changes announcer below.
            // Both capture this field, so moving it later would hand them whatever the field held
            // before.
            accountLastActionHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.AccountLastActionHelper_Factory.create(provideDatabaseHelperProvider,
                    provideClockProvider));
            // This captures immediateAccountsRetrieverProvider, which is only bound further down.
            // That works only because the field already holds a DelegateFactory that forwards to
            // the real binding once setDelegate runs. Calling get() on it before then fails.
            ssoAccountsSyncHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper_Factory.create(accountsSaverProvider,
                    accountsRemoverProvider, immediateAccountsRetrieverProvider, accountLastActionHelperProvider,
                    ssoContentProviderClientProvider, ssoDisablerProvider, provideEventReporterProvider,
                    masterTokenActionReporterProvider));
            // This is built after ssoAccountsSyncHelperProvider because it takes that provider as
            // its last argument. It is in turn captured by the announcer, the SSO bootstrap helper
            // and the content provider helper.
            ssoAnnouncerProvider = DoubleCheck.provider(com.yandex.passport.internal.sso.announcing.SsoAnnouncer_Factory.create(setApplicationContextProvider,
                    ssoApplicationsResolverProvider, ssoDisablerProvider, provideEventReporterProvider,
                    ssoContentProviderClientProvider, ssoAccountsSyncHelperProvider));
            // These providers were created as delegate factories to break dependency cycles; bind them now.
            DelegateFactory.setDelegate(accountsChangesAnnouncerProvider,
                    DoubleCheck.provider(com.yandex.passport.internal.core.announcing.AccountsChangesAnnouncer_Factory.create(announcingHelperProvider,
                    accountsBackuperProvider, pushSubscriptionSchedulerProvider, accountsChangesSelfAnnouncerProvider,
                    ssoAnnouncerProvider, accountLastActionHelperProvider)));
            // This completes the cycle between the backuper and the announcer: each takes the
            // other's provider. Neither can be constructed until both delegates are bound. A
            // DelegateFactory accepts setDelegate only once, so each of these fields can be bound
            // only here.
            DelegateFactory.setDelegate(accountsBackuperProvider,
                    DoubleCheck.provider(com.yandex.passport.internal.core.accounts.AccountsBackuper_Factory.create(provideAndroidAccountManagerHelperProvider,
                    provideDatabaseHelperProvider, provideSyncHelperProvider, accountsChangesAnnouncerProvider,
                    preferenceStorageProvider, provideEventReporterProvider)));
            // This must be assigned before the immediate accounts retriever binding just below,
            // which captures it. The accounts synchronizer captures it as well.
            corruptedAccountRepairerProvider = DoubleCheck.provider(com.yandex.passport.internal.core.accounts.CorruptedAccountRepairer_Factory.create(provideAccountsUpdaterProvider,
                    provideBackendClientChooserProvider, provideLegacyDatabaseHelperProvider,
                    provideEventReporterProvider));
            // Binding this delegate brings the retriever used by ssoAccountsSyncHelperProvider to
            // life. It depends on accountsBackuperProvider, which was bound just above.
            DelegateFactory.setDelegate(immediateAccountsRetrieverProvider,
                    DoubleCheck.provider(com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever_Factory.create(provideAndroidAccountManagerHelperProvider,
                    provideDatabaseHelperProvider, accountsBackuperProvider, corruptedAccountRepairerProvider,
                    provideEventReporterProvider, provideClockProvider)));
            // The SSO bootstrap helper and the bootstrap helper must both exist before
            // provideAccountsRetrieverProvider is bound. The module method receives
            // bootstrapHelperProvider.
            ssoBootstrapHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.sso.SsoBootstrapHelper_Factory.create(ssoApplicationsResolverProvider,
                    ssoAnnouncerProvider, ssoAccountsSyncHelperProvider));
            bootstrapHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.BootstrapHelper_Factory.create(setApplicationContextProvider,
                    preferenceStorageProvider, ssoBootstrapHelperProvider, ssoDisablerProvider));
            // From here on, many bindings take provideAccountsRetrieverProvider. Because it is a
            // DelegateFactory, factories created before this line also see the bound value.
            // Instances requested before this line do not, since get() fails until setDelegate
            // runs.
            DelegateFactory.setDelegate(provideAccountsRetrieverProvider,
                    DoubleCheck.provider(com.yandex.passport.internal.di.module.PassportProcessGlobalModule_ProvideAccountsRetrieverFactory.create(passportProcessGlobalModule,
                    immediateAccountsRetrieverProvider, bootstrapHelperProvider)));
            // This comes before the authenticator, the auto-login controller and the internal
            // provider helper, which all capture it.
            clientTokenGettingInteractorProvider = DoubleCheck.provider(com.yandex.passport.internal.core.tokens.ClientTokenGettingInteractor_Factory.create(provideDatabaseHelperProvider,
                    provideLegacyDatabaseHelperProvider, provideBackendClientChooserProvider,
                    provideAccountsUpdaterProvider, provideEventReporterProvider));
            authenticatorProvider = DoubleCheck.provider(com.yandex.passport.internal.core.auth.Authenticator_Factory.create(setApplicationContextProvider,
                    provideAccountsRetrieverProvider, masterTokenRevokerProvider, provideDatabaseHelperProvider,
                    clientTokenGettingInteractorProvider));
            // The request factory is left unscoped, so each get() on it builds a new factory
            // object. The request that receives it below is scoped.
            requestFactoryProvider3 = com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            // Like the other backend requests here, this shares the dispatcher, retrying HTTP use
            // case, backend reporter and master-token tombstone provider. Only the request factory
            // differs.
            completeStatusRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider3,
                    provideMasterTokenTombstoneManagerProvider));
            // The stash updater and the upgrade reporter must exist before
            // getUpgradeStatusUseCaseProvider, which takes both.
            upgradeStatusStashUpdaterProvider = DoubleCheck.provider(com.yandex.passport.internal.upgrader.UpgradeStatusStashUpdater_Factory.create(provideAccountsUpdaterProvider,
                    provideClockProvider));
            accountUpgradeReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.reporters.UpgradeReporter_Factory.create(eventReporterProvider,
                    reportingFeatureProvider));
            // This captures completeStatusRequestProvider and provideAccountsRetrieverProvider, so
            // it must stay after both are assigned.
            getUpgradeStatusUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider, completeStatusRequestProvider, contextUtilsProvider,
                    upgradeStatusStashUpdaterProvider, accountUpgradeReporterProvider));
            // This is unscoped, so each get() yields a new response transformer. It is passed only
            // to the scoped user-info request below.
            responseTransformerProvider = com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest_ResponseTransformer_Factory.create(provideClockProvider);
            requestFactoryProvider4 = com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            getUserInfoRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, responseTransformerProvider,
                    requestFactoryProvider4, provideMasterTokenTombstoneManagerProvider));
            requestFactoryProvider5 = com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            getChildrenInfoRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider5,
                    provideMasterTokenTombstoneManagerProvider));
            // This is unscoped, so each get() builds a new use case. The refresher below is
            // scoped, though, and keeps whatever it receives.
            updateChildrenInfoUseCaseProvider = com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    getChildrenInfoRequestProvider, provideDatabaseHelperProvider);
            syncReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.SyncReporter_Factory.create(provideAnalyticsTrackerWrapperProvider));
            // The modern refresher needs the upgrade status use case, the user-info request, the
            // children-info use case and the sync reporter. All four are assigned in the lines
            // just above, so this must stay after them.
            provideModernAccountRefresherProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.PassportProcessGlobalModule_ProvideModernAccountRefresherFactory.create(passportProcessGlobalModule,
                    provideAccountsUpdaterProvider, provideClockProvider, provideCoroutineDispatchersProvider,
                    getUpgradeStatusUseCaseProvider, getUserInfoRequestProvider, updateChildrenInfoUseCaseProvider,
                    syncReporterProvider));
            legacyAccountUpgraderProvider = DoubleCheck.provider(com.yandex.passport.internal.core.accounts.LegacyAccountUpgrader_Factory.create(provideAccountsUpdaterProvider,
                    provideBackendClientChooserProvider));
            linkageUpdaterProvider = DoubleCheck.provider(com.yandex.passport.internal.core.linkage.LinkageUpdater_Factory.create(provideAccountsUpdaterProvider));
            linkageRefresherProvider = DoubleCheck.provider(com.yandex.passport.internal.core.linkage.LinkageRefresher_Factory.create(provideBackendClientChooserProvider,
                    linkageUpdaterProvider));
            // The synchronizer collects the refresher, the legacy upgrader, the corrupted-account
            // repairer and the linkage refresher. The sync adapter and the person profile helper
            // capture it afterwards.
            accountSynchronizerProvider = DoubleCheck.provider(com.yandex.passport.internal.core.accounts.AccountSynchronizer_Factory.create(setApplicationContextProvider,
                    provideAndroidAccountManagerHelperProvider, provideModernAccountRefresherProvider,
                    legacyAccountUpgraderProvider, corruptedAccountRepairerProvider, linkageRefresherProvider,
                    provideAccountsRetrieverProvider, syncReporterProvider));
            syncAdapterProvider = DoubleCheck.provider(com.yandex.passport.internal.core.sync.SyncAdapter_Factory.create(setApplicationContextProvider,
                    accountSynchronizerProvider));
            // This is unscoped, so every get() creates a fresh use case. It takes
            // accountsSaverProvider, which must already be assigned.
            processAuthorizationResultUseCaseProvider = com.yandex.passport.internal.usecase.ProcessAuthorizationResultUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    accountsSaverProvider, provideDatabaseHelperProvider, provideEventReporterProvider);
            requestFactoryProvider6 = com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            // The request and its response transformer are not wrapped in DoubleCheck. Each get()
            // therefore returns a new request object.
            authorizeByPasswordRequestProvider = com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest_ResponseTransformer_Factory.create(),
                    requestFactoryProvider6);
            // This is unscoped and built from the unscoped password request. Each get() builds a
            // new use case with a new request.
            authorizeByPasswordUseCaseProvider = com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    processAuthorizationResultUseCaseProvider, authorizeByPasswordRequestProvider, setPropertiesProvider);
            // This is unscoped. Both the scoped login controller and the unscoped fetch-and-save
            // use case take it, so each of them gets its own instances.
            fetchMasterAccountUseCaseProvider = com.yandex.passport.internal.usecase.FetchMasterAccountUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    getUserInfoRequestProvider, provideEventReporterProvider);
            // The implementation is scoped on its own, and bindUiLanguageProvider wraps the module
            // method that exposes it as UiLanguageProvider.
            uiLanguageProviderImplProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.lang.UiLanguageProviderImpl_Factory.create(setApplicationContextProvider,
                    localeHelperProvider));
            bindUiLanguageProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.ApplicationModule_BindUiLanguageFactory.create(applicationModule,
                    uiLanguageProviderImplProvider));
            requestFactoryProvider7 = com.yandex.passport.internal.network.backend.requests.SuggestedLanguageRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            suggestedLanguageRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.SuggestedLanguageRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider7));
            // The suggested-language use case is shared by the login controller and the bind-phone
            // helper. It must be assigned before both.
            suggestedLanguageUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.SuggestedLanguageUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    bindUiLanguageProvider, suggestedLanguageRequestProvider));
            // This must come after the password use case, the fetch use case and the
            // suggested-language use case, which it captures. The internal provider helper
            // captures it in turn.
            loginControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.account.LoginController_Factory.create(provideBackendClientChooserProvider,
                    accountsSaverProvider, setPropertiesProvider, provideDatabaseHelperProvider,
                    provideEventReporterProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider,
                    authorizeByPasswordUseCaseProvider, fetchMasterAccountUseCaseProvider, suggestedLanguageUseCaseProvider));
            provideSmartLockDelegateProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.NetworkModule_ProvideSmartLockDelegateFactory.create(networkModule,
                    provideEventReporterProvider, setApplicationContextProvider));
            loadAccountsUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.LoadAccountsUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider));
            provideImageLoadingClientProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.NetworkModule_ProvideImageLoadingClientFactory.create(networkModule,
                    provideOkHttpClientProvider));
            accountTrackerProvider = DoubleCheck.provider(com.yandex.passport.legacy.analytics.AccountTracker_Factory.create(provideAndroidAccountManagerHelperProvider,
                    provideEventReporterProvider, provideAnalyticsHelperProvider));
            authSdkProviderHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.authsdk.AuthSdkProviderHelper_Factory.create(provideAccountsRetrieverProvider));
            smsRetrieverHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.smsretriever.SmsRetrieverHelper_Factory.create(setApplicationContextProvider,
                    preferenceStorageProvider));
            slothFeatureProvider = DoubleCheck.provider(com.yandex.passport.internal.features.SlothFeature_Factory.create(flagRepositoryProvider));
            // The notification helper needs slothFeatureProvider, assigned on the previous line.
            // The internal provider helper captures it later.
            notificationHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.push.NotificationHelper_Factory.create(setApplicationContextProvider,
                    provideAccountsRetrieverProvider, provideEventReporterProvider, pushReporterProvider,
                    flagRepositoryProvider, slothFeatureProvider, provideExperimentsHolderProvider, contextUtilsProvider,
                    provideAnalyticalIdentifiersProvider, bindApplicationDetailsProvider));
            // Unlike most request factories here, this one takes analytics and application-details
            // providers instead of commonBackendQueryProvider.
            requestFactoryProvider8 = com.yandex.passport.internal.network.backend.requests.ExperimentsRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    provideAnalyticsHelperProvider, bindApplicationDetailsProvider);
            experimentsRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.ExperimentsRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.ExperimentsRequest_ResponseTransformer_Factory.create(),
                    requestFactoryProvider8));
            experimentReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.reporters.ExperimentReporter_Factory.create(eventReporterProvider,
                    reportingFeatureProvider));
            // The parser is unscoped, while the fetcher that takes it is scoped. The fetcher is
            // therefore built around the parser provider, not a single parser.
            experimentsParserProvider = com.yandex.passport.internal.flags.experiments.ExperimentsParser_Factory.create(experimentReporterProvider);
            // The experiments request and the experiment reporter must be assigned before the
            // fetcher, which captures both.
            experimentsFetcherProvider = DoubleCheck.provider(com.yandex.passport.internal.flags.experiments.ExperimentsFetcher_Factory.create(experimentsRequestProvider,
                    provideExperimentsHolderProvider, experimentsParserProvider, experimentReporterProvider,
                    provideAnalyticalIdentifiersProvider));
            // This is unscoped, so each get() creates a new performer. The scoped updater below
            // receives this provider.
            updateEnqueuePerformerProvider = com.yandex.passport.internal.flags.experiments.UpdateEnqueuePerformer_Factory.create(setApplicationContextProvider,
                    provideCoroutineScopesProvider, provideCoroutineDispatchersProvider);
            experimentsUpdaterProvider = DoubleCheck.provider(com.yandex.passport.internal.flags.experiments.ExperimentsUpdater_Factory.create(provideExperimentsHolderProvider,
                    provideClockProvider, providePermissionManagerProvider, updateEnqueuePerformerProvider));
            domikStatefulReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.DomikStatefulReporter_Factory.create(provideAnalyticsTrackerWrapperProvider));
            // The debug info util is captured by the internal provider helper. It must stay above
            // that line.
            provideDebugInfoUtilProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.PassportProcessGlobalModule_ProvideDebugInfoUtilFactory.create(passportProcessGlobalModule,
                    setApplicationContextProvider, provideAnalyticsHelperProvider,
                    provideAndroidAccountManagerHelperProvider, provideAccountsRetrieverProvider,
                    provideExperimentsHolderProvider));
            requestFactoryProvider9 = com.yandex.passport.internal.network.backend.requests.CountrySuggestionRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            countrySuggestionRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.CountrySuggestionRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider9));
            // Country suggestion must be assigned before the bind-phone helper, which also takes
            // the suggested-language use case.
            countrySuggestionUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.CountrySuggestionUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    countrySuggestionRequestProvider));
            bindPhoneHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper_Factory.create(provideBackendClientChooserProvider,
                    provideAccountsRetrieverProvider, provideAccountsUpdaterProvider, suggestedLanguageUseCaseProvider,
                    countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
            currentAccountAnalyticsHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.CurrentAccountAnalyticsHelper_Factory.create(setApplicationContextProvider,
                    preferenceStorageProvider, currentAccountManagerProvider, provideDatabaseHelperProvider,
                    provideEventReporterProvider, setPropertiesProvider, provideLegacyDatabaseHelperProvider,
                    provideClockProvider));
            requestFactoryProvider10 = com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            // The XToken request is unscoped, so each get() creates a new request. The person
            // profile helper receives the provider.
            authXTokenRequestProvider = com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider10);
            // This captures accountSynchronizerProvider, so it must follow the synchronizer
            // binding.
            personProfileHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.PersonProfileHelper_Factory.create(setApplicationContextProvider,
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
            resultTransformerProvider = com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest_ResultTransformer_Factory.create(provideAnalyticsTrackerWrapperProvider);
            requestFactoryProvider12 = com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider, masterCredentialsProvider);
            getDeviceCodeRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest_ResponseTransformer_Factory.create(),
                    resultTransformerProvider, requestFactoryProvider12));
            // This needs the send-auth-to-track request and the device-code request. Both are
            // assigned in the lines just above.
            deviceAuthorizationHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.DeviceAuthorizationHelper_Factory.create(provideBackendClientChooserProvider,
                    provideAccountsRetrieverProvider, sendAuthToTrackRequestProvider, getDeviceCodeRequestProvider));
            appBindReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.AppBindReporter_Factory.create(provideAnalyticsTrackerWrapperProvider));
            socialBrowserReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.SocialBrowserReporter_Factory.create(provideAnalyticsTrackerWrapperProvider));
            authByTrackReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.AuthByTrackReporter_Factory.create(provideAnalyticsTrackerWrapperProvider));
            // This is unscoped and built on the unscoped fetch use case. The scoped auth-by-cookie
            // use case below keeps whatever it receives from it.
            fetchAndSaveMasterAccountUseCaseProvider = com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    fetchMasterAccountUseCaseProvider, accountsSaverProvider);
            resultTransformerProvider2 = com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest_ResultTransformer_Factory.create(provideAnalyticsTrackerWrapperProvider);
            requestFactoryProvider13 = com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider, masterCredentialsProvider);
            getMasterTokenByCookieRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest_ResponseTransformer_Factory.create(),
                    resultTransformerProvider2, requestFactoryProvider13));
            authByCookieUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    fetchAndSaveMasterAccountUseCaseProvider, getMasterTokenByCookieRequestProvider));
            socialReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.analytics.SocialReporter_Factory.create(provideAnalyticsTrackerWrapperProvider));
            // The auto-login controller reuses the scoped client token getter created earlier, so
            // it shares one instance with the authenticator.
            autoLoginControllerProvider = DoubleCheck.provider(com.yandex.passport.internal.autologin.AutoLoginController_Factory.create(clientTokenGettingInteractorProvider,
                    preferenceStorageProvider, setPropertiesProvider));
            clientTokenDroppingInteractorProvider = DoubleCheck.provider(com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor_Factory.create(provideDatabaseHelperProvider,
                    provideLegacyDatabaseHelperProvider, provideEventReporterProvider,
                    pushSubscriptionSchedulerProvider, provideAccountsRetrieverProvider));
            linkageCandidateFinderProvider = DoubleCheck.provider(com.yandex.passport.internal.core.linkage.LinkageCandidateFinder_Factory.create(provideAccountsRetrieverProvider,
                    provideClockProvider));
            linkagePerformerProvider = DoubleCheck.provider(com.yandex.passport.internal.core.linkage.LinkagePerformer_Factory.create(provideAccountsRetrieverProvider,
                    provideAccountsUpdaterProvider, provideBackendClientChooserProvider));
            authorizationInTrackHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.helper.AuthorizationInTrackHelper_Factory.create(setApplicationContextProvider,
                    provideBackendClientChooserProvider, provideAccountsRetrieverProvider));
            // This is the widest consumer in this block. Every provider passed in must already be
            // assigned, which is why it comes after the login, linkage, token, debug, profile,
            // device and track helpers. The push payload factory is created inline with no
            // dependencies.
            internalProviderHelperProvider = DoubleCheck.provider(com.yandex.passport.internal.provider.InternalProviderHelper_Factory.create(preferenceStorageProvider,
                    provideAccountsRetrieverProvider, provideAccountsUpdaterProvider,
                    provideBackendClientChooserProvider, setPropertiesProvider, loginControllerProvider,
                    autoLoginControllerProvider, provideEventReporterProvider, clientTokenGettingInteractorProvider,
                    clientTokenDroppingInteractorProvider, notificationHelperProvider,
                    pushSubscriptionSchedulerProvider, linkageCandidateFinderProvider, linkagePerformerProvider,
                    provideDebugInfoUtilProvider, accountsRemoverProvider, personProfileHelperProvider,
                    linkageRefresherProvider, deviceAuthorizationHelperProvider, authorizationInTrackHelperProvider,
                    experimentsOverridesProvider, com.yandex.passport.internal.push.PushPayloadFactory_Factory.create()));
            dearDiaryFeatureProvider = DoubleCheck.provider(com.yandex.passport.internal.features.DearDiaryFeature_Factory.create(flagRepositoryProvider));
            // The database is scoped, so every DAO obtained from it here shares one database
            // instance.
            providePassportDatabaseProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.DatabaseModule_ProvidePassportDatabaseFactory.create(databaseModule,
                    setApplicationContextProvider));
            provideDiaryMethodDaoProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.DatabaseModule_ProvideDiaryMethodDaoFactory.create(databaseModule,
                    providePassportDatabaseProvider));
            // The entity recorder must exist before both the arguments recorder and the diary
            // recorder, which each capture it.
            diaryEntityRecorderProvider = DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiaryEntityRecorder_Factory.create(provideCoroutineDispatchersProvider,
                    provideDiaryMethodDaoProvider));
            diaryArgumentsRecorderProvider = DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiaryArgumentsRecorder_Factory.create(provideClockProvider,
                    diaryEntityRecorderProvider));
            // The diary recorder depends on dearDiaryFeatureProvider and both recorders above.
            // Moving it earlier would capture fields not yet assigned.
            diaryRecorderProvider = DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiaryRecorder_Factory.create(dearDiaryFeatureProvider,
                    provideClockProvider, diaryEntityRecorderProvider, diaryArgumentsRecorderProvider,
                    provideCoroutineDispatchersProvider));
            requestFactoryProvider14 = com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            getCodeByMasterTokenRequestProvider = DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider14));
            requestFactoryProvider15 = com.yandex.passport.internal.network.backend.requests.GetChallengeRequest_RequestFactory_Factory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            // This is unscoped, so each get() creates a new challenge request. Other requests in
            // this block are scoped instead.
            getChallengeRequestProvider = com.yandex.passport.internal.network.backend.requests.GetChallengeRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider15);
            findMasterAccountUseCaseProvider = DoubleCheck.provider(com.yandex.passport.internal.usecase.FindMasterAccountUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider));
            // The client token DAO is obtained through the database helper provider, not through
            // providePassportDatabaseProvider like the diary DAO.
            provideClientTokenDaoProvider = DoubleCheck.provider(com.yandex.passport.internal.di.module.DatabaseModule_ProvideClientTokenDaoFactory.create(databaseModule,
                    provideDatabaseHelperProvider));
        }
    }
}
