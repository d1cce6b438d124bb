/*
 * Builds EmptyValue objects for Dagger from four providers. get() resolves them all and hands the
 * values to the static newInstance, which passes them to the EmptyValue constructor. The
 * dependency list matches BindingContextFactory's, but this factory produces a different type.
 * Each call yields a new instance.
 */
package app.providers;

import javax.inject.Provider;

import com.yandex.div.core.view2.p_2;

import image.loader.ImageLoader;

import app.errors3.ErrorCollectorRegistry;

import dagger.internal.Factory;

public final class ItemBinderFactory implements Factory<EmptyValue> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<ImageLoader> secondProvider;
    private final Provider<p_2> thirdProvider;
    private final Provider<ErrorCollectorRegistry> fourthProvider;

    public ItemBinderFactory(Provider<ErrorReporter> firstProvider, Provider<ImageLoader> secondProvider, Provider<p_2> thirdProvider, Provider<ErrorCollectorRegistry> fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static ItemBinderFactory create(Provider<ErrorReporter> firstProvider, Provider<ImageLoader> secondProvider, Provider<p_2> thirdProvider, Provider<ErrorCollectorRegistry> fourthProvider) {
        return new ItemBinderFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    /**
     * The p_2 value is received as entryState. The argument order must match get(), which supplies
     * the third provider's value in that slot.
     */
    public static EmptyValue newInstance(ErrorReporter errorReporter, ImageLoader imageLoader, p_2 entryState, ErrorCollectorRegistry errorCollectorRegistry) {
        return new EmptyValue(errorReporter, imageLoader, entryState, errorCollectorRegistry);
    }

    @Override // javax.inject.Provider
    public EmptyValue get() {
        // The four providers are resolved first to fourth on each call, and a fresh EmptyValue is
        // returned.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
    }
}
