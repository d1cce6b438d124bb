package app.providers;

import app.errors3.ErrorCollectorRegistry;

import javax.inject.Provider;

import factory.DiaryEntryReporter;

import dagger.internal.Factory;

import font.DiaryEventReporter;

import actions.DivActionListener;

/**
 * Builds JsonType objects from six providers. get() resolves each one, unboxes the last from
 * Boolean to boolean, and hands the values to the static newInstance, which forwards them in order
 * to the JsonType constructor. Nothing is cached, so every call yields a new JsonType.
 */
public final class TransitionFactory implements Factory<JsonType> {
    private final Provider<ErrorReporter> firstProvider;
    private final Provider<DivActionListener> secondProvider;
    private final Provider<DiaryEventReporter> thirdProvider;
    private final Provider<DiaryEntryReporter> fourthProvider;
    private final Provider<ErrorCollectorRegistry> fifthProvider;
    private final Provider<Boolean> sixthProvider;

    public TransitionFactory(Provider<ErrorReporter> firstProvider, Provider<DivActionListener> secondProvider, Provider<DiaryEventReporter> thirdProvider, Provider<DiaryEntryReporter> fourthProvider, Provider<ErrorCollectorRegistry> fifthProvider, Provider<Boolean> sixthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    public static TransitionFactory create(Provider<ErrorReporter> firstProvider, Provider<DivActionListener> secondProvider, Provider<DiaryEventReporter> thirdProvider, Provider<DiaryEntryReporter> fourthProvider, Provider<ErrorCollectorRegistry> fifthProvider, Provider<Boolean> sixthProvider) {
        return new TransitionFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
    }

    /**
     * The DiaryEntryReporter here is the one imported from the factory package, and the
     * DiaryEventReporter comes from the font package. The final boolean is the sixth provider's
     * value.
     */
    public static JsonType newInstance(ErrorReporter errorReporter, DivActionListener divActionListener, DiaryEventReporter diaryEventReporter, DiaryEntryReporter diaryEntryReporter, ErrorCollectorRegistry errorCollectorRegistry, boolean flag) {
        return new JsonType(errorReporter, divActionListener, diaryEventReporter, diaryEntryReporter, errorCollectorRegistry, flag);
    }

    @Override // javax.inject.Provider
    public JsonType get() {
        // A null from the Boolean provider makes booleanValue() throw NullPointerException. This
        // happens after the other five providers have already been resolved.
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get().booleanValue());
    }
}
