/*
 * Forwards a nullable api LoginResult unchanged to consumer and, in a second coroutine from
 * scopeStubs.scopeOnMainThread(), a Boolean to consumerTransformed that says whether the result
 * was a cancellation.
 */
package com.yandex.passport.internal.impl

import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class SpecialCommonCallback<O>(
    private val consumer: FlowCollector<com.yandex.passport.api.LoginResult?>,
    private val scopeStubs: CoroutineScopeStubs,
    private val consumerTransformed: FlowCollector<Any?>,
) : ActivityResultCallback<com.yandex.passport.api.LoginResult?> {
    override fun onActivityResult(result: com.yandex.passport.api.LoginResult?) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "Activity result $result")
        }
        scopeStubs.scopeOnMainThread().launch { consumer.emit(result) }
        scopeStubs.scopeOnMainThread().launch {
            // The is check is false for null, so a missing result emits false just like any
            // non-Cancelled result.
            consumerTransformed.emit(result is com.yandex.passport.api.LoginResult.Cancelled)
        }
    }
}
