/*
 * Builds a DiaryRecorder from a logging feature flag, a time source, an entity recorder, an
 * arguments recorder and coroutine dispatchers, each kept as a provider. get resolves all five in
 * that order on every call and passes them to a new DiaryRecorder. newInstance does the same with
 * objects the caller supplies.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.features.MetricaLoggingFeature;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds DiaryRecorder from five dependencies. It takes a DiaryEntityRecorder directly and also a
 * DiaryArgumentsRecorder, which itself needs a DiaryEntityRecorder.
 */
public final class DiaryReporterFactory implements Factory<DiaryRecorder> {
    private final Provider<MetricaLoggingFeature> featuresProvider;
    private final Provider<TimeProvider> commonProvider;
    /**
     * The entity recorder handed to DiaryRecorder and the one inside the arguments recorder come
     * from separate provider calls. They are the same object only if the entity recorder binding
     * returns a shared instance, because DiaryEventFactory's get asks for one again each time.
     */
    private final Provider<DiaryEntityRecorder> repositoryProvider;
    private final Provider<DiaryArgumentsRecorder> eventProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;

    public DiaryReporterFactory(Provider<MetricaLoggingFeature> featuresProvider,
                                      Provider<TimeProvider> commonProvider,
                                      Provider<DiaryEntityRecorder> repositoryProvider,
                                      Provider<DiaryArgumentsRecorder> eventProvider,
                                      Provider<CoroutineDispatchers> coroutineProvider) {
        this.featuresProvider = featuresProvider;
        this.commonProvider = commonProvider;
        this.repositoryProvider = repositoryProvider;
        this.eventProvider = eventProvider;
        this.coroutineProvider = coroutineProvider;
    }

    public static DiaryReporterFactory create(Provider<MetricaLoggingFeature> featuresProvider, Provider<TimeProvider> commonProvider, Provider<DiaryEntityRecorder> repositoryProvider, Provider<DiaryArgumentsRecorder> eventProvider, Provider<CoroutineDispatchers> coroutineProvider) {
        return new DiaryReporterFactory(featuresProvider, commonProvider, repositoryProvider, eventProvider, coroutineProvider);
    }

    public static DiaryRecorder newInstance(MetricaLoggingFeature features, TimeProvider common, DiaryEntityRecorder repository, DiaryArgumentsRecorder event, CoroutineDispatchers coroutine) {
        return new DiaryRecorder(features, common, repository, event, coroutine);
    }

    @Override
    public DiaryRecorder get() {
        // Providers are resolved in the order written, so the entity recorder is requested before
        // the arguments recorder. If any provider throws, the later ones are never asked and no
        // DiaryRecorder is built.
        return newInstance(featuresProvider.get(), commonProvider.get(), repositoryProvider.get(), eventProvider.get(), coroutineProvider.get());
    }
}
