/*
 * Fetches the Yandex Metrica uuid and device id through two separate startup-param requests and
 * merges them into one UserIdentity.YandexIds Single. A call made while a fetch is pending reuses
 * the cached Single instead of sending new requests, and the cache is cleared only once both
 * values arrive. Each caller's Single fails with RequestStartupParamsTimeoutException after ten
 * seconds, but the pending fetch stays cached and keeps running. The tracker is told when the pair
 * starts and stops, and when each param is requested and answered.
 */
package com.zennolix.android.metrics.kits

import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import android.content.Context
import android.util.Log
import app.analytics.UserIdentity
import app.metrics.YandexIdsTracker
import app.util.CrashLogger
import com.yandex.metrica.IParamsCallback
import com.yandex.metrica.YandexMetricaInternal
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class YandexIdsProvider(private val chronographDelegate: YandexIdsTracker) {
    private val timeoutSeconds = 10L
    private val lock = Object()
    /**
     * Holds both requests and their shared result, and is non-null only while a fetch is waiting
     * for both ids.
     */
    private var cache: Triple<StartupParamRequest, StartupParamRequest, Single<UserIdentity.YandexIds>>? = null

    @Synchronized
    fun getYandexIds(context: Context): Single<UserIdentity.YandexIds> {
        // Concurrent or repeated calls share one pair of requests until clearCache runs.
        val result = synchronized(lock) { cache?.third } ?: requestIds(context)
        // Each call gets its own ten-second window on the main-thread scheduler, and a timeout
        // fails only that caller's subscription.
        return result.timeout(timeoutSeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), Single.error<UserIdentity.YandexIds>(RequestStartupParamsTimeoutException(timeoutSeconds)))
    }

    private fun requestIds(context: Context): Single<UserIdentity.YandexIds> {
        val uuidRequest = StartupParamRequest("yandex_mobile_metrica_uuid", chronographDelegate)
        val deviceIdRequest = StartupParamRequest("yandex_mobile_metrica_device_id", chronographDelegate)

        // A SingleSubject keeps the single value, so callers who subscribe after the ids arrived
        // still receive them.
        val result = SingleSubject.create<UserIdentity.YandexIds>()
        // The cached request is dropped once both ids have arrived
        fun combine(uuid: String, deviceId: String): UserIdentity.YandexIds {
            clearCache()
            return UserIdentity.YandexIds(deviceId, uuid)
        }
        // zip emits only when both strings are present, passing them as (uuid, deviceId), while
        // YandexIds takes deviceId first.
        Single.zip(uuidRequest.resultStream, deviceIdRequest.resultStream, ::combine).subscribe(result)
        // The cache is set before any request starts, so an answer delivered immediately clears
        // this entry instead of being overwritten by it.
        synchronized(lock) { cache = Triple(uuidRequest, deviceIdRequest, result) }

        chronographDelegate.startYandexIds()
        deviceIdRequest.request(context)
        uuidRequest.request(context)

        return result
    }

    private class StartupParamsCallback(private val paramKey: String,
                                        private val resultSubject: SingleSubject<String>,
                                        private val chronographDelegate: YandexIdsTracker
    ) : IParamsCallback {

        override fun onReceive(result: IParamsCallback.Result?) {
            chronographDelegate.onYandexParamReset(paramKey)
            val value = extractValue(result)
            if (CrashLogger.isLoggingEnabled()) Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} getYandexIds.onReceive $paramKey $value")
            resultSubject.onSuccess(value)
        }

        /**
         * An error still completes the subject with whatever value is present, possibly "", so zip
         * never fails and the caller sees empty ids rather than an error.
         */
        override fun onRequestError(reason: IParamsCallback.Reason, result: IParamsCallback.Result?) {
            chronographDelegate.onYandexParamReset(paramKey)
            val value = extractValue(result)
            if (CrashLogger.isReportingEnabled()) Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} getYandexIds.onRequestError $paramKey $value")
            resultSubject.onSuccess(value)
        }

        private fun extractValue(result: IParamsCallback.Result?): String {
            // A key other than the two known ones, or a missing result or field, yields "".
            val value = when (paramKey) {
                "yandex_mobile_metrica_device_id" -> result?.deviceId
                "yandex_mobile_metrica_uuid" -> result?.uuid
                else -> ""
            }
            return value ?: ""
        }
    }

    private class StartupParamRequest(private val paramKey: String,
                                      private val chronographDelegate: YandexIdsTracker) {
        private val subject = SingleSubject.create<String>()
        private val callback = StartupParamsCallback(paramKey, subject, chronographDelegate)

        fun request(context: android.content.Context) {
            chronographDelegate.onYandexParamLoaded(paramKey)
            YandexMetricaInternal.requestStartupParams(context, callback, listOf(paramKey))
        }

        val resultStream: Single<String>
            get() = subject
    }

    /**
     * The message reports the seconds value passed in, for example "within 10 seconds".
     */
    class RequestStartupParamsTimeoutException(timeoutSeconds: Long) : RuntimeException("Parameters deviceId and uuid were not received within $timeoutSeconds seconds")

    private fun clearCache() {
        /**
         * This runs inside combine, after both answers, so later calls start a fresh fetch.
         */
        chronographDelegate.stopYandexIds()
        synchronized(lock) { cache = null }
    }
}
