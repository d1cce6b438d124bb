/*
 * Assembles an EventReporter from thirteen stored providers. On each get(), twelve of them are
 * resolved to values. The k_2 provider is handed over as a Provider, so obtaining a k_2 is left to
 * the EventReporter rather than done while it is being built. The static newInstance forwards all
 * thirteen arguments in order to the EventReporter constructor. No object is kept, so every get()
 * builds anew.
 */
package app.providers;

import chain.ActionHandlerChain;
import chain.Reporter;

import javax.inject.Provider;

import com.yandex.div.core.view2.k_2;
import com.yandex.div.core.view2.o0_2;
import com.yandex.div.core.view2.v0_2;

import app.errors3.ErrorCollectorRegistry;

import app.kvstore.KeyValueStore;

import factory.MetaOffer;

import animation.AnimationRunner;

import dagger.internal.Factory;

import actions.DivActionListener;

public final class ContextFactory implements Factory<EventReporter> {
    /**
     * The fields, the constructor, create and newInstance all list the dependencies in one order.
     * get() matches them up by position only, so reordering one list without the others will fail
     * to compile where types differ. It will silently swap values where types coincide.
     */
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<o0_2> secondProvider;
    private final Provider<k_2> thirdProvider;
    private final Provider<KeyValueStore> fourthProvider;
    private final Provider<AnimationRunner> fifthProvider;
    private final Provider<CountdownEventEmitter> sixthProvider;
    private final Provider<AdViewBinder> seventhProvider;
    private final Provider<Reporter> eighthProvider;
    private final Provider<ActionHandlerChain> ninthProvider;
    private final Provider<DivActionListener> tenthProvider;
    private final Provider<v0_2> eleventhProvider;
    private final Provider<ErrorCollectorRegistry> twelfthProvider;
    private final Provider<MetaOffer> thirteenthProvider;

    /**
     * Only stores the providers and performs no checks. A null provider shows up as a
     * NullPointerException the first time get() calls it. The exception is for thirdProvider,
     * which is passed on unresolved.
     */
    public ContextFactory(Provider<ErrorReporter> firstProvider, Provider<o0_2> secondProvider, Provider<k_2> thirdProvider, Provider<KeyValueStore> fourthProvider, Provider<AnimationRunner> fifthProvider, Provider<CountdownEventEmitter> sixthProvider, Provider<AdViewBinder> seventhProvider, Provider<Reporter> eighthProvider, Provider<ActionHandlerChain> ninthProvider, Provider<DivActionListener> tenthProvider, Provider<v0_2> eleventhProvider, Provider<ErrorCollectorRegistry> twelfthProvider, Provider<MetaOffer> thirteenthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
        this.eleventhProvider = eleventhProvider;
        this.twelfthProvider = twelfthProvider;
        this.thirteenthProvider = thirteenthProvider;
    }

    public static ContextFactory create(Provider<ErrorReporter> firstProvider, Provider<o0_2> secondProvider, Provider<k_2> thirdProvider, Provider<KeyValueStore> fourthProvider, Provider<AnimationRunner> fifthProvider, Provider<CountdownEventEmitter> sixthProvider, Provider<AdViewBinder> seventhProvider, Provider<Reporter> eighthProvider, Provider<ActionHandlerChain> ninthProvider, Provider<DivActionListener> tenthProvider, Provider<v0_2> eleventhProvider, Provider<ErrorCollectorRegistry> twelfthProvider, Provider<MetaOffer> thirteenthProvider) {
        return new ContextFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider, seventhProvider, eighthProvider, ninthProvider, tenthProvider, eleventhProvider, twelfthProvider, thirteenthProvider);
    }

    /**
     * The third parameter is a Provider<k_2>, not a k_2, although it is named
     * countdownEventEmitterProvider. A resolved CountdownEventEmitter arrives separately as the
     * sixth argument.
     */
    public static EventReporter newInstance(ErrorReporter errorReporter, o0_2 sightListener, Provider<k_2> countdownEventEmitterProvider, KeyValueStore keyValueStore, AnimationRunner animationRunner, CountdownEventEmitter countdownEventEmitter, AdViewBinder adViewBinder, Reporter reporter, ActionHandlerChain actionHandlerChain, DivActionListener divActionListener, v0_2 stopwatch, ErrorCollectorRegistry errorCollectorRegistry, MetaOffer metaOffer) {
        return new EventReporter(errorReporter, sightListener, countdownEventEmitterProvider, keyValueStore, animationRunner, countdownEventEmitter, adViewBinder, reporter, actionHandlerChain, divActionListener, stopwatch, errorCollectorRegistry, metaOffer);
    }

    @Override // javax.inject.Provider
    public EventReporter get() {
        // this.thirdProvider is passed without .get(), so no k_2 is requested during this call.
        // The other twelve providers are resolved left to right, and a new EventReporter results
        // each time.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider, this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get(), this.seventhProvider.get(), this.eighthProvider.get(), this.ninthProvider.get(), this.tenthProvider.get(), this.eleventhProvider.get(), this.twelfthProvider.get(), this.thirteenthProvider.get());
    }
}
