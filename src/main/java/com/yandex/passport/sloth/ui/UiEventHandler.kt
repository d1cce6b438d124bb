/*
 * Turns each SlothUiEvent into metrics reports and an emission on the shared event flows. Crashes
 * and native fallbacks emit an empty result, restarts emit a cancel request, and other failures
 * emit a Failure event. Load errors are first reported as an error carrying the code and url, then
 * handled as a fail that does not run in native code.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.EmptySlothResult
import com.yandex.passport.sloth.MetricaEvent
import com.yandex.passport.sloth.MetricaReporter
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.data.SlothParams

class UiEventHandler(
    private val reporter: MetricaReporter,
    private val eventSender: SlothEventFlows,
    private val params: SlothParams,
) {

    suspend fun handleEvent(event: SlothUiEvent) {
        when (event) {
            is SlothUiEvent.FailedCurrentAuth ->
                handleFailedCurrentAuth(event.showMessage, params.settings.ignoreBackToNativeFallback)

            SlothUiEvent.CrashEvent ->
                handleCrash()

            SlothUiEvent.RestartEvent ->
                handleRestart()

            is SlothUiEvent.Fail ->
                handleFail(event.runInNative)

            is SlothUiEvent.LoadErrorEvent -> {
                val errorString = "errorCode=${event.code} url=${event.url}"
                reporter.reportError(Throwable(errorString))
                handleFail(false)
            }
        }
    }

    private suspend fun handleCrash() {
        reporter.report(MetricaEvent.Trigger("crash"))
        eventSender.emitResult(EmptySlothResult)
    }

    private suspend fun handleRestart() {
        eventSender.emitRequest(SlothRequest.Cancel)
    }

    private suspend fun handleFail(runInNative: Boolean) {
        if (runInNative) {
            eventSender.emitResult(EmptySlothResult)
        } else {
            // runInNative is always false on this branch, so the Failure receives true followed by
            // false.
            eventSender.emitEvent(SlothEvent.Failure(true, runInNative))
        }
    }

    private suspend fun handleFailedCurrentAuth(showMessage: Boolean, ignoreBackToNativeFallback: Boolean) {
        // The webam trigger is reported only when the native fallback is not ignored; the same
        // setting becomes the Failure's second argument.
        if (!ignoreBackToNativeFallback) {
            reporter.report(MetricaEvent.Trigger("webam"))
        }
        eventSender.emitEvent(SlothEvent.Failure(showMessage, ignoreBackToNativeFallback))
    }
}
