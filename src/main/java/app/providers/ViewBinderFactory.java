/*
 * Builds ExpiryDateMinimumValidator objects from four providers. The ErrorReporter, Reporter and
 * ActionHandlerChain providers are resolved on each get(). The k_2 provider is passed on as a
 * Provider. The static newInstance forwards all four in that order, and every call produces a new
 * validator.
 */
package app.providers;

import chain.ActionHandlerChain;
import chain.Reporter;

import javax.inject.Provider;

import com.yandex.div.core.view2.k_2;

import dagger.internal.Factory;

public final class ViewBinderFactory implements Factory<ExpiryDateMinimumValidator> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<Reporter> secondProvider;
    private final Provider<ActionHandlerChain> thirdProvider;
    private final Provider<k_2> fourthProvider;

    public ViewBinderFactory(Provider<ErrorReporter> firstProvider, Provider<Reporter> secondProvider, Provider<ActionHandlerChain> thirdProvider, Provider<k_2> fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static ViewBinderFactory create(Provider<ErrorReporter> firstProvider, Provider<Reporter> secondProvider, Provider<ActionHandlerChain> thirdProvider, Provider<k_2> fourthProvider) {
        return new ViewBinderFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    /**
     * The last parameter is a Provider<k_2> named countdownEventEmitterProvider. Whether and when
     * k_2 is obtained is left to the validator.
     */
    public static ExpiryDateMinimumValidator newInstance(ErrorReporter errorReporter, Reporter reporter, ActionHandlerChain actionHandlerChain, Provider<k_2> countdownEventEmitterProvider) {
        return new ExpiryDateMinimumValidator(errorReporter, reporter, actionHandlerChain, countdownEventEmitterProvider);
    }

    @Override // javax.inject.Provider
    public ExpiryDateMinimumValidator get() {
        // fourthProvider is passed without .get(), so this call never requests a k_2. The first
        // three providers are resolved in order.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider);
    }
}
