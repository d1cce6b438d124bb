/*
 * Passes an activity result that is already a Result, unchanged, to a single collector, after an
 * optional debug log.
 */
package com.yandex.passport.internal.impl

import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class RegisterResultCallback<O>(
    private val consumer: FlowCollector<Result<O>>,
    private val scopeStubs: CoroutineScopeStubs,
) : ActivityResultCallback<Result<O>> {
    override fun onActivityResult(result: Result<O>) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "Activity result $result")
        }
        // launch returns at once, so onActivityResult does not wait for the collector to take the
        // value.
        scopeStubs.scopeOnMainThread().launch {
            consumer.emit(result)
        }
    }
}
