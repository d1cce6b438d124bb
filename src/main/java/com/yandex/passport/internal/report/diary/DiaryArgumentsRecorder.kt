package com.yandex.passport.internal.report.diary

import android.os.Bundle
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.database.diary.DiaryParameterEntity
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.ui.router.RoadSign

/**
 * Writes the arguments of a diary entry as parameter rows under the entry's name: each value of
 * an intent's bundle, or each param of a method.
 */
internal class DiaryArgumentsRecorder(
    private val clock: TimeProvider,
    private val entityRecorder: DiaryEntityRecorder
) {

    @Suppress("DEPRECATION")
    suspend fun recordIntent(name: String, roadSign: RoadSign, bundle: Bundle) {
        bundle.keySet().forEach { key -> record(name, key, bundle.get(key)) }
    }

    suspend fun <T> record(method: ApiMethod<T>) {
        method.arguments.forEach { record(method.methodName, it.name, it.value) }
    }

    private suspend fun record(methodName: String, name: String, value: Any?) {
        entityRecorder.record(
            DiaryParameterEntity(
                name = name,
                methodName = methodName,
                value = value.toString(),
                issuedAt = clock.currentTimeMillis()
            )
        )
    }
}
