/*
 * Decides when a new user session starts and tells registered observers. A session is pending from
 * construction and again after requestNewSession, which an intent carrying data also triggers; the
 * next onAppForegrounded then starts it. The first start calls the init listener once, and later
 * starts clear the old id so a fresh UUID is made. After the id is set, the observers are flushed.
 * The shouldNotify and onNotify hooks let an observer through only once registered is set and the
 * module has been delivered by the lifecycle.
 */
package app.session

import android.content.Context
import android.content.Intent
import androidx.annotation.WorkerThread
import app.di.AppComponent3
import app.di.ModuleLifecycle
import app.util.ObserverRegistry
import java.util.UUID

class SessionManager(
    moduleLifecycle: ModuleLifecycle,
    private val appContext: Context,
    private val onSessionLifecycleInitListener: SessionInitListener
) : SessionObservable {
    private var module: AppComponent3? = null
    private val observers = ObserverList()
    @Volatile
    private var sessionPending = true
    @Volatile
    private var sessionIdValue: String? = null
    @Volatile
    private var registered: Boolean = false

    init {
        moduleLifecycle.onComponentReady { this.module = it }
    }

    @WorkerThread
    @Synchronized
    fun onAppForegrounded() {
        if (sessionPending) {
            startSession()
        }
    }

    @Synchronized
    fun requestNewSession() = Unit.also { sessionPending = true }

    override fun isSessionPending() = sessionPending

    override fun onNewIntent(intent: Intent?) {
        if (intent?.data != null) requestNewSession()
    }

    override fun addObserver(observer: SessionStartObserver) {
        observers.register(SessionStartObserverWrapper(observer))
    }

    override fun removeObserver(observer: SessionStartObserver) {
        observers.unregister(SessionStartObserverWrapper(observer))
    }

    /**
     * Before any session starts, this creates an id on demand. The first start keeps that id,
     * since only later starts clear it.
     */
    override fun getSessionId(): String = sessionIdValue ?: ensureSessionId()

    @WorkerThread
    private fun startSession() {
        if (!registered) {
            onSessionLifecycleInitListener.onSessionInit(this)
            registered = true
        } else {
            sessionIdValue = null
        }
        ensureSessionId()
        observers.flush()
        sessionPending = false
    }

    @Synchronized
    private fun ensureSessionId() = sessionIdValue ?: UUID.randomUUID().toString().also { sessionIdValue = it }

    private inner class ObserverList : ObserverRegistry<SessionStartObserverWrapper>() {

        fun flush() {
            dispatch()
        }

        override fun shouldNotify(observer: SessionStartObserverWrapper): Boolean {
            return registered
        }

        override fun onNotify(observer: SessionStartObserverWrapper) {
            module?.also { observer.dispatch(appContext, it) }
        }
    }

    private class SessionStartObserverWrapper(
        private val observer: SessionStartObserver
    ) {
        private var notified = false

        fun dispatch(appContext: Context, module: AppComponent3) {
            // The flag passed on is the value from before this call: false on a wrapper's first
            // delivery and true on every later one.
            val notified = this.notified
            this.notified = true
            observer.onSessionStart(appContext, module, notified)
        }

        /**
         * Equality and hash follow the wrapped observer, so removeObserver can match the
         * registered wrapper with a newly built one.
         */
        override fun equals(other: Any?): Boolean = this === other || other is SessionStartObserverWrapper && observer == other.observer

        override fun hashCode(): Int = observer.hashCode()
    }

    interface SessionInitListener {
        @WorkerThread
        fun onSessionInit(sessionInfo: SessionObservable)
    }
}
