package app.providers;

import javax.inject.Provider;

import dagger.internal.Factory;

import actions.BaseActionHandler;
import actions.DivActionListener;

/**
 * Builds CountdownEventEmitter objects from a BaseActionHandler, a DivActionListener, an
 * AdViewBinder and three Boolean providers. The flags are unboxed to primitives before reaching
 * the static newInstance, which forwards all six in order. No instance is cached.
 */
public final class OptionsFactory implements Factory<CountdownEventEmitter> {
    private final Provider<BaseActionHandler> firstProvider;
    private final Provider<DivActionListener> secondProvider;
    private final Provider<AdViewBinder> thirdProvider;
    /**
     * The three Boolean providers have the same type, so only their position tells them apart.
     * Reordering them in the constructor, create or get() still compiles but swaps which flag the
     * CountdownEventEmitter receives.
     */
    private final Provider<Boolean> fourthProvider;
    private final Provider<Boolean> fifthProvider;
    private final Provider<Boolean> sixthProvider;

    public OptionsFactory(Provider<BaseActionHandler> firstProvider, Provider<DivActionListener> secondProvider, Provider<AdViewBinder> thirdProvider, Provider<Boolean> fourthProvider, Provider<Boolean> fifthProvider, Provider<Boolean> sixthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    public static OptionsFactory create(Provider<BaseActionHandler> firstProvider, Provider<DivActionListener> secondProvider, Provider<AdViewBinder> thirdProvider, Provider<Boolean> fourthProvider, Provider<Boolean> fifthProvider, Provider<Boolean> sixthProvider) {
        return new OptionsFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
    }

    /**
     * The flag parameters firstFlag, secondFlag and thirdFlag take the fourth, fifth and sixth
     * provider values respectively.
     */
    public static CountdownEventEmitter newInstance(BaseActionHandler actionHandler, DivActionListener divActionListener, AdViewBinder adViewBinder, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        return new CountdownEventEmitter(actionHandler, divActionListener, adViewBinder, firstFlag, secondFlag, thirdFlag);
    }

    @Override // javax.inject.Provider
    public CountdownEventEmitter get() {
        // booleanValue() unboxes each flag, so a provider returning null throws
        // NullPointerException here, before the constructor runs. All six providers are resolved
        // left to right.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get().booleanValue(), this.fifthProvider.get().booleanValue(), this.sixthProvider.get().booleanValue());
    }
}
