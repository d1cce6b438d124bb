package com.yandex.passport.internal.di.component;
import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchersImpl;
import com.yandex.passport.common.coroutine.CoroutineDispatchersImpl_Factory;
import com.yandex.passport.common.coroutine.CoroutineScopesImpl;
import com.yandex.passport.common.coroutine.CoroutineScopesImpl_Factory;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.ContextUtils_Factory;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.account.CurrentAccountManager_Factory;
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.common.ApplicationDetailsProviderImpl;
import com.yandex.passport.internal.common.ApplicationDetailsProviderImpl_Factory;
import com.yandex.passport.internal.common.TldResolver_Factory;
import com.yandex.passport.internal.core.accounts.AccountsBackuper;
import com.yandex.passport.internal.core.accounts.AccountsRemover;
import com.yandex.passport.internal.core.accounts.AccountsRemover_Factory;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import com.yandex.passport.internal.core.accounts.AccountsSaver_Factory;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper;
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever;
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter;
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter_Factory;
import com.yandex.passport.internal.core.announcing.AccountsChangesAnnouncer;
import com.yandex.passport.internal.core.announcing.AccountsChangesSelfAnnouncer;
import com.yandex.passport.internal.core.announcing.AccountsChangesSelfAnnouncer_Factory;
import com.yandex.passport.internal.core.announcing.AnnouncingHelper;
import com.yandex.passport.internal.core.announcing.AnnouncingHelper_Factory;
import com.yandex.passport.internal.core.tokens.MasterTokenRevoker;
import com.yandex.passport.internal.core.tokens.MasterTokenRevoker_Factory;
import com.yandex.passport.internal.credentials.MasterCredentials;
import com.yandex.passport.internal.credentials.MasterCredentials_Factory;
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
import com.yandex.passport.internal.di.module.NetworkModule_ProvideRcFrontendClientFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideRetryingOkHttpUseCaseFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideTeamFrontendClientFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideTeamProductionBackendClientFactory;
import com.yandex.passport.internal.di.module.NetworkModule_ProvideTeamTestingBackendClientFactory;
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
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideReporterFactory;
import com.yandex.passport.internal.di.module.PassportDependencyModule_ProvideSyncHelperFactory;
import com.yandex.passport.internal.di.module.ProvideCoroutineDispatchersFactory;
import com.yandex.passport.internal.di.module.ProvideCoroutineScopesFactory;
import com.yandex.passport.internal.di.module.ProvideDataStoreFactory;
import com.yandex.passport.internal.di.module.ProvideDataStoreManagerFactory;
import com.yandex.passport.internal.features.MakePushGreatAgainFeature;
import com.yandex.passport.internal.features.MakePushGreatAgainFeature_Factory;
import com.yandex.passport.internal.features.ReportingFeature_Factory;
import com.yandex.passport.internal.flags.DebugPanelFlagResolver;
import com.yandex.passport.internal.flags.DebugPanelFlagResolver_Factory;
import com.yandex.passport.internal.flags.FeatureFlagResolver;
import com.yandex.passport.internal.flags.FeatureFlagResolver_Factory;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.flags.FlagRepository_Factory;
import com.yandex.passport.internal.flags.OverrideFeatureFlagResolver;
import com.yandex.passport.internal.flags.OverrideFeatureFlagResolver_Factory;
import com.yandex.passport.internal.flags.experiments.ExperimentsFilter;
import com.yandex.passport.internal.flags.experiments.ExperimentsFilter_Factory;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides_Factory;
import com.yandex.passport.internal.helper.LocaleHelper;
import com.yandex.passport.internal.helper.LocaleHelper_Factory;
import com.yandex.passport.internal.network.BaseUrlDispatcherImpl;
import com.yandex.passport.internal.network.BaseUrlDispatcherImpl_Factory;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.CommonBackendQuery_Factory;
import com.yandex.passport.internal.network.RequestCreator_Factory;
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManagerImpl;
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManagerImpl_Factory;
import com.yandex.passport.internal.network.backend.requests.PushSubscribeRequestFactory_Factory;
import com.yandex.passport.internal.network.backend.requests.PushSubscribeRequest_Factory;
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequestFactory_Factory;
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest_Factory;
import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.network.client.BackendClientChooser;
import com.yandex.passport.internal.network.client.FrontendClient;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.push.GcmSubscriber;
import com.yandex.passport.internal.push.GcmSubscriber_Factory;
import com.yandex.passport.internal.push.GcmTokenUpdater;
import com.yandex.passport.internal.push.GcmTokenUpdater_Factory;
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager;
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager_Factory;
import com.yandex.passport.internal.push.LegacyPushSubscriptionManager;
import com.yandex.passport.internal.push.LegacyPushSubscriptionManager_Factory;
import com.yandex.passport.internal.push.PassportPushRegistrationUseCase;
import com.yandex.passport.internal.push.PassportPushRegistrationUseCase_Factory;
import com.yandex.passport.internal.push.PushAvailabilityDetector_Factory;
import com.yandex.passport.internal.push.PushSubscriber_Factory;
import com.yandex.passport.internal.push.PushSubscriptionScheduler_Factory;
import com.yandex.passport.internal.push.PushSubscriptionTimeDispatcher_Factory;
import com.yandex.passport.internal.push.SubscriptionEnqueuePerformer_Factory;
import com.yandex.passport.internal.report.CommonParams;
import com.yandex.passport.internal.report.CommonParams_Factory;
import com.yandex.passport.internal.report.EventReporter;
import com.yandex.passport.internal.report.EventReporter_Factory;
import com.yandex.passport.internal.report.MetricaReporter;
import com.yandex.passport.internal.report.MetricaReporter_Factory;
import com.yandex.passport.internal.report.reporters.MasterTokenActionReporter;
import com.yandex.passport.internal.report.reporters.MasterTokenActionReporter_Factory;
import com.yandex.passport.internal.report.reporters.PushReporter_Factory;
import com.yandex.passport.internal.sso.SsoApplicationsResolver_Factory;
import com.yandex.passport.internal.sso.SsoContentProviderClient_Factory;
import com.yandex.passport.internal.sso.SsoDisabler_Factory;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.storage.PreferenceStorage_Factory;
import com.yandex.passport.internal.storage.datastore.DataStoreManagerImpl;
import com.yandex.passport.internal.storage.datastore.DataStoreManagerImpl_Factory;
import com.yandex.passport.internal.util.HashEncoder;
import com.yandex.passport.internal.util.HashEncoder_Factory;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;

/**
 * Holds the single dependency graph shared across the process. Callers reach it through the
 * PassportProcessGlobalComponent interface, never through the nested implementation.
 */
public final class DaggerPassportProcessGlobalComponent {

    /**
     * Each field is a Provider, not an instance, so nothing is built while the graph is wired.
     * Providers wrapped in DoubleCheck create their object on the first get() and return that same
     * object afterwards, thread-safely. Unwrapped factories create a new object on every get().
     */
    private static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
        private Provider<AccountsBackuper> accountsBackuperProvider;
        private Provider<AccountsChangesAnnouncer> accountsChangesAnnouncerProvider;
        private Provider<AccountsChangesSelfAnnouncer> accountsChangesSelfAnnouncerProvider;
        private Provider<AccountsRemover> accountsRemoverProvider;
        private Provider<AccountsSaver> accountsSaverProvider;
        private Provider<AnnouncingHelper> announcingHelperProvider;
        private Provider<ApplicationDetailsProviderImpl> applicationDetailsProviderImplProvider;
        private Provider<BaseUrlDispatcherImpl> baseUrlDispatcherImplProvider;
        private Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider;
        private Provider<CommonBackendQuery> commonBackendQueryProvider;
        private Provider<CommonParams> commonParamsProvider;
        private Provider<ContextUtils> contextUtilsProvider;
        private Provider<CoroutineDispatchersImpl> coroutineDispatchersImplProvider;
        private Provider<CoroutineScopesImpl> coroutineScopesImplProvider;
        private Provider<CurrentAccountManager> currentAccountManagerProvider;
        private Provider<DataStoreManagerImpl> dataStoreManagerImplProvider;
        private Provider<DebugPanelFlagResolver> debugPanelFlagResolverProvider;
        private Provider<EventReporter> eventReporterProvider;
        private Provider<ExperimentsFilter> experimentsFilterProvider;
        private Provider<ExperimentsOverrides> experimentsOverridesProvider;
        private Provider<FeatureFlagResolver> featureFlagResolverProvider;
        private Provider<FlagRepository> flagRepositoryProvider;
        private Provider<GcmSubscriber> gcmSubscriberProvider;
        private Provider<GcmTokenUpdater> gcmTokenUpdaterProvider;
        private Provider<GreatAgainPushSubscriptionManager> greatAgainPushSubscriptionManagerProvider;
        private Provider<HashEncoder> hashEncoderProvider;
        private Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider;
        private Provider<LegacyPushSubscriptionManager> legacyPushSubscriptionManagerProvider;
        private Provider<LocaleHelper> localeHelperProvider;
        private Provider<MakePushGreatAgainFeature> makePushGreatAgainFeatureProvider;
        /**
         * Keys are integer environment ids shared with the frontend map: 1 production, 2 team
         * production, 3 testing, 4 team testing, 5 rc. A client for environment N must be stored
         * under N in both maps so the chooser pairs them correctly.
         */
        private Provider<Map<Integer, BackendClient>> mapOfIntegerAndBackendClientProvider;
        private Provider<Map<Integer, FrontendClient>> mapOfIntegerAndFrontendClientProvider;
        private Provider<MasterCredentials> masterCredentialsProvider;
        private Provider<MasterTokenActionReporter> masterTokenActionReporterProvider;
        private Provider<MasterTokenEncrypter> masterTokenEncrypterProvider;
        private Provider<MasterTokenRevoker> masterTokenRevokerProvider;
        private Provider<MasterTokenTombstoneManagerImpl> masterTokenTombstoneManagerImplProvider;
        private Provider<MetricaReporter> metricaReporterProvider;
        private Provider<OverrideFeatureFlagResolver> overrideFeatureFlagResolverProvider;
        private Provider<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider;
        private Provider<PreferenceStorage> preferenceStorageProvider;
        private Provider<AccountsRetriever> provideAccountsRetrieverProvider;
        private Provider<AccountsUpdater> provideAccountsUpdaterProvider;
        private Provider<AnalyticalIdentifiersProvider> provideAnalyticalIdentifiersProvider;
        private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
        private Provider<AnalyticsTrackerWrapper> provideAnalyticsTrackerWrapperProvider;
        private Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;
        private Provider<BackendClientChooser> provideBackendClientChooserProvider;

        /**
         * Wiring order matters. Each create() call reads the field's current value, so a field
         * passed in before it is assigned would be captured as null. Where a provider is needed
         * before it can be built, a DelegateFactory placeholder is assigned first and its target
         * is set later in this method.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final CommonModule commonModule, final DatabaseModule databaseModule, final NetworkModule networkModule, final PassportDependencyModule passportDependencyModule, final Context context, final IReporterInternal metricaReporter, final PassportProperties properties) {
            // InstanceFactory.create rejects null, so a null context, properties or reporter makes
            // construction fail here rather than on first use.
            this.setApplicationContextProvider = InstanceFactory.create(context);
            // One database helper is shared by the DAOs and the master token revoker below, so
            // they all work against the same helper instance.
            this.provideDatabaseHelperProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseHelperFactory.create(databaseModule, this.setApplicationContextProvider));
            this.provideLegacyDatabaseHelperProvider = DoubleCheck.provider(DatabaseModule_ProvideLegacyDatabaseHelperFactory.create(databaseModule, this.setApplicationContextProvider));
            this.setPropertiesProvider = InstanceFactory.create(properties);
            // A single OkHttpClient is shared by every backend client and by the base OkHttp use
            // case, so its configuration applies to all of them.
            this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModule, this.setPropertiesProvider));
            this.provideClockProvider = DoubleCheck.provider(PassportDependencyModule_ProvideClockFactory.create(passportDependencyModule));
            // The excluder and the filter are unscoped, so each get() builds a new one. In
            // practice they are only requested when the scoped experiments holder is first built,
            // which happens once.
            this.provideExperimentsExcluderProvider = PassportDependencyModule_ProvideExperimentsExcluderFactory.create(passportDependencyModule, this.setApplicationContextProvider);
            this.experimentsFilterProvider = ExperimentsFilter_Factory.create(this.provideExperimentsExcluderProvider);
            this.provideExperimentsHolderProvider = DoubleCheck.provider(PassportDependencyModule_ProvideExperimentsHolderFactory.create(passportDependencyModule, this.setApplicationContextProvider, this.provideClockProvider, this.experimentsFilterProvider));
            this.experimentsOverridesProvider = DoubleCheck.provider(ExperimentsOverrides_Factory.create(this.setApplicationContextProvider));
            this.featureFlagResolverProvider = DoubleCheck.provider(FeatureFlagResolver_Factory.create());
            // The override resolver reads the same experiments holder and overrides instances that
            // the flag repository receives below. This keeps overrides and the repository
            // consistent.
            this.overrideFeatureFlagResolverProvider = DoubleCheck.provider(OverrideFeatureFlagResolver_Factory.create(this.provideExperimentsHolderProvider, this.experimentsOverridesProvider));
            this.debugPanelFlagResolverProvider = DoubleCheck.provider(DebugPanelFlagResolver_Factory.create());
            this.flagRepositoryProvider = DoubleCheck.provider(FlagRepository_Factory.create(this.provideExperimentsHolderProvider, this.experimentsOverridesProvider, this.featureFlagResolverProvider, this.overrideFeatureFlagResolverProvider, this.debugPanelFlagResolverProvider));
            // The implementation is unscoped, but it is only reached through the scoped binding on
            // the next line, so only one dispatcher is used.
            this.baseUrlDispatcherImplProvider = BaseUrlDispatcherImpl_Factory.create(this.setPropertiesProvider, this.flagRepositoryProvider);
            this.provideBaseUrlDispatcherProvider = DoubleCheck.provider(NetworkModule_ProvideBaseUrlDispatcherFactory.create(networkModule, this.baseUrlDispatcherImplProvider));
            this.setIReporterInternalProvider = InstanceFactory.create(metricaReporter);
            this.localeHelperProvider = DoubleCheck.provider(LocaleHelper_Factory.create(this.setPropertiesProvider));
            this.contextUtilsProvider = DoubleCheck.provider(ContextUtils_Factory.create(this.setApplicationContextProvider, this.localeHelperProvider));
            // The analytics tracker wrapper feeds both the backend parser and the backend
            // reporter, as well as the module-provided event reporter further down.
            this.provideAnalyticsTrackerWrapperProvider = DoubleCheck.provider(PassportDependencyModule_ProvideAnalyticsTrackerWrapperFactory.create(passportDependencyModule, this.setIReporterInternalProvider, this.provideExperimentsHolderProvider, this.contextUtilsProvider));
            this.provideBackendParserProvider = DoubleCheck.provider(NetworkModule_ProvideBackendParserFactory.create(networkModule, this.provideAnalyticsTrackerWrapperProvider, this.provideClockProvider));
            this.provideBackendReporterProvider = DoubleCheck.provider(NetworkModule_ProvideBackendReporterFactory.create(networkModule, this.provideAnalyticsTrackerWrapperProvider));
            this.coroutineDispatchersImplProvider = DoubleCheck.provider(CoroutineDispatchersImpl_Factory.create());
            // Scopes and dispatchers are built from the same scoped CoroutineDispatchersImpl. Code
            // that injects either binding therefore runs on the same dispatcher objects.
            this.coroutineScopesImplProvider = DoubleCheck.provider(CoroutineScopesImpl_Factory.create(this.coroutineDispatchersImplProvider));
            this.provideCoroutineScopesProvider = DoubleCheck.provider(ProvideCoroutineScopesFactory.create(this.coroutineScopesImplProvider));
            this.provideCoroutineDispatchersProvider = DoubleCheck.provider(ProvideCoroutineDispatchersFactory.create(this.coroutineDispatchersImplProvider));
            this.provideAnalyticalIdentifiersProvider = DoubleCheck.provider(PassportDependencyModule_ProvideAnalyticalIdentifiersFactory.create(passportDependencyModule, this.setApplicationContextProvider, this.provideCoroutineScopesProvider, this.provideCoroutineDispatchersProvider));
            this.provideAnalyticsHelperProvider = DoubleCheck.provider(PassportDependencyModule_ProvideAnalyticsHelperFactory.create(passportDependencyModule, this.setApplicationContextProvider, this.provideAnalyticalIdentifiersProvider, this.setPropertiesProvider));
            this.applicationDetailsProviderImplProvider = DoubleCheck.provider(ApplicationDetailsProviderImpl_Factory.create(this.setApplicationContextProvider, this.setPropertiesProvider));
            this.bindApplicationDetailsProvider = DoubleCheck.provider(CommonModule_BindApplicationDetailsFactory.create(commonModule, this.applicationDetailsProviderImplProvider));
            this.masterCredentialsProvider = DoubleCheck.provider(MasterCredentials_Factory.create(this.setPropertiesProvider));
            this.provideProductionBackendClientProvider = DoubleCheck.provider(NetworkModule_ProvideProductionBackendClientFactory.create(networkModule, this.provideOkHttpClientProvider, this.provideBaseUrlDispatcherProvider, this.provideBackendParserProvider, this.provideBackendReporterProvider, this.provideAnalyticsHelperProvider, this.contextUtilsProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
            // Only the team variants, here and on the team testing line below, also receive the
            // properties.
            this.provideTeamProductionBackendClientProvider = DoubleCheck.provider(NetworkModule_ProvideTeamProductionBackendClientFactory.create(networkModule, this.provideOkHttpClientProvider, this.provideBaseUrlDispatcherProvider, this.provideBackendParserProvider, this.provideBackendReporterProvider, this.provideAnalyticsHelperProvider, this.contextUtilsProvider, this.setPropertiesProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
            this.provideTestingBackendClientProvider = DoubleCheck.provider(NetworkModule_ProvideTestingBackendClientFactory.create(networkModule, this.provideOkHttpClientProvider, this.provideBaseUrlDispatcherProvider, this.provideBackendParserProvider, this.provideBackendReporterProvider, this.provideAnalyticsHelperProvider, this.contextUtilsProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
            this.provideTeamTestingBackendClientProvider = DoubleCheck.provider(NetworkModule_ProvideTeamTestingBackendClientFactory.create(networkModule, this.provideOkHttpClientProvider, this.provideBaseUrlDispatcherProvider, this.provideBackendParserProvider, this.provideBackendReporterProvider, this.provideAnalyticsHelperProvider, this.contextUtilsProvider, this.setPropertiesProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
            this.provideRcBackendClientProvider = DoubleCheck.provider(NetworkModule_ProvideRcBackendClientFactory.create(networkModule, this.provideOkHttpClientProvider, this.provideBaseUrlDispatcherProvider, this.provideBackendParserProvider, this.provideBackendReporterProvider, this.provideAnalyticsHelperProvider, this.contextUtilsProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
            // Size 5 matches the number of entries. Adding an environment means adding an entry to
            // this map and to the frontend map under the same key, and raising both sizes. Calling
            // get() on this map provider calls get() on every entry, so all five backend clients
            // are built at that point. Each client is still built only once because each is
            // scoped.
            this.mapOfIntegerAndBackendClientProvider = MapFactory.<Integer, BackendClient>builder(5).put(1, this.provideProductionBackendClientProvider).put(2, this.provideTeamProductionBackendClientProvider).put(3, this.provideTestingBackendClientProvider).put(4, this.provideTeamTestingBackendClientProvider).put(5, this.provideRcBackendClientProvider).build();
            this.tldResolverProvider = DoubleCheck.provider(TldResolver_Factory.create());
            this.provideProductionFrontendClientProvider = DoubleCheck.provider(NetworkModule_ProvideProductionFrontendClientFactory.create(networkModule, this.contextUtilsProvider, this.provideAnalyticsHelperProvider, this.tldResolverProvider, this.provideBaseUrlDispatcherProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
            this.provideTestingFrontendClientProvider = DoubleCheck.provider(NetworkModule_ProvideTestingFrontendClientFactory.create(networkModule, this.contextUtilsProvider, this.provideAnalyticsHelperProvider, this.tldResolverProvider, this.provideBaseUrlDispatcherProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
            this.provideTeamFrontendClientProvider = DoubleCheck.provider(NetworkModule_ProvideTeamFrontendClientFactory.create(networkModule, this.contextUtilsProvider, this.provideAnalyticsHelperProvider, this.tldResolverProvider, this.provideBaseUrlDispatcherProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
            this.provideTeamTestingFrontendClientProvider = DoubleCheck.provider(NetworkModule_ProvideTeamTestingFrontendClientFactory.create(networkModule, this.contextUtilsProvider, this.provideAnalyticsHelperProvider, this.tldResolverProvider, this.provideBaseUrlDispatcherProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
            this.provideRcFrontendClientProvider = DoubleCheck.provider(NetworkModule_ProvideRcFrontendClientFactory.create(networkModule, this.contextUtilsProvider, this.provideAnalyticsHelperProvider, this.tldResolverProvider, this.provideBaseUrlDispatcherProvider, this.bindApplicationDetailsProvider, this.masterCredentialsProvider));
            // Entries are put in a different order than in the backend map. Lookups go by key, so
            // this only changes the iteration order of the resulting map.
            this.mapOfIntegerAndFrontendClientProvider = MapFactory.<Integer, FrontendClient>builder(5).put(1, this.provideProductionFrontendClientProvider).put(3, this.provideTestingFrontendClientProvider).put(2, this.provideTeamFrontendClientProvider).put(4, this.provideTeamTestingFrontendClientProvider).put(5, this.provideRcFrontendClientProvider).build();
            // The chooser is scoped, so each map is read only once when the chooser is first
            // built. It receives both maps and relies on their keys matching.
            this.provideBackendClientChooserProvider = DoubleCheck.provider(NetworkModule_ProvideBackendClientChooserFactory.create(networkModule, this.mapOfIntegerAndBackendClientProvider, this.mapOfIntegerAndFrontendClientProvider));
            this.preferenceStorageProvider = DoubleCheck.provider(PreferenceStorage_Factory.create(this.setApplicationContextProvider));
            // The encrypter and the account manager helper get the same scoped PreferenceStorage.
            // This way token encryption and the account data it protects read the same
            // preferences.
            this.masterTokenEncrypterProvider = DoubleCheck.provider(MasterTokenEncrypter_Factory.create(this.setApplicationContextProvider, this.preferenceStorageProvider));
            // This reporter comes from the module and wraps the analytics tracker. It is a
            // different provider from eventReporterProvider further down, which is built from the
            // reporter, common params and reporting feature. The two are not interchangeable.
            this.provideEventReporterProvider = DoubleCheck.provider(PassportDependencyModule_ProvideEventReporterFactory.create(passportDependencyModule, this.provideAnalyticsTrackerWrapperProvider));
            this.provideDataStoreProvider = DoubleCheck.provider(ProvideDataStoreFactory.create(this.setApplicationContextProvider));
            this.dataStoreManagerImplProvider = DoubleCheck.provider(DataStoreManagerImpl_Factory.create(this.provideDataStoreProvider));
            this.provideDataStoreManagerProvider = DoubleCheck.provider(ProvideDataStoreManagerFactory.create(this.dataStoreManagerImplProvider));
            // The tombstone manager keeps its state in the shared DataStore. That store is created
            // once per process here, so every user of the manager sees the same store.
            this.masterTokenTombstoneManagerImplProvider = DoubleCheck.provider(MasterTokenTombstoneManagerImpl_Factory.create(this.provideDataStoreManagerProvider, this.bindApplicationDetailsProvider));
            this.provideMasterTokenTombstoneManagerProvider = DoubleCheck.provider(NetworkModule_ProvideMasterTokenTombstoneManagerFactory.create(networkModule, this.masterTokenTombstoneManagerImplProvider));
            this.provideExtraUidsForPushSubscriptionDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory.create(databaseModule, this.provideDatabaseHelperProvider));
            // The account manager helper needs the extra-uids push DAO and the tombstone manager.
            // Both must be assigned before this line.
            this.provideAndroidAccountManagerHelperProvider = DoubleCheck.provider(PassportDependencyModule_ProvideAndroidAccountManagerHelperFactory.create(passportDependencyModule, this.setApplicationContextProvider, this.masterTokenEncrypterProvider, this.provideEventReporterProvider, this.preferenceStorageProvider, this.provideClockProvider, this.provideMasterTokenTombstoneManagerProvider, this.provideExtraUidsForPushSubscriptionDaoProvider));
            this.provideSyncHelperProvider = DoubleCheck.provider(PassportDependencyModule_ProvideSyncHelperFactory.create(passportDependencyModule, this.setApplicationContextProvider, this.provideClockProvider));
            this.announcingHelperProvider = DoubleCheck.provider(AnnouncingHelper_Factory.create(this.setApplicationContextProvider, this.provideClockProvider, this.provideEventReporterProvider));
            // Delegate factories break dependency cycles; their targets are set once the rest of the graph exists
            this.accountsBackuperProvider = new DelegateFactory<>();
            this.providePermissionManagerProvider = DoubleCheck.provider(PassportDependencyModule_ProvidePermissionManagerFactory.create(passportDependencyModule, this.setApplicationContextProvider));
            this.provideGcmSubscriptionsDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideGcmSubscriptionsDaoFactory.create(databaseModule, this.provideDatabaseHelperProvider));
            // The accounts updater on a later line receives this placeholder before its target
            // exists. Calling get() on a DelegateFactory whose delegate is not yet set throws
            // IllegalStateException, so nothing may resolve it while wiring is incomplete.
            this.accountsChangesAnnouncerProvider = new DelegateFactory<>();
            // The revoker uses the backend client chooser, so revoking a master token indirectly
            // depends on every backend client binding above.
            this.masterTokenRevokerProvider = DoubleCheck.provider(MasterTokenRevoker_Factory.create(this.provideDatabaseHelperProvider, this.provideBackendClientChooserProvider, this.provideEventReporterProvider));
            this.metricaReporterProvider = DoubleCheck.provider(MetricaReporter_Factory.create(this.setIReporterInternalProvider));
            this.provideReporterProvider = DoubleCheck.provider(PassportDependencyModule_ProvideReporterFactory.create(passportDependencyModule, this.metricaReporterProvider));
            this.commonParamsProvider = DoubleCheck.provider(CommonParams_Factory.create(this.provideExperimentsHolderProvider, this.contextUtilsProvider));
            this.reportingFeatureProvider = DoubleCheck.provider(ReportingFeature_Factory.create(this.flagRepositoryProvider));
            this.eventReporterProvider = DoubleCheck.provider(EventReporter_Factory.create(this.provideReporterProvider, this.commonParamsProvider, this.reportingFeatureProvider));
            this.masterTokenActionReporterProvider = DoubleCheck.provider(MasterTokenActionReporter_Factory.create(this.eventReporterProvider, this.reportingFeatureProvider));
            // The updater receives both accountsChangesAnnouncerProvider (a placeholder) and
            // masterTokenActionReporterProvider. Both must be assigned before this line.
            this.provideAccountsUpdaterProvider = DoubleCheck.provider(PassportDependencyModule_ProvideAccountsUpdaterFactory.create(passportDependencyModule, this.provideAndroidAccountManagerHelperProvider, this.accountsChangesAnnouncerProvider, this.provideEventReporterProvider, this.masterTokenRevokerProvider, this.masterTokenActionReporterProvider));
            // This placeholder breaks a cycle. The time dispatcher needs the feature, while the
            // feature needs the legacy and new subscription managers, and both of those reach the
            // time dispatcher through the GCM subscriber or the push subscriber. The cycle is
            // closed once the greatAgain subscription manager is wired, before this method
            // returns.
            this.makePushGreatAgainFeatureProvider = new DelegateFactory<>();
            this.pushSubscriptionTimeDispatcherProvider = DoubleCheck.provider(PushSubscriptionTimeDispatcher_Factory.create(this.provideClockProvider, this.makePushGreatAgainFeatureProvider));
            // The GCM subscriber and the push subscriber get the same scoped time dispatcher, so
            // both paths share one subscription timing state.
            this.gcmSubscriberProvider = DoubleCheck.provider(GcmSubscriber_Factory.create(this.provideGcmSubscriptionsDaoProvider, this.provideAccountsUpdaterProvider, this.provideBackendClientChooserProvider, this.pushSubscriptionTimeDispatcherProvider));
            // A placeholder is used because the token updater, the current account manager and the
            // greatAgain manager all need the accounts retriever before it can be built.
            this.provideAccountsRetrieverProvider = new DelegateFactory<>();
            this.gcmTokenUpdaterProvider = DoubleCheck.provider(GcmTokenUpdater_Factory.create(this.setPropertiesProvider, this.gcmSubscriberProvider, this.provideAccountsRetrieverProvider, this.provideGcmSubscriptionsDaoProvider, this.provideCoroutineDispatchersProvider));
            this.legacyPushSubscriptionManagerProvider = DoubleCheck.provider(LegacyPushSubscriptionManager_Factory.create(this.gcmTokenUpdaterProvider, this.gcmSubscriberProvider));
            this.provideBaseOkHttpUseCaseProvider = DoubleCheck.provider(NetworkModule_ProvideBaseOkHttpUseCaseFactory.create(networkModule, this.provideCoroutineDispatchersProvider, this.provideOkHttpClientProvider));
            this.provideRetryingOkHttpUseCaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetryingOkHttpUseCaseFactory.create(networkModule, this.provideCoroutineDispatchersProvider, this.provideBaseOkHttpUseCaseProvider));
            this.requestCreatorProvider = DoubleCheck.provider(RequestCreator_Factory.create(this.provideBaseUrlDispatcherProvider));
            this.commonBackendQueryProvider = DoubleCheck.provider(CommonBackendQuery_Factory.create(this.provideAnalyticalIdentifiersProvider, this.bindApplicationDetailsProvider));
            // The request factories are unscoped, but each is consumed only by its scoped request
            // provider. As a result, one factory instance is created per request type.
            this.requestFactoryProvider = PushSubscribeRequestFactory_Factory.create(this.requestCreatorProvider, this.commonBackendQueryProvider);
            this.pushSubscribeRequestProvider = DoubleCheck.provider(PushSubscribeRequest_Factory.create(this.provideCoroutineDispatchersProvider, this.provideRetryingOkHttpUseCaseProvider, this.provideBackendReporterProvider, this.requestFactoryProvider));
            // This is the unsubscribe counterpart of requestFactoryProvider. Swapping the two
            // would send subscribe requests through the unsubscribe factory.
            this.requestFactoryProvider2 = PushUnsubscribeRequestFactory_Factory.create(this.requestCreatorProvider, this.commonBackendQueryProvider);
            this.pushUnsubscribeRequestProvider = DoubleCheck.provider(PushUnsubscribeRequest_Factory.create(this.provideCoroutineDispatchersProvider, this.provideRetryingOkHttpUseCaseProvider, this.provideBackendReporterProvider, this.requestFactoryProvider2));
            this.hashEncoderProvider = DoubleCheck.provider(HashEncoder_Factory.create());
            this.pushReporterProvider = DoubleCheck.provider(PushReporter_Factory.create(this.eventReporterProvider, this.reportingFeatureProvider));
            // The push subscriber and the greatAgain manager share the scoped hash encoder and
            // push reporter. Values they hash or report are therefore produced consistently.
            this.pushSubscriberProvider = DoubleCheck.provider(PushSubscriber_Factory.create(this.pushSubscribeRequestProvider, this.pushUnsubscribeRequestProvider, this.provideGcmSubscriptionsDaoProvider, this.provideAccountsUpdaterProvider, this.pushSubscriptionTimeDispatcherProvider, this.hashEncoderProvider, this.pushReporterProvider));
            this.pushAvailabilityDetectorProvider = DoubleCheck.provider(PushAvailabilityDetector_Factory.create(this.setApplicationContextProvider));
            this.currentAccountManagerProvider = DoubleCheck.provider(CurrentAccountManager_Factory.create(this.preferenceStorageProvider, this.provideAccountsRetrieverProvider));
            // This manager reads the accounts retriever placeholder. It must not be resolved until
            // that placeholder's delegate has been set.
            this.greatAgainPushSubscriptionManagerProvider = DoubleCheck.provider(GreatAgainPushSubscriptionManager_Factory.create(this.setPropertiesProvider, this.pushSubscriberProvider, this.provideAccountsRetrieverProvider, this.provideGcmSubscriptionsDaoProvider, this.provideExtraUidsForPushSubscriptionDaoProvider, this.hashEncoderProvider, this.pushAvailabilityDetectorProvider, this.currentAccountManagerProvider, this.pushReporterProvider));
            // setDelegate may be called only once per DelegateFactory; a second call throws
            // IllegalStateException. The target is scoped, so every holder of the placeholder gets
            // the same feature instance.
            DelegateFactory.setDelegate(this.makePushGreatAgainFeatureProvider, DoubleCheck.provider(MakePushGreatAgainFeature_Factory.create(this.flagRepositoryProvider, this.legacyPushSubscriptionManagerProvider, this.greatAgainPushSubscriptionManagerProvider)));
            // Registration goes through the placeholder rather than the scoped target. Either way
            // it reaches the same instance once the delegate is set above.
            this.passportPushRegistrationUseCaseProvider = DoubleCheck.provider(PassportPushRegistrationUseCase_Factory.create(this.provideCoroutineDispatchersProvider, this.preferenceStorageProvider, this.makePushGreatAgainFeatureProvider));
            this.subscriptionEnqueuePerformerProvider = DoubleCheck.provider(SubscriptionEnqueuePerformer_Factory.create(this.setApplicationContextProvider, this.provideCoroutineScopesProvider, this.provideCoroutineDispatchersProvider, this.passportPushRegistrationUseCaseProvider));
            // The scheduler needs the permission manager and the enqueue performer, which sit at
            // the end of the push registration chain. It therefore has to be wired after that
            // chain.
            this.pushSubscriptionSchedulerProvider = DoubleCheck.provider(PushSubscriptionScheduler_Factory.create(this.setApplicationContextProvider, this.setPropertiesProvider, this.providePermissionManagerProvider, this.subscriptionEnqueuePerformerProvider));
            this.accountsChangesSelfAnnouncerProvider = DoubleCheck.provider(AccountsChangesSelfAnnouncer_Factory.create(this.setApplicationContextProvider));
            this.ssoApplicationsResolverProvider = DoubleCheck.provider(SsoApplicationsResolver_Factory.create(this.setApplicationContextProvider, this.provideEventReporterProvider));
            this.ssoDisablerProvider = DoubleCheck.provider(SsoDisabler_Factory.create(this.setPropertiesProvider, this.flagRepositoryProvider));
            this.ssoContentProviderClientProvider = DoubleCheck.provider(SsoContentProviderClient_Factory.create(this.setApplicationContextProvider, this.provideEventReporterProvider, this.ssoApplicationsResolverProvider));
            // The saver and remover below need the immediate retriever before it can be built, so
            // they receive this placeholder.
            this.immediateAccountsRetrieverProvider = new DelegateFactory<>();
            this.accountsSaverProvider = DoubleCheck.provider(AccountsSaver_Factory.create(this.provideAccountsUpdaterProvider, this.immediateAccountsRetrieverProvider, this.provideEventReporterProvider));
            this.accountsRemoverProvider = DoubleCheck.provider(AccountsRemover_Factory.create(this.setApplicationContextProvider, this.immediateAccountsRetrieverProvider, this.provideAccountsUpdaterProvider, this.provideEventReporterProvider));
        }
    }
}
