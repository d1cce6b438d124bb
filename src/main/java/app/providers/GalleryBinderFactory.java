/*
 * Creates BarcodeProcessor objects from six providers. The o0_2 and k_2 providers are passed on as
 * Provider objects. The other four are resolved to values on each get(). The static newInstance
 * forwards everything in order to the BarcodeProcessor constructor, and each call produces a new
 * object.
 */
package app.providers;

import chain.ActionHandlerChain;
import chain.Reporter;

import javax.inject.Provider;

import com.yandex.div.core.view2.k_2;
import com.yandex.div.core.view2.o0_2;

import app.errors3.ErrorCollectorRegistry;

import dagger.internal.Factory;

public final class GalleryBinderFactory implements Factory<BarcodeProcessor> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<o0_2> secondProvider;
    private final Provider<Reporter> thirdProvider;
    private final Provider<ActionHandlerChain> fourthProvider;
    private final Provider<k_2> fifthProvider;
    private final Provider<ErrorCollectorRegistry> sixthProvider;

    public GalleryBinderFactory(Provider<ErrorReporter> firstProvider, Provider<o0_2> secondProvider, Provider<Reporter> thirdProvider, Provider<ActionHandlerChain> fourthProvider, Provider<k_2> fifthProvider, Provider<ErrorCollectorRegistry> sixthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    public static GalleryBinderFactory create(Provider<ErrorReporter> firstProvider, Provider<o0_2> secondProvider, Provider<Reporter> thirdProvider, Provider<ActionHandlerChain> fourthProvider, Provider<k_2> fifthProvider, Provider<ErrorCollectorRegistry> sixthProvider) {
        return new GalleryBinderFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
    }

    /**
     * The second and fifth parameters take providers, not values. Any resolution of o0_2 or k_2
     * happens later inside BarcodeProcessor, if it happens at all.
     */
    public static BarcodeProcessor newInstance(ErrorReporter errorReporter, Provider<o0_2> sightListenerProvider, Reporter reporter, ActionHandlerChain actionHandlerChain, Provider<k_2> countdownEventEmitterProvider, ErrorCollectorRegistry errorCollectorRegistry) {
        return new BarcodeProcessor(errorReporter, sightListenerProvider, reporter, actionHandlerChain, countdownEventEmitterProvider, errorCollectorRegistry);
    }

    @Override // javax.inject.Provider
    public BarcodeProcessor get() {
        // secondProvider and fifthProvider are passed without .get(), so calling get() here never
        // requests o0_2 or k_2. The first, third, fourth and sixth providers are resolved in that
        // order.
        return newInstance(this.firstProvider.get(), this.secondProvider, this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider, this.sixthProvider.get());
    }
}
