/*
 * Produces a DiaryUploadDaoWrapper from a DiaryStatsDao and the CoroutineDispatchers set, both
 * taken from providers. The constructor and create only keep the providers. get resolves them on
 * each call, DAO first, and returns a new wrapper, while newInstance builds one from objects the
 * caller already has.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.database.diary.DiaryStatsDao;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * DiaryUploadDaoWrapper, the type built here, is what DiarySessionFactory takes as its database
 * input.
 */
public final class DiaryDatabaseFactory implements Factory<DiaryUploadDaoWrapper> {
    private final Provider<DiaryStatsDao> diaryDaoProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;

    public DiaryDatabaseFactory(Provider<DiaryStatsDao> diaryDaoProvider,
                                         Provider<CoroutineDispatchers> coroutineProvider) {
        this.diaryDaoProvider = diaryDaoProvider;
        this.coroutineProvider = coroutineProvider;
    }

    public static DiaryDatabaseFactory create(Provider<DiaryStatsDao> diaryDaoProvider, Provider<CoroutineDispatchers> coroutineProvider) {
        return new DiaryDatabaseFactory(diaryDaoProvider, coroutineProvider);
    }

    public static DiaryUploadDaoWrapper newInstance(DiaryStatsDao diaryDao, CoroutineDispatchers coroutine) {
        return new DiaryUploadDaoWrapper(diaryDao, coroutine);
    }

    @Override
    public DiaryUploadDaoWrapper get() {
        return newInstance(diaryDaoProvider.get(), coroutineProvider.get());
    }
}
