/*
 * Assembles a FeatureRegistry for Dagger from one local flag resolver, seven feature objects and a
 * FeatureToggles instance. The constructor and create() only store nine providers, and nothing is
 * resolved until get(). get() pulls one value from each provider in a fixed order and hands them
 * to the static provide(), where the registry is constructed. Code that already holds all nine
 * values can call provide() directly.
 */
package com.yandex.passport.internal.features;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.LocalFeatureFlagResolver;
import dagger.internal.Factory;

public final class FeatureSetFactory implements Factory<FeatureRegistry> {
    /**
     * Holds the LocalFeatureFlagResolver provider; its value becomes the first argument to
     * provide().
     */
    private final Provider<LocalFeatureFlagResolver> experimentsProvider;
    private final Provider<PushSubscriptionFeature> pushFeatureProvider;
    private final Provider<RoundaboutFeature> roundaboutFeatureProvider;
    private final Provider<MviLoginFeature> mviLoginFeatureProvider;
    private final Provider<FamilyChallengeFeature> familyChallengeFeatureProvider;
    private final Provider<ChildrenInfoFeature> childrenInfoFeatureProvider;
    private final Provider<MetricaLoggingFeature> metricaLoggingFeatureProvider;
    private final Provider<AdvancedLogoutFeature> advancedLogoutFeatureProvider;
    private final Provider<FeatureToggles> featureTogglesProvider;

    public FeatureSetFactory(Provider<LocalFeatureFlagResolver> localFeatureFlagResolverProvider, Provider<PushSubscriptionFeature> pushSubscriptionFeatureProvider, Provider<RoundaboutFeature> roundaboutFeatureProvider, Provider<MviLoginFeature> mviLoginFeatureProvider, Provider<FamilyChallengeFeature> familyChallengeFeatureProvider, Provider<ChildrenInfoFeature> childrenInfoFeatureProvider, Provider<MetricaLoggingFeature> metricaLoggingFeatureProvider, Provider<AdvancedLogoutFeature> advancedLogoutFeatureProvider, Provider<FeatureToggles> featureTogglesProvider) {
        this.experimentsProvider = localFeatureFlagResolverProvider;
        this.pushFeatureProvider = pushSubscriptionFeatureProvider;
        this.roundaboutFeatureProvider = roundaboutFeatureProvider;
        this.mviLoginFeatureProvider = mviLoginFeatureProvider;
        this.familyChallengeFeatureProvider = familyChallengeFeatureProvider;
        this.childrenInfoFeatureProvider = childrenInfoFeatureProvider;
        this.metricaLoggingFeatureProvider = metricaLoggingFeatureProvider;
        this.advancedLogoutFeatureProvider = advancedLogoutFeatureProvider;
        this.featureTogglesProvider = featureTogglesProvider;
    }

    /**
     * Static counterpart of the constructor with the same argument order; it adds no checks, so a
     * null provider is only detected when get() dereferences it.
     */
    public static FeatureSetFactory create(Provider<LocalFeatureFlagResolver> provider, Provider<PushSubscriptionFeature> provider2, Provider<RoundaboutFeature> provider3, Provider<MviLoginFeature> provider4, Provider<FamilyChallengeFeature> provider5, Provider<ChildrenInfoFeature> provider6, Provider<MetricaLoggingFeature> provider7, Provider<AdvancedLogoutFeature> provider8, Provider<FeatureToggles> provider9) {
        return new FeatureSetFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * All nine parameter types differ, so passing values in the wrong order fails to compile
     * rather than silently swapping features.
     */
    public static FeatureRegistry provide(LocalFeatureFlagResolver localFeatureFlagResolver, PushSubscriptionFeature pushSubscriptionFeature, RoundaboutFeature roundaboutFeature, MviLoginFeature mviLoginFeature, FamilyChallengeFeature familyChallengeFeature, ChildrenInfoFeature childrenInfoFeature, MetricaLoggingFeature metricaLoggingFeature, AdvancedLogoutFeature advancedLogoutFeature, FeatureToggles featureToggles) {
        return new FeatureRegistry(localFeatureFlagResolver, pushSubscriptionFeature, roundaboutFeature, mviLoginFeature, familyChallengeFeature, childrenInfoFeature, metricaLoggingFeature, advancedLogoutFeature, featureToggles);
    }

    @Override
    public FeatureRegistry get() {
        // Calls get() on every provider each time, so one registry request also requests each
        // feature; whether those are new or shared objects depends on how each provider is bound.
        // Evaluation runs left to right, from the local resolver through FeatureToggles.
        return provide(this.experimentsProvider.get(), this.pushFeatureProvider.get(), this.roundaboutFeatureProvider.get(), this.mviLoginFeatureProvider.get(), this.familyChallengeFeatureProvider.get(), this.childrenInfoFeatureProvider.get(), this.metricaLoggingFeatureProvider.get(), this.advancedLogoutFeatureProvider.get(), this.featureTogglesProvider.get());
    }
}
