/*
 * Wraps each OkHttp call with debug logging. When verbose logging is on and the crash logger
 * allows it, it logs the method and URL first, then the response origin, code, URL and elapsed
 * milliseconds. Any throwable from the chain is logged as an error and rethrown unchanged.
 */
package com.zennolix.android.model

import android.util.Log
import app.util.CrashLogger
import app.util.ElapsedTimer
import java.io.IOException
import app.http.cache.ResponseOrigin
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor(
    private val isVerboseLogging: Boolean
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            // Stays null when verbose logging is off, so a timer exists only for calls that log a
            // duration.
            var stopwatch: ElapsedTimer? = null
            if (isVerboseLogging) {
                val logger = CrashLogger
                if (logger.isLoggingEnabled()) {
                    val message = "->${request.method} ${request.url}"
                    Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
                stopwatch = ElapsedTimer()
            }

            // The timer starts before proceed, so the logged time covers the rest of the chain and
            // the network call.
            val response = chain.proceed(request)

            if (isVerboseLogging) {
                val origin = ResponseOrigin.from(response)
                val logger = CrashLogger
                if (logger.isLoggingEnabled()) {
                    val message = "<-$origin ${response.code} ${request.url} ${stopwatch?.restart()}ms"
                    Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
            }

            return response
        } catch (e: Throwable) {
            val logger = CrashLogger
            if (logger.isLoggingEnabled()) {
                val message = "${request.method} ${request.url} ${e::class.java.simpleName} ${e.message}"
                Log.e("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            throw e
        }
    }
}
