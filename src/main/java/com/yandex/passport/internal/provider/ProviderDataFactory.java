/*
 * Builds PassportAccountFacade objects for dependency injection from twenty-two javax.inject
 * providers, one for each constructor argument of the facade. The providers are stored once,
 * through the constructor or create, and are read only when get runs. get pulls one value from
 * each provider and passes them to newInstance, which calls the facade constructor by position.
 * Several inputs are types that the push factories build: NotificationHelper from
 * PushControllerFactory, PushSubscriptionScheduler from PushSubscriberFactory and
 * PushMessageParser from PushEventFactory. The factory keeps no state beyond the provider
 * references, so one instance can serve repeated get calls.
 */
package com.yandex.passport.internal.provider;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.autologin.AutologinAccountChooser;
import com.yandex.passport.internal.core.accounts.AccountRemover;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.core.linkage.AccountLinker;
import com.yandex.passport.internal.core.linkage.LinkageRefresher;
import com.yandex.passport.internal.core.linkage.LinkedAccountFinder;
import com.yandex.passport.internal.core.tokens.ClientTokenProvider;
import com.yandex.passport.internal.core.tokens.MasterAccountRemover;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.helper.AccountsHelper;
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.push.NotificationHelper;
import com.yandex.passport.internal.push.PushMessageParser;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.util.DebugInfoUtil;

/**
 * @see PassportAccountFacade
 */
public final class ProviderDataFactory implements dagger.internal.Factory<PassportAccountFacade> {

    /**
     * Supplies the PreferenceStorage that goes first to the facade. Each provider field is read
     * only by get, and its declared type decides which facade argument it feeds.
     */
    private final javax.inject.Provider<PreferenceStorage> accountStorageProvider;

    /**
     * Supplies the BootstrappedAccountsRetriever, the second argument. PushControllerFactory,
     * PushNotifierFactory and PushProcessorFactory take the same type under a field of the same
     * name.
     */
    private final javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider;

    /**
     * Supplies the AccountsUpdater, the third argument. PushRegistrarFactory takes this type too,
     * for PushSubscriptionManager.
     */
    private final javax.inject.Provider<AccountsUpdater> accountsRetrieverProvider;

    /**
     * Supplies the EnvironmentClients, the fourth argument. PushRegistrarFactory also consumes
     * this type.
     */
    private final javax.inject.Provider<EnvironmentClients> implProvider;

    /**
     * Supplies the PassportProperties, the fifth argument. PushNotifierFactory,
     * PushProcessorFactory and PushSubscriberFactory take the same type.
     */
    private final javax.inject.Provider<PassportProperties> contextUtilsProvider;

    private final javax.inject.Provider<LoginController> accountHelperProvider;

    private final javax.inject.Provider<AutologinAccountChooser> mapperProvider;

    /**
     * Supplies the PassportAnalyticsReporter, the eighth argument. PushControllerFactory also
     * passes this type to NotificationHelper.
     */
    private final javax.inject.Provider<PassportAnalyticsReporter> requestCreatorProvider;

    private final javax.inject.Provider<ClientTokenProvider> clientChooserProvider;

    /**
     * Supplies the MasterAccountRemover, the tenth argument. It is a separate slot from the
     * AccountRemover, which goes sixteenth.
     */
    private final javax.inject.Provider<MasterAccountRemover> mobileBackendClientProvider;

    /**
     * Supplies the NotificationHelper, the eleventh argument, which is the type
     * PushControllerFactory builds from ten inputs.
     */
    private final javax.inject.Provider<NotificationHelper> tokenActionsProvider;

    /**
     * Supplies the PushSubscriptionScheduler, the twelfth argument, which is the type
     * PushSubscriberFactory builds on top of a SubscriptionEnqueuePerformer.
     */
    private final javax.inject.Provider<PushSubscriptionScheduler> passportAppsFlyerLibrarWrapperProvider;

    private final javax.inject.Provider<LinkedAccountFinder> linkageStorageProvider;

    private final javax.inject.Provider<AccountLinker> linkageManagerProvider;

    private final javax.inject.Provider<DebugInfoUtil> debugInfoUtilProvider;

    private final javax.inject.Provider<AccountRemover> loginControllerProvider;

    private final javax.inject.Provider<PersonProfileHelper> frozenExperimentsProvider;

    private final javax.inject.Provider<LinkageRefresher> currentStateProvider;

    private final javax.inject.Provider<DeviceAuthorizationHelper> updateSubscTimestampActionProvider;

    private final javax.inject.Provider<AccountsHelper> updateAdjustIdActionProvider;

    private final javax.inject.Provider<ExperimentsOverrides> adjustProviderProvider;

    /**
     * Supplies the PushMessageParser, the last argument, which is the type PushEventFactory
     * creates without any inputs.
     */
    private final javax.inject.Provider<PushMessageParser> pushEventReporterProvider;

    public ProviderDataFactory(javax.inject.Provider<PreferenceStorage> accountStorageProvider,
                               javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider,
                               javax.inject.Provider<AccountsUpdater> accountsRetrieverProvider,
                               javax.inject.Provider<EnvironmentClients> implProvider,
                               javax.inject.Provider<PassportProperties> contextUtilsProvider,
                               javax.inject.Provider<LoginController> accountHelperProvider,
                               javax.inject.Provider<AutologinAccountChooser> mapperProvider,
                               javax.inject.Provider<PassportAnalyticsReporter> requestCreatorProvider,
                               javax.inject.Provider<ClientTokenProvider> clientChooserProvider,
                               javax.inject.Provider<MasterAccountRemover> mobileBackendClientProvider,
                               javax.inject.Provider<NotificationHelper> tokenActionsProvider,
                               javax.inject.Provider<PushSubscriptionScheduler> passportAppsFlyerLibrarWrapperProvider,
                               javax.inject.Provider<LinkedAccountFinder> linkageStorageProvider,
                               javax.inject.Provider<AccountLinker> linkageManagerProvider,
                               javax.inject.Provider<DebugInfoUtil> debugInfoUtilProvider,
                               javax.inject.Provider<AccountRemover> loginControllerProvider,
                               javax.inject.Provider<PersonProfileHelper> frozenExperimentsProvider,
                               javax.inject.Provider<LinkageRefresher> currentStateProvider,
                               javax.inject.Provider<DeviceAuthorizationHelper> updateSubscTimestampActionProvider,
                               javax.inject.Provider<AccountsHelper> updateAdjustIdActionProvider,
                               javax.inject.Provider<ExperimentsOverrides> adjustProviderProvider,
                               javax.inject.Provider<PushMessageParser> pushEventReporterProvider) {
        // This only stores references. No provider is queried here, so building the factory never
        // causes any dependency to be created.
        this.accountStorageProvider = accountStorageProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.implProvider = implProvider;
        this.contextUtilsProvider = contextUtilsProvider;
        this.accountHelperProvider = accountHelperProvider;
        this.mapperProvider = mapperProvider;
        this.requestCreatorProvider = requestCreatorProvider;
        this.clientChooserProvider = clientChooserProvider;
        this.mobileBackendClientProvider = mobileBackendClientProvider;
        this.tokenActionsProvider = tokenActionsProvider;
        this.passportAppsFlyerLibrarWrapperProvider = passportAppsFlyerLibrarWrapperProvider;
        this.linkageStorageProvider = linkageStorageProvider;
        this.linkageManagerProvider = linkageManagerProvider;
        this.debugInfoUtilProvider = debugInfoUtilProvider;
        this.loginControllerProvider = loginControllerProvider;
        this.frozenExperimentsProvider = frozenExperimentsProvider;
        this.currentStateProvider = currentStateProvider;
        this.updateSubscTimestampActionProvider = updateSubscTimestampActionProvider;
        this.updateAdjustIdActionProvider = updateAdjustIdActionProvider;
        this.adjustProviderProvider = adjustProviderProvider;
        this.pushEventReporterProvider = pushEventReporterProvider;
    }

    /**
     * This static entry point just forwards to the constructor, with the same twenty-two
     * parameters in the same order.
     */
    public static ProviderDataFactory create(
            javax.inject.Provider<PreferenceStorage> accountStorageProvider,
            javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider,
            javax.inject.Provider<AccountsUpdater> accountsRetrieverProvider,
            javax.inject.Provider<EnvironmentClients> implProvider,
            javax.inject.Provider<PassportProperties> contextUtilsProvider,
            javax.inject.Provider<LoginController> accountHelperProvider,
            javax.inject.Provider<AutologinAccountChooser> mapperProvider,
            javax.inject.Provider<PassportAnalyticsReporter> requestCreatorProvider,
            javax.inject.Provider<ClientTokenProvider> clientChooserProvider,
            javax.inject.Provider<MasterAccountRemover> mobileBackendClientProvider,
            javax.inject.Provider<NotificationHelper> tokenActionsProvider,
            javax.inject.Provider<PushSubscriptionScheduler> passportAppsFlyerLibrarWrapperProvider,
            javax.inject.Provider<LinkedAccountFinder> linkageStorageProvider,
            javax.inject.Provider<AccountLinker> linkageManagerProvider,
            javax.inject.Provider<DebugInfoUtil> debugInfoUtilProvider,
            javax.inject.Provider<AccountRemover> loginControllerProvider,
            javax.inject.Provider<PersonProfileHelper> frozenExperimentsProvider,
            javax.inject.Provider<LinkageRefresher> currentStateProvider,
            javax.inject.Provider<DeviceAuthorizationHelper> updateSubscTimestampActionProvider,
            javax.inject.Provider<AccountsHelper> updateAdjustIdActionProvider,
            javax.inject.Provider<ExperimentsOverrides> adjustProviderProvider,
            javax.inject.Provider<PushMessageParser> pushEventReporterProvider) {
        return new ProviderDataFactory(accountStorageProvider, accountsUpdaterProvider, accountsRetrieverProvider, implProvider, contextUtilsProvider, accountHelperProvider, mapperProvider, requestCreatorProvider, clientChooserProvider, mobileBackendClientProvider, tokenActionsProvider, passportAppsFlyerLibrarWrapperProvider, linkageStorageProvider, linkageManagerProvider, debugInfoUtilProvider, loginControllerProvider, frozenExperimentsProvider, currentStateProvider, updateSubscTimestampActionProvider, updateAdjustIdActionProvider, adjustProviderProvider, pushEventReporterProvider);
    }

    /**
     * Builds the facade directly from values that are already available, skipping the providers.
     * This method adds no checks, so every argument, null included, reaches the facade constructor
     * unchanged.
     */
    public static PassportAccountFacade newInstance(
            PreferenceStorage accountStorage,
            BootstrappedAccountsRetriever accountsUpdater,
            AccountsUpdater accountsRetriever,
            EnvironmentClients impl,
            PassportProperties contextUtils,
            LoginController accountHelper,
            AutologinAccountChooser mapper,
            PassportAnalyticsReporter requestCreator,
            ClientTokenProvider clientChooser,
            MasterAccountRemover mobileBackendClient,
            NotificationHelper tokenActions,
            PushSubscriptionScheduler passportAppsFlyerLibrarWrapper,
            LinkedAccountFinder linkageStorage,
            AccountLinker linkageManager,
            DebugInfoUtil debugInfoUtil,
            AccountRemover loginController,
            PersonProfileHelper frozenExperiments,
            LinkageRefresher currentState,
            DeviceAuthorizationHelper updateSubscTimestampAction,
            AccountsHelper updateAdjustIdAction,
            ExperimentsOverrides adjustProvider,
            PushMessageParser pushEventReporter) {
        // Arguments are passed by position in the same order as the fields, so this order must
        // match the parameter order of the PassportAccountFacade constructor.
        return new PassportAccountFacade(accountStorage, accountsUpdater, accountsRetriever, impl, contextUtils, accountHelper, mapper, requestCreator, clientChooser, mobileBackendClient, tokenActions, passportAppsFlyerLibrarWrapper, linkageStorage, linkageManager, debugInfoUtil, loginController, frozenExperiments, currentState, updateSubscTimestampAction, updateAdjustIdAction, adjustProvider, pushEventReporter);
    }

    /**
     * Each call queries all twenty-two providers from left to right and returns a newly
     * constructed facade. Whether the dependencies inside two facades are shared depends on what
     * each provider returns. If any provider throws, the exception propagates after the earlier
     * providers have already been queried, and no facade is built.
     */
    @Override
    public PassportAccountFacade get() {
        return newInstance(accountStorageProvider.get(), accountsUpdaterProvider.get(), accountsRetrieverProvider.get(), implProvider.get(), contextUtilsProvider.get(), accountHelperProvider.get(), mapperProvider.get(), requestCreatorProvider.get(), clientChooserProvider.get(), mobileBackendClientProvider.get(), tokenActionsProvider.get(), passportAppsFlyerLibrarWrapperProvider.get(), linkageStorageProvider.get(), linkageManagerProvider.get(), debugInfoUtilProvider.get(), loginControllerProvider.get(), frozenExperimentsProvider.get(), currentStateProvider.get(), updateSubscTimestampActionProvider.get(), updateAdjustIdActionProvider.get(), adjustProviderProvider.get(), pushEventReporterProvider.get());
    }
}
