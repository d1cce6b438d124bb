/*
 * Watches OkHttp calls for network-level exceptions and asks a listener to show an error. A
 * notification needs two failures in a row, a non-blank connectivity check URL in the settings,
 * and a resumed activity. Any real network response clears the failure flag and cancels a pending
 * notification. The activity supplies the app component that holds those settings and a lifecycle
 * whose pause and resume toggle hasActiveSession. Notifications run on the main thread one second
 * after scheduling, and TLS ones are throttled to one per 30 seconds.
 */
package com.zennolix.android.model.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import app.scheduler.AndroidSchedulers
import app.image.getAppComponent
import app.util.ElapsedTimer
import io.reactivex.disposables.Disposable
import java.io.InterruptedIOException
import java.net.ProtocolException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLException
import okhttp3.Interceptor
import okhttp3.Response
import app.di.AppComponent3

class ConnectivityErrorInterceptor : Interceptor, UiContextObserver, LifecycleObserver {

    private val hasConnectionError = AtomicBoolean()
    private val notifyDisposable = AtomicReference<Disposable>()
    private var tlsErrorWatch: ElapsedTimer? = null
    private var errorListener: (() -> Unit)? = null
    private var module: AppComponent3? = null
    @Volatile private var hasActiveSession: Boolean = false

    private fun notifyError(useDelay: Boolean) {
        val errorListener = errorListener ?: return
        synchronized(this) {
            // Only TLS errors check the timer, and a null timer never blocks a notification.
            if (useDelay && tlsErrorWatch?.hasElapsed(30, TimeUnit.SECONDS) == false) {
                return
            }
            // At most one notification is pending at a time.
            if (notifyDisposable.get() != null) return
            val disposable = AndroidSchedulers.mainThread().scheduleDirect({
                errorListener()
                // Clearing the reference lets the next error schedule again.
                notifyDisposable.set(null)
            }, 1, TimeUnit.SECONDS)
            notifyDisposable.getAndSet(disposable)?.dispose()
            // A non-TLS notification resets the timer, so a following TLS error is not throttled.
            tlsErrorWatch = if (useDelay) ElapsedTimer() else null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request()).also { response ->
                if (response.networkResponse != null) {
                    // Only a response that actually came from the network counts as connectivity.
                    hasConnectionError.set(false)
                    notifyDisposable.getAndSet(null)?.dispose()
                }
            }
        } catch (e: Throwable) {
            // This is null while the activity is paused or before onContextAvailable, so those
            // errors are never reported.
            val checkUrl = module?.appConfigs?.getSettings()?.takeIf { hasActiveSession }?.connectivityCheckUrl
            if (checkUrl != null && !checkUrl.isBlank()) {
                val isTlsError = e is SSLException
                if (isTlsError || e is InterruptedIOException || e is UnknownHostException || e is ProtocolException || e is SocketException) {
                    // The first failure only arms the flag, and the second notifies and disarms
                    // it. So fail, fail notifies, while fail, success, fail does not.
                    if (hasConnectionError.getAndSet(true)) {
                        notifyError(isTlsError)
                        hasConnectionError.set(false)
                    }
                }
            }
            // The original exception always reaches the caller.
            throw e
        }
    }

    override fun onContextAvailable(parentUi: RootUi) {
        module = parentUi.activity.getAppComponent()
        parentUi.activity.lifecycle.addObserver(this)
    }

    override fun onContextUnavailable() {}

    fun setOnErrorListener(errorListener: (() -> Unit)?) {
        this.errorListener = errorListener
        if (errorListener == null) {
            // Clearing the listener also cancels any pending notification.
            notifyDisposable.getAndSet(null)?.dispose()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        hasActiveSession = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        hasActiveSession = true
    }
}
