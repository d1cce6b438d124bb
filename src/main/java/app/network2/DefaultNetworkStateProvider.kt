/*
 * Tracks whether the app can go online by combining a platform-specific NetworkMonitor, a
 * device-idle broadcast receiver and active checks run by NetworkConnectivityChecker. Monitoring
 * is reference-counted: UI context availability and pending onlineStatusOnce subscriptions take
 * references, and releasing the last one tears down the monitor, receiver and subscription. Each
 * NetworkState from the monitor goes through applyNetworkState, which starts a check for a newly
 * online network or publishes offline directly. Check results come back through
 * OnlineCheckCallback, which drops results for a state that is no longer the latest. The emitted
 * status is the raw online value masked by device idle, sent only when it changes.
 */
package app.network2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import app.analytics.ErrorReporter
import app.build.AppEnvironment
import app.di.ModuleLifecycle
import app.scheduler.AndroidSchedulers
import app.util.CrashLogger.catching
import com.zennolix.android.model.net.ConnectivityErrorInterceptor
import com.zennolix.android.model.net.NetworkStateProviderMetrics
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import io.reactivex.disposables.Disposable
import okhttp3.HttpUrl
import java.util.concurrent.TimeUnit

/**
 * The interceptor is used only in init to register a recheck listener and is not kept as a field.
 */
@Suppress("TooManyFunctions")
class DefaultNetworkStateProvider(
    private val appContext: Context,
    private val errorReporter: ErrorReporter,
    private val delegate: NetworkConnectivityChecker,
    private val metrics: NetworkStateProviderMetrics,
    connectivityErrorInterceptor: ConnectivityErrorInterceptor
) : NetworkStateProvider, UiContextObserver {
    // Monitoring runs while at least one user holds a reference
    private var refCount = 0

    /**
     * Assigned last in createMonitor, so it stays null if starting failed; incrementRefCount then
     * retries the start.
     */
    private var monitor: NetworkMonitor? = null
    private var monitorSubscription: Disposable? = null
    private var deviceIdleReceiver: BroadcastReceiver? = null
    private var networkCheckSubscription: Disposable? = null
    /**
     * Waits for the Completable from onCheckSkipped; each skip replaces the previous wait.
     */
    private var pendingCheck: Disposable? = null

    /**
     * Null means unknown (no receiver or no broadcast yet); only true masks the online status.
     */
    @Volatile
    private var deviceIdle: Boolean? = null
    @Volatile
    private var isOnlineRaw: Boolean? = null
    /**
     * Last emitted masked status; null until first computed, written only under the
     * onlineStatusSubject lock.
     */
    @Volatile
    private var lastStatus: Boolean? = null
    /**
     * Latest monitor state; check callbacks compare their own state against it to discard stale
     * results.
     */
    @Volatile
    private var lastState: NetworkState? = null

    /**
     * Neither subject replays, so new subscribers see only later changes and must read isOnline
     * for the current value.
     */
    private val onlineStatusSubject = PublishSubject.create<Boolean>()
    /**
     * Serialized so onNext calls from different threads are delivered one at a time.
     */
    private val stateSubject = PublishSubject.create<NetworkState>().toSerialized()

    /**
     * Builds the default checker and metrics from the module lifecycle.
     */
    constructor(
        appContext: Context,
        errorReporter: ErrorReporter,
        moduleLifecycle: ModuleLifecycle,
        connectivityErrorInterceptor: ConnectivityErrorInterceptor
    ) : this(
        appContext,
        errorReporter,
        NetworkConnectivityChecker(moduleLifecycle, 4L),
        NetworkStateProviderMetrics(moduleLifecycle),
        connectivityErrorInterceptor
    )

    init {
        // Any connectivity error seen by the interceptor triggers a recheck, which starts a check
        // only when online and no check is running.
        connectivityErrorInterceptor.setOnErrorListener {
            recheckConnectivity()
        }
    }

    @Synchronized
    private fun decrementRefCount() {
        // Ignores unbalanced decrements so refCount never goes below zero.
        if (refCount < 1) {
            return
        }
        refCount--
        if (refCount == 0) {
            stopMonitoring()
        }
    }

    @Synchronized
    private fun incrementRefCount() {
        refCount++
        if (refCount == 1 || monitor == null) {
            startMonitoring()
        }
    }

    private fun applyNetworkState(state: NetworkState) {
        // Keeps the previous state for the comparisons below; with no previous state, the first
        // online state always starts a check.
        val lastState = lastState
        this.lastState = state

        if (state.isOnline) {
            // Compares NetworkId by value: switching from Wi-Fi to cellular gives a new id and
            // starts a check, while the same network reported online again sets the status to true
            // without a check.
            val uidChanged = state.networkId != lastState?.networkId
            if (uidChanged) {
                synchronized(delegate) {
                    startConnectivityCheck(state)
                }
            } else {
                updateOnlineStatus(true)
            }
        } else {
            synchronized(delegate) {
                // Going offline cancels any running check.
                networkCheckSubscription?.dispose()
                networkCheckSubscription = null
            }
            metrics.onNetworkStateChanged()
            updateOnlineStatus(false)
        }

        // Should be sent after real status changes
        if (state != lastState) {
            stateSubject.onNext(state)
        }
    }

    private fun updateOnlineStatus(isOnline: Boolean) {
        // Stores the unmasked value so the idle receiver can recompute the status later.
        isOnlineRaw = isOnline
        // Online true with deviceIdle true gives false; online true with deviceIdle null or false
        // gives true.
        val newValue = isOnline && deviceIdle != true
        synchronized(onlineStatusSubject) {
            // Emits and records metrics only on a change, so repeated values are dropped.
            if (lastStatus != newValue) {
                lastStatus = newValue
                onlineStatusSubject.onNext(newValue)
                metrics.onOnlineStatusChanged(newValue)
            }
        }
    }

    private fun createMonitor() {
        val newMonitor = when {
            // Picks the monitor implementation by API level: Oreo and later, then Nougat,
            // otherwise legacy.
            AppEnvironment.checks.isOreoOrLater() -> CapabilityNetworkMonitor()
            AppEnvironment.checks.isNougatOrLater() -> DefaultNetworkMonitor(
                appContext,
                ConnectivityErrorReporter(errorReporter)
            )
            else -> LegacyNetworkMonitor(
                appContext,
                ConnectivityErrorReporter(errorReporter)
            )
        }
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        newMonitor.registerCallback(cm)
        // Registers before subscribing; if either call throws, monitor stays null.
        monitorSubscription = newMonitor.observeNetworkStates().subscribe { applyNetworkState(it) }
        monitor = newMonitor
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun registerDeviceIdleReceiver() {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val powerManager = context?.getSystemService(Context.POWER_SERVICE) as? PowerManager
                // Broadcasts without a context or PowerManager are ignored.
                val powerManager23 = powerManager ?: return
                catching {
                    // Idle counts only when the app is not exempt from battery optimizations.
                    deviceIdle =
                        !powerManager23.isIgnoringBatteryOptimizations(context!!.packageName) && powerManager23.isDeviceIdleMode
                    // Recomputes the masked status from the cached raw value; does nothing before
                    // the first raw value arrives.
                    isOnlineRaw?.let {
                        updateOnlineStatus(it)
                    }
                }
            }
        }
        appContext.registerReceiver(receiver, IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        deviceIdleReceiver = receiver
    }

    private fun recheckConnectivity() {
        // Runs under the same lock as startConnectivityCheck, so a check cannot start while
        // another is being replaced.
        synchronized(delegate) {
            (lastState)
                .takeIf { it?.isOnline == true }
                ?.takeIf {
                    networkCheckSubscription == null ||
                        networkCheckSubscription!!.isDisposed
                }
                ?.also { startConnectivityCheck(it) }
        }
    }

    private fun startConnectivityCheck(state: NetworkState) {
        // Disposes the previous check so only one runs at a time; callers hold the delegate lock.
        networkCheckSubscription?.dispose()
        val controller = OnlineCheckCallback(state, this)
        metrics.onNetworkStateChanged()
        networkCheckSubscription = delegate.check(controller)
    }

    private class OnlineCheckCallback(
        private val state: NetworkState,
        private val owner: DefaultNetworkStateProvider
    ) : NetworkConnectivityChecker.ConnectivityCheckController {

        /**
         * State is a data class, so "still available" means equal to the latest state by value.
         */
        override fun isNetworkAvailable() = state == owner.lastState

        override fun onCheckPassed() {
            if (state != owner.lastState) {
                return
            }
            owner.metrics.onConnectivityCheckPassed()
            owner.updateOnlineStatus(true)
        }

        override fun onCheckStarted(url: HttpUrl) {
            if (state == owner.lastState) {
                owner.metrics.onConnectivityCheckStart(url)
            }
        }

        /**
         * A skipped check counts as passed, then a recheck is scheduled for when the wait
         * completes; errors from the wait are dropped.
         */
        override fun onCheckSkipped(wait: Completable) {
            onCheckPassed()
            owner.pendingCheck?.dispose()
            owner.pendingCheck = wait.subscribe(
                { owner.recheckConnectivity() },
                { /* errors are ignored */ }
            )
        }

        override fun onTimeout(message: String) {
            if (state != owner.lastState) {
                return
            }
            owner.metrics.onConnectivityCheckFailed(message)
            owner.updateOnlineStatus(false)
        }
    }

    private fun startMonitoring() {
        // Failures are swallowed by catching; the idle receiver is registered only on Marshmallow
        // and later.
        catching {
            createMonitor()
            if (AppEnvironment.checks.isMarshmallowOrLater()) {
                registerDeviceIdleReceiver()
            }
        }
    }

    private fun stopMonitoring() {
        catching {
            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            monitor?.unregisterCallback(cm)
            deviceIdleReceiver?.let { appContext.unregisterReceiver(it) }
        }
        // Fields are reset even if unregistering failed. Resetting deviceIdle stops masking until
        // the next idle broadcast.
        monitor = null
        deviceIdle = null
        deviceIdleReceiver = null

        monitorSubscription?.dispose()
        monitorSubscription = null
    }

    private fun initOnlineStatus() {
        synchronized(onlineStatusSubject) {
            // Seeds the status once from activeNetworkInfo, where a network that is still
            // connecting counts as online. The nested updateOnlineStatus takes the same lock
            // again, which is allowed because the lock is reentrant.
            if (lastStatus == null) {
                val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val connected = cm?.activeNetworkInfo?.isConnectedOrConnecting ?: false
                updateOnlineStatus(connected)
            }
        }
    }

    /**
     * Returns immediate online status.
     */
    override val isOnline: Boolean
        get() {
            // If no status exists yet, it is seeded first; the result is true only if the network
            // is connected and the device is not idle.
            return lastStatus.let {
                if (it == null) {
                    initOnlineStatus()
                    lastStatus == true
                } else it
            }
        }

    /**
     * Returns stream of online status changes.
     */
    override val onlineStatusChanges: Observable<Boolean> get() = onlineStatusSubject

    /**
     * Returns single with online status no later than about one second.
     * Can complete with error.
     */
    override fun onlineStatusOnce(): Single<Boolean> {
        return when {
            // Fast path when already online. The callable rereads the status at subscribe time and
            // falls back to true.
            lastStatus == true -> Single.fromCallable { lastStatus ?: true }
            else -> {
                val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val hasNetwork = cm?.activeNetworkInfo != null

                if (hasNetwork) {
                    // Holds a monitoring reference while waiting for the first status change and
                    // releases it when the wait ends.
                    val onlineStatusSource =
                        onlineStatusChanges
                            .firstOrError()
                            .doOnSubscribe { incrementRefCount() }
                            .doFinally { decrementRefCount() }
                    val hasActiveNetworkSource =
                        Single.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .map { isOnline }

                    // Whichever source emits first wins: a status change at 300 ms wins, otherwise
                    // at one second the timer returns isOnline.
                    Single.ambArray(onlineStatusSource, hasActiveNetworkSource)
                } else {
                    // With no active network, returns the current status, or false if none exists
                    // yet.
                    Single.fromCallable { lastStatus ?: false }
                }
            }
        }
    }

    /**
     * ------------------------------------------
     * UiContextObserver
     * ------------------------------------------
     */

    override fun onContextAvailable(parentUi: RootUi) {
        // A visible UI holds a monitoring reference, and the metrics observe its activity
        // lifecycle.
        incrementRefCount()
        parentUi.activity.lifecycle.addObserver(metrics)
    }

    override fun onContextUnavailable() {
        // Releases the reference taken in onContextAvailable.
        decrementRefCount()
    }

    override fun getNetworkState(): Observable<NetworkState> = stateSubject
}
