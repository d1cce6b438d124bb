/*
 * Checks reachability by sending a GET to a URL from the app settings and reporting the outcome to
 * a ConnectivityCheckController. The app component arrives later through the module lifecycle;
 * until then check skips the check and gives the controller a Completable that errors. Each
 * attempt races the request on the io scheduler against a main-thread timer. RetryPolicy then
 * either schedules a retry with growing delay or ends the chain quietly when no network is
 * available. The OkHttp client keeps one idle connection and evicts it after any failed request.
 */
package app.network2

import io.reactivex.Completable
import io.reactivex.Flowable
import androidx.annotation.AnyThread
import android.os.SystemClock
import app.di.AppComponent3
import app.di.ModuleLifecycle
import app.util.CrashLogger
import app.util.applyDefaultProtocols
import app.util.describeThrowable
import com.zennolix.android.model.calibrator.Features2
import com.zennolix.platform.HttpResponseError
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import io.reactivex.schedulers.Schedulers
import java.net.InetAddress
import java.util.Collections
import java.util.concurrent.TimeUnit

class NetworkConnectivityChecker(moduleLifecycle: ModuleLifecycle, networkTimeoutSeconds: Long) {

    /**
     * onCheckStarted runs on the thread calling check, onCheckPassed on the io thread that
     * finished the request, and onTimeout on the timer or error thread.
     */
    @AnyThread
    interface ConnectivityCheckController {
        fun isNetworkAvailable(): Boolean
        fun onCheckStarted(url: HttpUrl)
        fun onCheckSkipped(error: Completable)
        fun onCheckPassed()
        fun onTimeout(message: String)
    }

    private val timeoutSeconds = networkTimeoutSeconds
    /**
     * Null until the component is ready, which makes check skip.
     */
    private var module: AppComponent3? = null
    private val timerScheduler = AndroidSchedulers.mainThread()
    // System DNS lookup with the resolved addresses shuffled
    private val dns = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
        val list = Dns.SYSTEM.lookup(hostname)
        // A single address is returned unchanged; longer lists are reordered in place, so repeated
        // checks need not start from the same address.
        if (list.size > 1) {
            Collections.shuffle(list)
        }
        return list
        }
    }
    /**
     * Keeps at most one idle connection alive for 30 seconds.
     */
    private val connectionPool = ConnectionPool(1, 30, TimeUnit.SECONDS)
    private val httpClient = OkHttpClient.Builder()
                    .connectionPool(connectionPool)
                    .connectTimeout(networkTimeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(networkTimeoutSeconds, TimeUnit.SECONDS)
                    .applyDefaultProtocols()
            .dns(dns)
            .build()

    init {
        moduleLifecycle.onComponentReady { module = it }
    }

    /**
     * Blocks the calling thread. The body is closed before the status check, so it is released on
     * both success and failure. A non-2xx response becomes HttpResponseError. Any throwable
     * empties the pool so the next attempt opens a new connection, then is rethrown for
     * RetryPolicy.
     */
    private fun performCheckRequest(url: HttpUrl) {
        val request = Request.Builder().get().url(url).build()
        try {
            val response = httpClient.newCall(request).execute()
            response.body?.close()
            if (!response.isSuccessful) {
                throw HttpResponseError(response)
            }
        } catch (e: Throwable) {
            CrashLogger.d { "connectivityCheck error=${e.describeThrowable()}" }
            connectionPool.evictAll()
            throw e
        }

    }

    /**
     * Errors at once when the component is not ready; otherwise completes once the features load,
     * dropping their value.
     */
    private fun featuresOrError(): Completable {
        val configs = module?.appConfigs
                ?: return Completable.error(IllegalStateException("Module referenced before onCreated()"))
        return configs.getFeatures().ignoreElement()
    }

    private fun runConnectivityCheck2(controller: ConnectivityCheckController, settings: Features2): Completable {
        // A missing or unparseable URL completes immediately, which check then reports as passed.
        val connectivityCheckUrl = settings.connectivityCheckUrl
                ?.toHttpUrlOrNull()
                ?: return Completable.complete()
        controller.onCheckStarted(connectivityCheckUrl)
        val performCheck = Completable.fromAction { performCheckRequest(connectivityCheckUrl) }
                .subscribeOn(Schedulers.io())
        // Races the check request against a timer that reports the timeout
        val handleTimeout = Completable.timer(timeoutSeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnComplete { controller.onTimeout("Connection timed out") }
                .andThen(Completable.never())
        // ambArray follows whichever source signals first. handleTimeout never signals, because
        // never follows the timer. So the timer only reports, and the request still decides the
        // outcome. With a 10-second timeout, onTimeout fires at 10 s while the request runs until
        // its own connect or read timeout.
        return Completable.ambArray(performCheck, handleTimeout)
    }

    fun check(controller: ConnectivityCheckController): Disposable {
        val settings = module?.appConfigs?.getSettings()
        if (settings == null) {
            controller.onCheckSkipped(featuresOrError())
            return Disposables.disposed()
        }
        // Created once per check, so the backoff keeps growing across retries of the same check.
        val retryPolicy = RetryPolicy(controller)
        // retryWhen resubscribes this same Completable: onCheckStarted runs once, markStart runs
        // on every attempt. onErrorComplete swallows the final error, so onCheckPassed fires only
        // on success. onTerminateDetach drops references to the chain after it ends.
        return runConnectivityCheck2(controller, settings)
                .doOnSubscribe { retryPolicy.markStart() }
                .retryWhen { errors -> errors.flatMap { e -> retryPolicy.getRetryDelay(e) } }
                .doOnComplete { controller.onCheckPassed() }
                .onTerminateDetach()
                .onErrorComplete()
                .subscribe()
    }

    private inner class RetryPolicy(private val controller: ConnectivityCheckController) {

        /**
         * Delay in seconds for the next retry: 1, 2, 3, then it stays at 3.
         */
        private var backoffSeconds = 1L
        /**
         * elapsedRealtime millis of the latest attempt's subscription; 0 before the first
         * markStart.
         */
        private var startedAt = 0L

        fun getRetryDelay(e: Throwable): Flowable<Long> {
            val now = SystemClock.elapsedRealtime()
            // Every failure, including an HTTP status error, is reported through onTimeout before
            // deciding whether to retry.
            controller.onTimeout(e.describeThrowable())
            if (controller.isNetworkAvailable()) {
                // With a 10-second timeout, an attempt that failed 12 s after it started retries
                // at once without advancing the backoff; one that failed after 2 s waits the
                // current backoff.
                if (now - startedAt > TimeUnit.SECONDS.toMillis(timeoutSeconds)) {
                    // the attempt already took longer than the timeout, retry at once
                    return Flowable.just(0L)
                }

                val delaySeconds = backoffSeconds
                if (delaySeconds < 3) {
                    backoffSeconds += 1L
                }
                return Flowable.timer(delaySeconds, TimeUnit.SECONDS, timerScheduler)
            } else {
                // With no network the error ends retryWhen, and check swallows it with
                // onErrorComplete.
                return Flowable.error(e)
            }
        }

        fun markStart() {
            startedAt = SystemClock.elapsedRealtime()
        }
    }
}
