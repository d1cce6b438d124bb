/*
 * Builds DivPagerBinder objects from six providers. The k_2 provider is passed through as a
 * Provider. The other five are resolved to values on each get() and forwarded in order by the
 * static newInstance to the DivPagerBinder constructor. Every call builds a new binder.
 */
package app.providers;

import chain.ActionHandlerChain;

import javax.inject.Provider;

import com.yandex.div.core.view2.k_2;
import com.yandex.div.core.view2.o0_2;
import com.yandex.div.core.view2.divs.DivPagerBinder;

import dagger.internal.Factory;

public final class PagerBinderFactory implements Factory<DivPagerBinder> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<o0_2> secondProvider;
    private final Provider<k_2> thirdProvider;
    private final Provider<ActionHandlerChain> fourthProvider;
    private final Provider<CountdownEventEmitter> fifthProvider;
    private final Provider<AdKey> sixthProvider;

    public PagerBinderFactory(Provider<ErrorReporter> firstProvider, Provider<o0_2> secondProvider, Provider<k_2> thirdProvider, Provider<ActionHandlerChain> fourthProvider, Provider<CountdownEventEmitter> fifthProvider, Provider<AdKey> sixthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    public static PagerBinderFactory create(Provider<ErrorReporter> firstProvider, Provider<o0_2> secondProvider, Provider<k_2> thirdProvider, Provider<ActionHandlerChain> fourthProvider, Provider<CountdownEventEmitter> fifthProvider, Provider<AdKey> sixthProvider) {
        return new PagerBinderFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
    }

    /**
     * The third parameter is a Provider<k_2> named countdownEventEmitterProvider. A resolved
     * CountdownEventEmitter is passed separately in the fifth position.
     */
    public static DivPagerBinder newInstance(ErrorReporter errorReporter, o0_2 sightListener, Provider<k_2> countdownEventEmitterProvider, ActionHandlerChain actionHandlerChain, CountdownEventEmitter countdownEventEmitter, AdKey adKey) {
        return new DivPagerBinder(errorReporter, sightListener, countdownEventEmitterProvider, actionHandlerChain, countdownEventEmitter, adKey);
    }

    @Override // javax.inject.Provider
    public DivPagerBinder get() {
        // thirdProvider is handed over unresolved, so no k_2 is requested while the binder is
        // built. The remaining providers are resolved in field order.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider, this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get());
    }
}
