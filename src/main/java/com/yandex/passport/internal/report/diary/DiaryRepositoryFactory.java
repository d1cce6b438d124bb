/*
 * Creates a DiaryEntityRecorder from the coroutine dispatchers and a DiaryEntryDao, both held as
 * providers. get resolves them on each call, dispatchers first, and returns a new recorder.
 * newInstance does the same with objects the caller supplies, and create does the same as the
 * constructor.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.database.diary.DiaryEntryDao;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get call here yields a distinct DiaryEntityRecorder. Objects in this package that request
 * one separately therefore receive separate recorders, unless the binding adds scoping.
 */
public final class DiaryRepositoryFactory implements Factory<DiaryEntityRecorder> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<DiaryEntryDao> diaryDatabaseProvider;

    public DiaryRepositoryFactory(Provider<CoroutineDispatchers> coroutineProvider,
                                           Provider<DiaryEntryDao> diaryDatabaseProvider) {
        this.coroutineProvider = coroutineProvider;
        this.diaryDatabaseProvider = diaryDatabaseProvider;
    }

    public static DiaryRepositoryFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<DiaryEntryDao> diaryDatabaseProvider) {
        return new DiaryRepositoryFactory(coroutineProvider, diaryDatabaseProvider);
    }

    public static DiaryEntityRecorder newInstance(CoroutineDispatchers coroutine, DiaryEntryDao diaryDatabase) {
        return new DiaryEntityRecorder(coroutine, diaryDatabase);
    }

    @Override
    public DiaryEntityRecorder get() {
        return newInstance(coroutineProvider.get(), diaryDatabaseProvider.get());
    }
}
