/*
 * Resolves a device id and uuid for analytics once per instance, in a background coroutine started
 * at construction, and shares the result through a CompletableDeferred. The init job asks Metrica
 * for startup identifiers and retries until both values are present or the retries run out. It
 * then completes the deferred with Metrica's answer or with a fallback built from the Android ID
 * and no uuid. Suspending callers wait on that deferred only up to their timeout and otherwise get
 * a fresh fallback, while getCachedIdentifiers never waits.
 */
package com.yandex.passport.common.analytics

import android.content.Context
import app.coroutines.getCompletedOrNull
import com.yandex.metrica.IIdentifierCallback
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopeFactory
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.scam.ScamDetector
import com.yandex.passport.common.util.ConnectivityUtils
import duration.Duration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import logging.Logger as Logs

class AnalyticalIdentifiersProvider(
    applicationContext: Context,
    coroutineScopes: CoroutineScopes,
    private val coroutineDispatchers: CoroutineDispatchers,
) {

    private val context = applicationContext
    private val scope = CoroutineScopeFactory.create(coroutineScopes.default)
    /**
     * Completed only by the init job, with either Metrica's identifiers or the fallback.
     */
    private val identifiersDeferred = CompletableDeferred<AnalyticalIdentifiers>()

    init {
        // Asks Metrica up to 5 times; falls back to the Android ID when it gives no complete identifiers.
        scope.launch {
            if (ScamDetector.isScam()) {
                identifiersDeferred.complete(createFallbackIdentifiers())
                return@launch
            }
            // Trace: the first request is not counted, and each incomplete answer costs a retry
            // and a defaultTimeout pause of 10 s. At worst, five requests and five pauses, about
            // 50 s plus request time, pass before the fallback is used.
            var retriesAvailable = 5
            var identifiers = requestIdentifierFromMetrica()
            // An answer with a device id but no uuid still counts as incomplete and starts another
            // round.
            while (identifiers == null || !isComplete(identifiers)) {
                retriesAvailable--
                delay(defaultTimeout.millis)
                if (retriesAvailable <= 0) {
                    identifiersDeferred.complete(createFallbackIdentifiers())
                    return@launch
                } else {
                    identifiers = requestIdentifierFromMetrica()
                }
            }
            identifiersDeferred.complete(identifiers)
        }
    }

    private fun createFallbackIdentifiers(): AnalyticalIdentifiers {
        return AnalyticalIdentifiers.create(ConnectivityUtils.getAndroidId(context), null)
    }

    /**
     * The timeout bounds only this caller's wait; the init job keeps running, so a later call may
     * get Metrica's identifiers after an earlier one got the fallback.
     */
    suspend fun getAnalyticalIdentifiers(timeout: Duration): AnalyticalIdentifiers {
        return withTimeoutOrNull(timeout.millis) {
            awaitIdentifiers()
        } ?: createFallbackIdentifiers()
    }

    private suspend fun awaitIdentifiers(): AnalyticalIdentifiers {
        return identifiersDeferred.await()
    }

    private fun isComplete(identifiers: AnalyticalIdentifiers): Boolean {
        return identifiers.deviceId != null && identifiers.uuid != null
    }

    fun getCachedIdentifiers(): AnalyticalIdentifiers {
        return identifiersDeferred.getCompletedOrNull() ?: createFallbackIdentifiers()
    }

    private suspend fun requestIdentifierFromMetrica(): AnalyticalIdentifiers? {
        // The callback is registered from the main dispatcher, and this coroutine stays suspended
        // until the callback resumes it.
        return withContext(coroutineDispatchers.main) {
            suspendCancellableCoroutine { continuation ->
                YandexMetricaInternal.requestStartupIdentifiers(
                    context,
                    MetricaIdentifierCallback(continuation)
                )
            }
        }
    }

    /**
     * Turns Metrica's callback into one resume of the waiting coroutine; the isActive checks skip
     * resuming a coroutine that was cancelled or already resumed.
     */
    private class MetricaIdentifierCallback(
        private val continuation: CancellableContinuation<AnalyticalIdentifiers?>
    ) : IIdentifierCallback {
        override fun onReceive(map: Map<String, String>) {
            if (continuation.isActive) {
                val id = map["yandex_mobile_metrica_device_id"]
                val uuid = map["yandex_mobile_metrica_uuid"]
                Logs.debug { "Metrica requestStartupIdentifiers onReceive, deviceId=$id, uuid=$uuid" }
                // Only the device id decides success here; a missing uuid is passed on as null and
                // caught later by isComplete.
                if (id != null) {
                    continuation.resume(AnalyticalIdentifiers.create(id, uuid))
                } else {
                    Logs.error {
                        "Metrica requestStartupIdentifiers: no device id got from metrica"
                    }
                    continuation.resume(null)
                }
            }
        }

        override fun onRequestError(reason: IIdentifierCallback.Reason) {
            Logs.error {
                "Metrica requestStartupIdentifiers onRequestError, reason=$reason"
            }
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }
}
