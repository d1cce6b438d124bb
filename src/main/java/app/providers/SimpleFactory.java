package app.providers;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Creates a new SightListener on each get() by resolving its single ErrorReporter provider. The
 * value is passed through the static newInstance to the SightListener constructor.
 */
public final class SimpleFactory implements Factory<SightListener> {
    private final Provider<ErrorReporter> firstProvider;

    public SimpleFactory(Provider<ErrorReporter> firstProvider) {
        this.firstProvider = firstProvider;
    }

    public static SimpleFactory create(Provider<ErrorReporter> firstProvider) {
        return new SimpleFactory(firstProvider);
    }

    public static SightListener newInstance(ErrorReporter errorReporter) {
        return new SightListener(errorReporter);
    }

    @Override // javax.inject.Provider
    public SightListener get() {
        return newInstance(this.firstProvider.get());
    }
}
