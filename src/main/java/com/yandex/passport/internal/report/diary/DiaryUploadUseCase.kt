package com.yandex.passport.internal.report.diary

import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.database.diary.DiaryUploadEntity
import com.yandex.passport.internal.features.MetricaLoggingFeature
import usecase.ResultUseCase

/**
 * Reports the diary's method and parameter counts recorded since the last upload, then drops the
 * uploaded rows. The result is the number of methods reported. Written from its callers
 * (DiarySessionFactory, UploadDiaryPerformer) over the upload DAO and the diary event reporter.
 */
internal class DiaryUploadUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val feature: MetricaLoggingFeature,
    private val database: DiaryUploadDaoWrapper,
    private val timeProvider: TimeProvider,
    private val reporter: DiaryEventReporter,
) : ResultUseCase<Unit, Int>(coroutineDispatchers.io) {

    override suspend fun doWork(params: Unit): Result<Int> = runCatching {
        if (!feature.isEnabled) return@runCatching 0
        val now = timeProvider.currentTimeMillis()
        val from = database.getLastUploadTimestamp() ?: database.getFirstIssueTimestamp() ?: now
        val upload = database.insertAndGet(DiaryUploadEntity(uploadedAt = now))
        val methods = database.getMethodStats(from, now, upload)
        methods.forEach { reporter.reportMethod(it.name, it.count) }
        database.getParameterStats(from, now, upload).forEach {
            reporter.reportParameter(it.name, it.value, it.methodName, it.count)
        }
        reporter.reportResult(methods.size)
        database.deleteUploaded(now)
        methods.size
    }
}
