package app.providers;

import javax.inject.Provider;

import cache.ViewCache;

import dagger.internal.Factory;

import actions.ScrollHelper;
import actions.ScrollState;
import actions.ScrollTracker;

/**
 * Produces NavigationInfoProvider objects from five providers: ErrorReporter, ScrollState,
 * ScrollHelper, ScrollTracker and ViewCache. Each get() resolves all five and passes them through
 * the static newInstance to the constructor. The factory holds no built object, so callers get a
 * new NavigationInfoProvider every time.
 */
public final class ScrollFactory implements Factory<NavigationInfoProvider> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<ScrollState> secondProvider;
    private final Provider<ScrollHelper> thirdProvider;
    private final Provider<ScrollTracker> fourthProvider;
    private final Provider<ViewCache> fifthProvider;

    public ScrollFactory(Provider<ErrorReporter> firstProvider, Provider<ScrollState> secondProvider, Provider<ScrollHelper> thirdProvider, Provider<ScrollTracker> fourthProvider, Provider<ViewCache> fifthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    public static ScrollFactory create(Provider<ErrorReporter> firstProvider, Provider<ScrollState> secondProvider, Provider<ScrollHelper> thirdProvider, Provider<ScrollTracker> fourthProvider, Provider<ViewCache> fifthProvider) {
        return new ScrollFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
    }

    /**
     * Usable without providers when the five values are already at hand. The argument order
     * matches the field order, which get() relies on.
     */
    public static NavigationInfoProvider newInstance(ErrorReporter errorReporter, ScrollState scrollState, ScrollHelper scrollHelper, ScrollTracker scrollTracker, ViewCache viewCache) {
        return new NavigationInfoProvider(errorReporter, scrollState, scrollHelper, scrollTracker, viewCache);
    }

    @Override // javax.inject.Provider
    public NavigationInfoProvider get() {
        // The five providers are resolved first to fifth on each call.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get());
    }
}
