package app.providers;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Creates a new DivNode on each get() from one CountdownEventEmitter provider. That provider is
 * resolved on every call and its value passed through the static newInstance.
 */
public final class ListenerFactory implements Factory<DivNode> {
    private final Provider<CountdownEventEmitter> firstProvider;

    public ListenerFactory(Provider<CountdownEventEmitter> firstProvider) {
        this.firstProvider = firstProvider;
    }

    public static ListenerFactory create(Provider<CountdownEventEmitter> firstProvider) {
        return new ListenerFactory(firstProvider);
    }

    public static DivNode newInstance(CountdownEventEmitter countdownEventEmitter) {
        return new DivNode(countdownEventEmitter);
    }

    @Override // javax.inject.Provider
    public DivNode get() {
        return newInstance(this.firstProvider.get());
    }
}
