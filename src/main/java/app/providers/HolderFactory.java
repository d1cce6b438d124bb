/*
 * Produces a new AnalyticsTracker on each get() by resolving an ErrorReporter provider and an
 * AdKey provider. The static newInstance passes both values, in that order, to the
 * AnalyticsTracker constructor.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HolderFactory implements Factory<AnalyticsTracker> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<AdKey> secondProvider;

    public HolderFactory(Provider<ErrorReporter> firstProvider, Provider<AdKey> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static HolderFactory create(Provider<ErrorReporter> firstProvider, Provider<AdKey> secondProvider) {
        return new HolderFactory(firstProvider, secondProvider);
    }

    public static AnalyticsTracker newInstance(ErrorReporter errorReporter, AdKey adKey) {
        return new AnalyticsTracker(errorReporter, adKey);
    }

    @Override // javax.inject.Provider
    public AnalyticsTracker get() {
        // Both providers are resolved on every call, ErrorReporter first, and nothing is reused.
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
