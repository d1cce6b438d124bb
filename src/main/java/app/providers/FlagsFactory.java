package app.providers;

import javax.inject.Provider;

import diary.DiaryEntryReporter;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

/**
 * Builds AdViewBinder objects from a DiaryEntryReporter provider and two Boolean providers. The
 * reporter is wrapped in a Lazy before being passed on, and the two flags are unboxed to
 * primitives. No result is cached.
 */
public final class FlagsFactory implements Factory<AdViewBinder> {
    private final Provider<DiaryEntryReporter> firstProvider;
    private final Provider<Boolean> secondProvider;
    private final Provider<Boolean> thirdProvider;

    public FlagsFactory(Provider<DiaryEntryReporter> firstProvider, Provider<Boolean> secondProvider, Provider<Boolean> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static FlagsFactory create(Provider<DiaryEntryReporter> firstProvider, Provider<Boolean> secondProvider, Provider<Boolean> thirdProvider) {
        return new FlagsFactory(firstProvider, secondProvider, thirdProvider);
    }

    public static AdViewBinder newInstance(Lazy<DiaryEntryReporter> diaryEntryReporterLazy, boolean firstFlag, boolean secondFlag) {
        return new AdViewBinder(diaryEntryReporterLazy, firstFlag, secondFlag);
    }

    @Override // javax.inject.Provider
    public AdViewBinder get() {
        // DoubleCheck.lazy makes the reporter be fetched only when the Lazy is first read, then
        // reused by that Lazy. A new Lazy is made on each get(), so AdViewBinders do not share it.
        // A null Boolean from either flag provider throws NullPointerException at booleanValue().
        return newInstance(DoubleCheck.lazy(this.firstProvider), this.secondProvider.get().booleanValue(), this.thirdProvider.get().booleanValue());
    }
}
