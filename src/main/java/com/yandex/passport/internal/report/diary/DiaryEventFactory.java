package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.TimeProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a DiaryArgumentsRecorder from a TimeProvider and a DiaryEntityRecorder.
 */
public final class DiaryEventFactory implements Factory<DiaryArgumentsRecorder> {
    private final Provider<TimeProvider> commonProvider;
    private final Provider<DiaryEntityRecorder> diaryRepositoryProvider;

    public DiaryEventFactory(Provider<TimeProvider> commonProvider,
                                      Provider<DiaryEntityRecorder> diaryRepositoryProvider) {
        this.commonProvider = commonProvider;
        this.diaryRepositoryProvider = diaryRepositoryProvider;
    }

    public static DiaryEventFactory create(Provider<TimeProvider> commonProvider, Provider<DiaryEntityRecorder> diaryRepositoryProvider) {
        return new DiaryEventFactory(commonProvider, diaryRepositoryProvider);
    }

    public static DiaryArgumentsRecorder newInstance(TimeProvider common, DiaryEntityRecorder diaryRepository) {
        return new DiaryArgumentsRecorder(common, diaryRepository);
    }

    @Override
    public DiaryArgumentsRecorder get() {
        // Asks the recorder provider again on each call. Whether DiaryArgumentsRecorder instances share one
        // recorder depends on how that provider is bound, not on this factory.
        return newInstance(commonProvider.get(), diaryRepositoryProvider.get());
    }
}
