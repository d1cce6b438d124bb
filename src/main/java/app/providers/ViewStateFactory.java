/*
 * Creates CalibratorRegistry objects from four providers: ErrorReporter, a DiaryEntryReporter from
 * the factory package, BaseActionHandler and StateRegistry. get() resolves all four on every call.
 * The static newInstance passes them in that order to the CalibratorRegistry constructor. No
 * result is kept between calls.
 */
package app.providers;

import javax.inject.Provider;

import factory.DiaryEntryReporter;

import state.StateRegistry;

import dagger.internal.Factory;

import actions.BaseActionHandler;

public final class ViewStateFactory implements Factory<CalibratorRegistry> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<DiaryEntryReporter> secondProvider;
    private final Provider<BaseActionHandler> thirdProvider;
    private final Provider<StateRegistry> fourthProvider;

    public ViewStateFactory(Provider<ErrorReporter> firstProvider, Provider<DiaryEntryReporter> secondProvider, Provider<BaseActionHandler> thirdProvider, Provider<StateRegistry> fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static ViewStateFactory create(Provider<ErrorReporter> firstProvider, Provider<DiaryEntryReporter> secondProvider, Provider<BaseActionHandler> thirdProvider, Provider<StateRegistry> fourthProvider) {
        return new ViewStateFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    /**
     * The values are forwarded unchanged. Callers that already hold them can skip the providers
     * entirely.
     */
    public static CalibratorRegistry newInstance(ErrorReporter errorReporter, DiaryEntryReporter diaryEntryReporter, BaseActionHandler actionHandler, StateRegistry stateRegistry) {
        return new CalibratorRegistry(errorReporter, diaryEntryReporter, actionHandler, stateRegistry);
    }

    @Override // javax.inject.Provider
    public CalibratorRegistry get() {
        // All four providers are resolved left to right, and each call returns a new
        // CalibratorRegistry.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
    }
}
