/*
 * An OkHttp interceptor that reports failed network calls to MetricsReporter while an observed
 * activity is resumed, then rethrows them. It attaches itself to the activity lifecycle when a UI
 * context appears, and the resume and pause callbacks toggle a flag that network threads read.
 * Reports are filtered by error type and throttled per exception class, and the last class and
 * time are guarded by the reporter's monitor.
 */
package com.zennolix.android.metrics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.analytics.MetricsReporter

import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver

import okhttp3.Interceptor
import okhttp3.Response

import java.net.NoRouteToHostException
import java.net.UnknownHostException

internal class TechMetricsInterceptor(
    private val time: TimeSource,
    private val techMetrics: MetricsReporter
) : Interceptor, UiContextObserver, LifecycleObserver {

    /**
     * Written from lifecycle callbacks and read from network threads, hence volatile.
     */
    @Volatile
    private var hasActiveSession = false
    private var sentErrorClass: Class<*>? = null
    private var sentErrorTimeMillis: Long = 0L

    // The same error class within 10 seconds of the last report counts as a duplicate
    private fun isDuplicate(throwable: Throwable): Boolean {
        return sentErrorClass == throwable.javaClass &&
            time.nowMillis() - sentErrorTimeMillis < 10000L
    }

    // Connectivity failures and out-of-memory errors are not reported
    private fun isEvident(throwable: Throwable): Boolean {
        return throwable !is UnknownHostException &&
            throwable !is NoRouteToHostException &&
            throwable !is OutOfMemoryError
    }

    private fun isEvidentAndNotDuplicate(throwable: Throwable): Boolean {
        // The unlocked check avoids taking the lock in the common case, and the recheck inside the
        // lock lets only one of several threads failing at once with the same class claim the
        // report.
        if (isEvident(throwable) && !isDuplicate(throwable)) {
            synchronized(techMetrics) {
                if (!isDuplicate(throwable)) {
                    sentErrorTimeMillis = time.nowMillis()
                    sentErrorClass = throwable.javaClass
                    return true
                }
            }
        }
        return false
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: Throwable) {
            if (hasActiveSession && isEvidentAndNotDuplicate(e)) {
                techMetrics.reportException("NetError", e) { params ->
                    params.put("Url", chain.request().url.toString())
                    params
                }
                // Restarts the 10 second window once reporting finishes, but only if no other
                // class has claimed the slot in the meantime.
                synchronized(techMetrics) {
                    if (sentErrorClass == e.javaClass) {
                        sentErrorTimeMillis = time.nowMillis()
                    }
                }
            }
            // The failure is rethrown whether or not it was reported, so callers see the same
            // error.
            throw e
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        hasActiveSession = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        hasActiveSession = false
    }

    override fun onContextAvailable(parentUi: RootUi) {
        // Registering here is what lets the resume and pause callbacks drive hasActiveSession.
        parentUi.activity.lifecycle.addObserver(this)
    }

    override fun onContextUnavailable() {
    }
}
