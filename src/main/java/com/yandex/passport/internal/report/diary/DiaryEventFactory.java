package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.TimeProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a DiaryEvent from a TimeProvider and a DiaryEntityRecorder.
 */
public final class DiaryEventFactory implements Factory<DiaryEvent> {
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

    public static DiaryEvent newInstance(TimeProvider common, DiaryEntityRecorder diaryRepository) {
        return new DiaryEvent(common, diaryRepository);
    }

    @Override
    public DiaryEvent get() {
        // Asks the recorder provider again on each call. Whether DiaryEvent instances share one
        // recorder depends on how that provider is bound, not on this factory.
        return newInstance(commonProvider.get(), diaryRepositoryProvider.get());
    }
}
