package app.providers;

import javax.inject.Provider;

import com.yandex.div.core.view2.t_2;

import image.loader.ImageLoader;

import dagger.internal.Factory;

/**
 * Builds RootBinder objects from an ErrorReporter, a t_2, an ImageLoader and a Boolean flag. All
 * four providers are resolved on each get(), and the flag is unboxed to a primitive. The static
 * newInstance passes the values in that order to the RootBinder constructor, producing a new
 * object per call.
 */
public final class RootFactory implements Factory<RootBinder> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<t_2> secondProvider;
    private final Provider<ImageLoader> thirdProvider;
    private final Provider<Boolean> fourthProvider;

    public RootFactory(Provider<ErrorReporter> firstProvider, Provider<t_2> secondProvider, Provider<ImageLoader> thirdProvider, Provider<Boolean> fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static RootFactory create(Provider<ErrorReporter> firstProvider, Provider<t_2> secondProvider, Provider<ImageLoader> thirdProvider, Provider<Boolean> fourthProvider) {
        return new RootFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    /**
     * The t_2 value is received as barcodeProcessor, and the final boolean comes from the fourth
     * provider.
     */
    public static RootBinder newInstance(ErrorReporter errorReporter, t_2 barcodeProcessor, ImageLoader imageLoader, boolean flag) {
        return new RootBinder(errorReporter, barcodeProcessor, imageLoader, flag);
    }

    @Override // javax.inject.Provider
    public RootBinder get() {
        // booleanValue() throws NullPointerException if the Boolean provider yields null. The
        // other three providers have already been resolved by then, since arguments run left to
        // right.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get().booleanValue());
    }
}
