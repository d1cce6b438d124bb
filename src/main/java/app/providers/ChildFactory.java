/*
 * Supplies a new DatabaseSyncResult on each get() by resolving four stored providers and handing
 * their values to the static newInstance. That method only forwards them, in order, to the
 * DatabaseSyncResult constructor. No result is cached here, so repeated calls never return the
 * same object.
 */
package app.providers;

import javax.inject.Provider;

import com.yandex.div.core.view2.t_2;

import factory.MetaOffer;

import app.errors3.ErrorCollectorRegistry;

import dagger.internal.Factory;

public final class ChildFactory implements Factory<DatabaseSyncResult> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<t_2> secondProvider;
    private final Provider<MetaOffer> thirdProvider;
    private final Provider<ErrorCollectorRegistry> fourthProvider;

    public ChildFactory(Provider<ErrorReporter> firstProvider, Provider<t_2> secondProvider, Provider<MetaOffer> thirdProvider, Provider<ErrorCollectorRegistry> fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static ChildFactory create(Provider<ErrorReporter> firstProvider, Provider<t_2> secondProvider, Provider<MetaOffer> thirdProvider, Provider<ErrorCollectorRegistry> fourthProvider) {
        return new ChildFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    /**
     * The t_2 value arrives in the parameter named barcodeProcessor. Keep this position in step
     * with get(), which passes the second provider's value here.
     */
    public static DatabaseSyncResult newInstance(ErrorReporter errorReporter, t_2 barcodeProcessor, MetaOffer metaOffer, ErrorCollectorRegistry errorCollectorRegistry) {
        return new DatabaseSyncResult(errorReporter, barcodeProcessor, metaOffer, errorCollectorRegistry);
    }

    @Override // javax.inject.Provider
    public DatabaseSyncResult get() {
        // All four providers are resolved on every call. The resolution runs first to fourth,
        // matching the parameter order of newInstance.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
    }
}
