/*
 * Produces ErrorReporter objects from five providers. The static newInstance feeds their values to
 * the ErrorReporter constructor in declaration order. Most other factories in this package take a
 * Provider<ErrorReporter>, so whether they share one ErrorReporter depends on how that provider is
 * bound, not on this class. Here each get() creates a new one.
 */
package app.providers;

import javax.inject.Provider;

import cache.ViewCache;

import com.yandex.div.core.view2.h_2;

import dagger.internal.Factory;

import tooltip.TooltipManager;

public final class ComponentFactory implements Factory<ErrorReporter> {
    private final Provider<IdentityPair> firstProvider;
    private final Provider<TooltipManager> secondProvider;
    private final Provider<ViewCache> thirdProvider;
    private final Provider<DivNode> fourthProvider;
    private final Provider<h_2> fifthProvider;

    public ComponentFactory(Provider<IdentityPair> firstProvider, Provider<TooltipManager> secondProvider, Provider<ViewCache> thirdProvider, Provider<DivNode> fourthProvider, Provider<h_2> fifthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    public static ComponentFactory create(Provider<IdentityPair> firstProvider, Provider<TooltipManager> secondProvider, Provider<ViewCache> thirdProvider, Provider<DivNode> fourthProvider, Provider<h_2> fifthProvider) {
        return new ComponentFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
    }

    /**
     * Lets callers build an ErrorReporter directly from ready values. The h_2 argument is named
     * countdownParams, and the five values are passed through in the order given.
     */
    public static ErrorReporter newInstance(IdentityPair identityPair, TooltipManager tooltipManager, ViewCache viewCache, DivNode divNode, h_2 countdownParams) {
        return new ErrorReporter(identityPair, tooltipManager, viewCache, divNode, countdownParams);
    }

    @Override // javax.inject.Provider
    public ErrorReporter get() {
        // Each of the five providers is resolved anew on every get(), in field order. Nothing is
        // reused between calls.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get());
    }
}
