/*
 * Forwards each activity result unchanged to consumer and, through transform, as a Result<Any?> to
 * consumerTransformed, so transform can report a failure as a value that collectors receive like
 * any other.
 */
package com.yandex.passport.internal.impl

import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class RegisterTransformCallback<O>(
    private val consumer: FlowCollector<O>,
    private val scopeStubs: CoroutineScopeStubs,
    private val consumerTransformed: FlowCollector<Result<Any?>>,
    private val transform: (O) -> Result<Any?>,
) : ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "Activity result $result")
        }
        scopeStubs.scopeOnMainThread().launch { consumer.emit(result) }
        // The two emits run in separate coroutines, so a collector that suspends on one does not
        // delay the other.
        scopeStubs.scopeOnMainThread().launch {
            consumerTransformed.emit(transform(result))
        }
    }
}
