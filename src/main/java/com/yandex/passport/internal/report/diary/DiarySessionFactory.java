/*
 * Builds a DiaryUploadUseCase from five inputs: coroutine dispatchers, the logging feature flag, a
 * DiaryUploadDaoWrapper, a time source and a DiaryEventReporter. Two of these inputs are the types
 * that DiaryDatabaseFactory and DiaryReporterWrapperFactory build, which in turn need a
 * DiaryStatsDao and an EventReporter. The constructor and create only store providers. get
 * resolves all five on each call and returns a new use case, while newInstance takes ready
 * objects.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.features.MetricaLoggingFeature;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class DiarySessionFactory implements Factory<DiaryUploadUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<MetricaLoggingFeature> featuresProvider;
    private final Provider<DiaryUploadDaoWrapper> databaseProvider;
    private final Provider<TimeProvider> commonProvider;
    private final Provider<DiaryEventReporter> wrapperProvider;

    public DiarySessionFactory(Provider<CoroutineDispatchers> coroutineProvider,
                                    Provider<MetricaLoggingFeature> featuresProvider,
                                    Provider<DiaryUploadDaoWrapper> databaseProvider,
                                    Provider<TimeProvider> commonProvider,
                                    Provider<DiaryEventReporter> wrapperProvider) {
        this.coroutineProvider = coroutineProvider;
        this.featuresProvider = featuresProvider;
        this.databaseProvider = databaseProvider;
        this.commonProvider = commonProvider;
        this.wrapperProvider = wrapperProvider;
    }

    public static DiarySessionFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<MetricaLoggingFeature> featuresProvider, Provider<DiaryUploadDaoWrapper> databaseProvider, Provider<TimeProvider> commonProvider, Provider<DiaryEventReporter> wrapperProvider) {
        return new DiarySessionFactory(coroutineProvider, featuresProvider, databaseProvider, commonProvider, wrapperProvider);
    }

    public static DiaryUploadUseCase newInstance(CoroutineDispatchers coroutine, MetricaLoggingFeature features, DiaryUploadDaoWrapper database, TimeProvider common, DiaryEventReporter wrapper) {
        return new DiaryUploadUseCase(coroutine, features, database, common, wrapper);
    }

    @Override
    public DiaryUploadUseCase get() {
        // Arguments are evaluated left to right, so the dispatchers are resolved first and the
        // reporter wrapper last. If any provider throws, the later ones are not asked and no use
        // case is built.
        return newInstance(coroutineProvider.get(), featuresProvider.get(), databaseProvider.get(), commonProvider.get(), wrapperProvider.get());
    }
}
