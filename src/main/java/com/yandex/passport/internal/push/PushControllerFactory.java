/*
 * Produces NotificationHelper objects from ten providers: the Android Context, bootstrapped
 * account retrieval, analytics and master-token reporting, flag, feature and experiment state, UI
 * language, analytical identifiers and application details. The constructor or create only stores
 * the providers. get queries them and forwards the values in a fixed order to newInstance, and
 * from there to the NotificationHelper constructor. The result is one of the inputs that
 * ProviderDataFactory passes to PassportAccountFacade.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.features.MviLoginFeature;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.report.reporters.MasterTokenReporter;

public final class PushControllerFactory implements dagger.internal.Factory<NotificationHelper> {

    /**
     * Supplies the Context that goes first to NotificationHelper. It is queried again on every get
     * call, like every other provider here.
     */
    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider;

    private final javax.inject.Provider<PassportAnalyticsReporter> requestCreatorProvider;

    /**
     * Supplies the MasterTokenReporter. PushNotifierFactory also receives this type, for
     * GreatAgainPushSubscriptionManager.
     */
    private final javax.inject.Provider<MasterTokenReporter> tokenReporterProvider;

    private final javax.inject.Provider<CompositeFlagResolver> flagResolverProvider;

    private final javax.inject.Provider<MviLoginFeature> mviLoginFeatureProvider;

    /**
     * Supplies the ExperimentsStorage, which sits next to the CompositeFlagResolver and
     * MviLoginFeature inputs in the constructor order.
     */
    private final javax.inject.Provider<ExperimentsStorage> experimentsStorageProvider;

    private final javax.inject.Provider<UiLanguageProvider> uiLanguageProvider;

    private final javax.inject.Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProvider;

    private final javax.inject.Provider<ApplicationDetailsProvider> applicationDetailsProvider;

    /**
     * This only keeps references. Constructing the factory never triggers the creation of a
     * dependency.
     */
    public PushControllerFactory(javax.inject.Provider<Context> contextProvider,
                                 javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider,
                                 javax.inject.Provider<PassportAnalyticsReporter> requestCreatorProvider,
                                 javax.inject.Provider<MasterTokenReporter> tokenReporterProvider,
                                 javax.inject.Provider<CompositeFlagResolver> flagResolverProvider,
                                 javax.inject.Provider<MviLoginFeature> mviLoginFeatureProvider,
                                 javax.inject.Provider<ExperimentsStorage> experimentsStorageProvider,
                                 javax.inject.Provider<UiLanguageProvider> uiLanguageProvider,
                                 javax.inject.Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProvider,
                                 javax.inject.Provider<ApplicationDetailsProvider> applicationDetailsProvider) {
        this.contextProvider = contextProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.requestCreatorProvider = requestCreatorProvider;
        this.tokenReporterProvider = tokenReporterProvider;
        this.flagResolverProvider = flagResolverProvider;
        this.mviLoginFeatureProvider = mviLoginFeatureProvider;
        this.experimentsStorageProvider = experimentsStorageProvider;
        this.uiLanguageProvider = uiLanguageProvider;
        this.analyticalIdentifiersProvider = analyticalIdentifiersProvider;
        this.applicationDetailsProvider = applicationDetailsProvider;
    }

    /**
     * Same as calling the constructor, through a static entry point with the same parameter order.
     */
    public static PushControllerFactory create(
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider,
            javax.inject.Provider<PassportAnalyticsReporter> requestCreatorProvider,
            javax.inject.Provider<MasterTokenReporter> tokenReporterProvider,
            javax.inject.Provider<CompositeFlagResolver> flagResolverProvider,
            javax.inject.Provider<MviLoginFeature> mviLoginFeatureProvider,
            javax.inject.Provider<ExperimentsStorage> experimentsStorageProvider,
            javax.inject.Provider<UiLanguageProvider> uiLanguageProvider,
            javax.inject.Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProvider,
            javax.inject.Provider<ApplicationDetailsProvider> applicationDetailsProvider) {
        return new PushControllerFactory(contextProvider, accountsUpdaterProvider, requestCreatorProvider, tokenReporterProvider, flagResolverProvider, mviLoginFeatureProvider, experimentsStorageProvider, uiLanguageProvider, analyticalIdentifiersProvider, applicationDetailsProvider);
    }

    /**
     * Serves callers that already hold all ten values. This method adds no checks, so null
     * arguments go straight to NotificationHelper.
     */
    public static NotificationHelper newInstance(
            Context context,
            BootstrappedAccountsRetriever accountsUpdater,
            PassportAnalyticsReporter requestCreator,
            MasterTokenReporter tokenReporter,
            CompositeFlagResolver flagResolver,
            MviLoginFeature mviLoginFeature,
            ExperimentsStorage experimentsStorage,
            UiLanguageProvider uiLanguageProvider,
            AnalyticalIdentifiersProvider analyticalIdentifiersProvider,
            ApplicationDetailsProvider applicationDetailsProvider) {
        // Arguments are passed by position, in the exact order of the NotificationHelper
        // constructor parameters.
        return new NotificationHelper(context, accountsUpdater, requestCreator, tokenReporter, flagResolver, mviLoginFeature, experimentsStorage, uiLanguageProvider, analyticalIdentifiersProvider, applicationDetailsProvider);
    }

    /**
     * Queries all ten providers from left to right on each call and returns a new
     * NotificationHelper. If any provider throws, the exception propagates and no helper is built.
     */
    @Override
    public NotificationHelper get() {
        return newInstance(contextProvider.get(), accountsUpdaterProvider.get(), requestCreatorProvider.get(), tokenReporterProvider.get(), flagResolverProvider.get(), mviLoginFeatureProvider.get(), experimentsStorageProvider.get(), uiLanguageProvider.get(), analyticalIdentifiersProvider.get(), applicationDetailsProvider.get());
    }
}
