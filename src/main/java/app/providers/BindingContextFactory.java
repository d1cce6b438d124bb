/*
 * Builds AbstractHandler objects for Dagger from four providers that are stored at construction.
 * On each get(), every provider is asked for a value, and the four results pass through the static
 * newInstance to the AbstractHandler constructor. The factory keeps no built object, so each get()
 * returns a fresh AbstractHandler. Sharing of the parts depends only on how each provider is
 * bound.
 */
package app.providers;

import javax.inject.Provider;

import com.yandex.div.core.view2.p_2;

import image.loader.ImageLoader;

import app.errors3.ErrorCollectorRegistry;

import dagger.internal.Factory;

public final class BindingContextFactory implements Factory<AbstractHandler> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<ImageLoader> secondProvider;
    private final Provider<p_2> thirdProvider;
    private final Provider<ErrorCollectorRegistry> fourthProvider;

    public BindingContextFactory(Provider<ErrorReporter> firstProvider, Provider<ImageLoader> secondProvider, Provider<p_2> thirdProvider, Provider<ErrorCollectorRegistry> fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static BindingContextFactory create(Provider<ErrorReporter> firstProvider, Provider<ImageLoader> secondProvider, Provider<p_2> thirdProvider, Provider<ErrorCollectorRegistry> fourthProvider) {
        return new BindingContextFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    /**
     * Static, so code that already holds the four values can build an AbstractHandler without any
     * providers. The arguments reach the constructor unchanged and in the same order.
     */
    public static AbstractHandler newInstance(ErrorReporter errorReporter, ImageLoader imageLoader, p_2 entryState, ErrorCollectorRegistry errorCollectorRegistry) {
        return new AbstractHandler(errorReporter, imageLoader, entryState, errorCollectorRegistry);
    }

    @Override // javax.inject.Provider
    public AbstractHandler get() {
        // Java evaluates arguments left to right, so the providers are consulted first to fourth
        // on every call, and any side effects they have happen in that order.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
    }
}
