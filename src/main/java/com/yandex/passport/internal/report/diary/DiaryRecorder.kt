/*
 * Records each UI intent or API method call in the diary database, but only while the logging
 * feature is enabled. Each call launches one coroutine on the main dispatcher that first stores a
 * DiaryMethodEntity stamped with the clock's current time, then hands the arguments to the
 * arguments recorder, so the method row is written before its arguments. The returned Job lets
 * callers wait for the write; null means nothing was scheduled.
 */
package com.yandex.passport.internal.report.diary

import android.os.Bundle
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.database.diary.DiaryMethodEntity
import com.yandex.passport.internal.features.MetricaLoggingFeature
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.ui.router.RoadSign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Records intent-method-fields event in database
 */
internal class DiaryRecorder(
    private val dearDiaryFeature: MetricaLoggingFeature,
    private val clock: TimeProvider,
    private val entityRecorder: DiaryEntityRecorder,
    private val argumentsRecorder: DiaryArgumentsRecorder,
    coroutineDispatchers: CoroutineDispatchers
) {

    private val coroutineScope = CoroutineScope(coroutineDispatchers.main)

    /**
     * Read on every call, so a change to the feature flag applies to the next record.
     */
    private val isEnabled: Boolean
        get() = dearDiaryFeature.isEnabled

    /**
     * Saves intent name and its arguments
     */
    fun recordIntentData(
        roadSign: RoadSign,
        bundle: Bundle,
        correction: String?,
    ): Job? {
        // Disabled: returns null without launching anything.
        if (!isEnabled) return null

        return coroutineScope.launch {
            // A non-null correction replaces the sign name, and the same name goes to both the
            // entity and the arguments.
            val name = correction ?: roadSign.signName
            entityRecorder.record(
                DiaryMethodEntity(
                    name = name,
                    isUiMethod = true,
                    issuedAt = clock.currentTimeMillis()
                )
            )
            argumentsRecorder.recordIntent(name, roadSign, bundle)
        }
    }

    /**
     * Saves method name and its parameters
     */
    fun <T> recordMethod(method: ApiMethod<T>): Job? {
        if (!isEnabled) return null

        return coroutineScope.launch {
            // isUiMethod false marks this row as an API method rather than an intent.
            entityRecorder.record(
                DiaryMethodEntity(
                    name = method.methodName,
                    isUiMethod = false,
                    issuedAt = clock.currentTimeMillis()
                )
            )
            argumentsRecorder.record(method)
        }
    }
}
