/*
 * Forwards each activity result twice: unchanged to consumer, and mapped through transform to
 * consumerTransformed, each emit in its own coroutine launched from
 * scopeStubs.scopeOnMainThread().
 */
package com.yandex.passport.internal.impl

import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class RegisterCommonCallback<O>(
    private val consumer: FlowCollector<O>,
    private val scopeStubs: CoroutineScopeStubs,
    private val consumerTransformed: FlowCollector<Any>,
    private val transform: (O) -> Any,
) : ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "Activity result $result")
        }
        scopeStubs.scopeOnMainThread().launch { consumer.emit(result) }
        scopeStubs.scopeOnMainThread().launch {
            // transform is called inside the launched coroutine, so an exception it throws
            // surfaces there, not in onActivityResult.
            consumerTransformed.emit(transform(result))
        }
    }
}
