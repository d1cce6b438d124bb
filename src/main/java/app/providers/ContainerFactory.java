/*
 * Creates RegexUtils objects for Dagger. get() resolves the four stored providers, and the static
 * newInstance passes the values to the RegexUtils constructor. The dependency list matches the one
 * in ChildFactory, but the built type differs. No instance is cached.
 */
package app.providers;

import javax.inject.Provider;

import com.yandex.div.core.view2.t_2;

import factory.MetaOffer;

import app.errors3.ErrorCollectorRegistry;

import dagger.internal.Factory;

public final class ContainerFactory implements Factory<RegexUtils> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<t_2> secondProvider;
    private final Provider<MetaOffer> thirdProvider;
    private final Provider<ErrorCollectorRegistry> fourthProvider;

    public ContainerFactory(Provider<ErrorReporter> firstProvider, Provider<t_2> secondProvider, Provider<MetaOffer> thirdProvider, Provider<ErrorCollectorRegistry> fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static ContainerFactory create(Provider<ErrorReporter> firstProvider, Provider<t_2> secondProvider, Provider<MetaOffer> thirdProvider, Provider<ErrorCollectorRegistry> fourthProvider) {
        return new ContainerFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    /**
     * Parameter order is ErrorReporter, t_2, MetaOffer, then ErrorCollectorRegistry. get() relies
     * on this order to line its provider values up positionally.
     */
    public static RegexUtils newInstance(ErrorReporter errorReporter, t_2 barcodeProcessor, MetaOffer metaOffer, ErrorCollectorRegistry errorCollectorRegistry) {
        return new RegexUtils(errorReporter, barcodeProcessor, metaOffer, errorCollectorRegistry);
    }

    @Override // javax.inject.Provider
    public RegexUtils get() {
        // Every call resolves all four providers left to right and returns a new RegexUtils.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
    }
}
