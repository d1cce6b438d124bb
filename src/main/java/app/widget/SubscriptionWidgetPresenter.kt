/*
 * Drives the subscriptions home-screen widget. It keeps a local WidgetState and item list, and
 * writes the content status and update time for the widget to WidgetRepository. Event-bus messages
 * and authorization changes only mark a reload as pending, and resume() turns that flag into a
 * forced reload. Loads run as a single unique SubscriptionsWorker job through WorkManager. Every
 * state change made through setState broadcasts an update intent to the SubscriptionWidgetProvider
 * widgets.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.widget.subscriptions.SubscriptionWidgetProvider
import com.zennolix.android.model.DateUtils2 as DateUtils
import com.zennolix.android.model.webapp.PubSubMessage
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.model.widget.subscriptions.SubscriptionsWorker
import com.zennolix.android.ui.widget.SubscriptionWidgetItem
import app.build.AppEnvironment
import java.util.concurrent.TimeUnit
import app.util.CrashLogger
import app.util.describeThrowable
import app.widget2.WidgetReporter
import app.widget2.WidgetRepository

class SubscriptionWidgetPresenter(
    private val widgetManager: WidgetReporter,
    private val webAppEventBus: WebAppEventBus,
    private val authorizationChanges: io.reactivex.Observable<Boolean>,
    private val env: AppEnvironment,
    private val widgetRepository: WidgetRepository,
    private val time: DateUtils
) :
    SubscriptionWidgetView {

    /**
     * Local state. startLoading and reset write it directly and leave the repository unchanged,
     * while showItems and showError go through setState.
     */
    private var state = WidgetState.IDLE
    private var loadDisposable: io.reactivex.disposables.Disposable? = null
    private var networkDisposable: io.reactivex.disposables.Disposable? = null
    private var items = emptyList<SubscriptionWidgetItem>()
    /**
     * Set by any event that passes subscribeToEvents and consumed once by resume. While it is
     * true, further bus messages are filtered out.
     */
    private var reloadPending = false

    // Widget info older than this is considered stale
    private val staleAfterMillis = TimeUnit.HOURS.toMillis(23)

    override fun getItems(): List<SubscriptionWidgetItem> = items
    override fun getState(): WidgetState = state

    init {
        // Events are only listened to when a subscriptions widget is reported; otherwise nothing
        // listens until refresh() is called.
        if (widgetManager.hasWidgets(WidgetReporter.WidgetType.Subscriptions)) {
            subscribeToEvents()
        }
    }

    override fun showItems(context: Context, items: List<SubscriptionWidgetItem>) {
        this.items = items
        setState(context, WidgetState.SUCCESS)
    }

    override fun refresh() {
        // subscribeToEvents disposes the previous subscription first, so repeated refresh calls do
        // not stack listeners.
        subscribeToEvents()
    }

    override fun reset() {
        // Both subscriptions are disposed before the fields are cleared, so no late emission can
        // set reloadPending or enqueue work after the reset.
        networkDisposable?.dispose()
        networkDisposable = null
        loadDisposable?.dispose()
        loadDisposable = null
        reloadPending = false

        state = WidgetState.IDLE
        items = emptyList()
    }

    override fun startLoading(context: Context) {
        // Bypasses setState, so the repository is not touched; contentStateFor would map LOADING
        // to NONE anyway.
        state = WidgetState.LOADING
        requestWidgetUpdate(context)
    }

    override fun showError(context: Context, exception: Exception) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "Unable to load subscriptions: ${exception.describeThrowable()}"
            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        // Items are cleared so that getItems returns nothing while the state is ERROR.
        items = emptyList()
        setState(context, WidgetState.ERROR)

        // Only one online-status watcher is kept, however many errors arrive.
        networkDisposable?.dispose()
        networkDisposable = env.fetchOnlineStatus.subscribe(
            {
                // Work is re-enqueued only on a false emission. The forced request carries a
                // CONNECTED constraint, so WorkManager holds it until a network is available. A
                // true emission does nothing here.
                if (!it) {
                    widgetManager.reportLoadStart("subscriptions",
                        "Restart work. Wait for network available")
                    enqueueWork(context, true)
                }
            },
            {
                if (CrashLogger.isLoggingEnabled()) {
                    val message = "Failed to get online status : ${it.describeThrowable()}"
                    Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
            }
        )
    }

    override fun resume(context: Context) {
        // The flag is cleared after the reload, so later resumes do nothing until another event
        // sets it.
        if (reloadPending) {
            reload(context, true)
            reloadPending = false
        }
    }

    override fun reload(context: Context, isForceRequest: Boolean) {
        // Loads if forced, if nothing has loaded yet (IDLE), or if the stored timestamp is stale.
        // For example, a last update 24 h ago gives 86,400,000 ms, which exceeds the 82,800,000 ms
        // limit.
        if (isForceRequest || state == WidgetState.IDLE || isStale()) {
            logReloadReason(isForceRequest, state, isStale())
            enqueueWork(context, false)
        }
    }

    private fun updateSendTime() {
        with(widgetRepository) {
            val type = WidgetReporter.WidgetType.Subscriptions
            // Syncs and stamps the current time only when a real status is already stored; isStale
            // measures against this timestamp.
            val lastState = getWidgetInfo(type).status
            if (lastState != WidgetReporter.WidgetStatus.NONE) {
                widgetManager.syncWidgets(type, lastState)
                updateWidget(type, updateTimestamp = time.nowMillis())
            }
        }
    }

    private fun notifyState(state: WidgetState) {
        val status = contentStateFor(state, items)
        // IDLE and LOADING map to NONE and are never written, so the repository keeps the last
        // real status.
        if (status != WidgetReporter.WidgetStatus.NONE) {
            widgetRepository.updateWidget(WidgetReporter.WidgetType.Subscriptions,
                status = status)
        }
    }

    private fun setState(context: Context, newState: WidgetState) {
        // The repository is written only when the mapped status differs from the stored one or the
        // timestamp is stale. The state is always assigned and the broadcast always sent.
        // notifyState runs first so that updateSendTime sees the new status; on a first-ever
        // SUCCESS it then stamps the time instead of skipping.
        if (isStateChanged(newState) || isStale()) {
            notifyState(newState)
            updateSendTime()
        }
        state = newState
        requestWidgetUpdate(context)
    }

    private fun requestWidgetUpdate(context: Context) {
        val intent = Intent(context, SubscriptionWidgetProvider::class.java).apply {
            action = "com.zennolix.android.ui.widget.ACTION_SUBSCRIPTION_WIDGET_UPDATE"
        }
        val manager = AppWidgetManager.getInstance(context)
        val widgetIds = manager.getAppWidgetIds(
            ComponentName(context, SubscriptionWidgetProvider::class.java))

        // "appWidgetIds" is the AppWidgetManager.EXTRA_APPWIDGET_IDS key, so the broadcast covers
        // every placed instance of the provider.
        intent.putExtra("appWidgetIds", widgetIds)
        context.sendBroadcast(intent)
    }

    private fun enqueueWork(context: Context, force: Boolean) {

        // Only the showError path passes true; the ordinary reload has no network constraint.
        val request = when (force) {
            true -> OneTimeWorkRequest.Builder(SubscriptionsWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            false -> OneTimeWorkRequest.Builder(SubscriptionsWorker::class.java).build()
        }

        // A unique name with REPLACE cancels any queued or running job of the same name, so at
        // most one SubscriptionsWorker exists.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "SubscriptionsWorker",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    private fun contentStateFor(state: WidgetState, items: List<SubscriptionWidgetItem>): WidgetReporter.WidgetStatus {
        return when {
            // ERROR is checked first, so it maps to CONTENT_LOADING_ERROR whatever the items are.
            state == WidgetState.ERROR -> {
                WidgetReporter.WidgetStatus.CONTENT_LOADING_ERROR
            }
            state == WidgetState.SUCCESS && items.isNotEmpty() -> {
                WidgetReporter.WidgetStatus.CONTENT_LOADED
            }
            state == WidgetState.SUCCESS && items.isEmpty() -> {
                WidgetReporter.WidgetStatus.NO_CONTENT
            }
            else -> {
                WidgetReporter.WidgetStatus.NONE
            }
        }
    }

    private fun isStale(): Boolean {
        val lastUpdateTime = widgetRepository.getWidgetInfo(WidgetReporter.WidgetType.Subscriptions).updateTimestamp
        return (time.nowMillis() - lastUpdateTime) > staleAfterMillis
    }

    private fun isStateChanged(newState: WidgetState): Boolean {
        val currentState = widgetRepository.getWidgetInfo(WidgetReporter.WidgetType.Subscriptions).status
        val newWidgetState = contentStateFor(newState, items)
        // NONE never counts as a change, so IDLE and LOADING can reach the repository only through
        // staleness.
        return currentState != newWidgetState
            && newWidgetState != WidgetReporter.WidgetStatus.NONE
    }

    private fun logReloadReason(isForceRequest: Boolean, state: WidgetState, isStale: Boolean) {
        // Reasons are checked in the same priority order as the condition in reload.
        val reason = when {
            isForceRequest -> "Force load"
            state == WidgetState.IDLE -> "Widget state is IDLE"
            isStale -> "Active send expired"
            else -> "Unknown reason"
        }
        widgetManager.reportLoadStart("subscriptions", reason)
    }

    private fun subscribeToEvents() {
        loadDisposable?.dispose()
        loadDisposable =
            io.reactivex.Observable.merge(
                webAppEventBus.messages
                    .filter { (topic) ->
                        when (topic) {
                            // These two topics pass only while no reload is pending. They are then
                            // mapped to true so they can merge with the Boolean authorization
                            // stream.
                            PubSubMessage.Topic.Subscription, PubSubMessage.Topic.AgeConfirmation -> {
                                !reloadPending
                            }
                            else -> false
                        }
                    }
                    .map { true },
                authorizationChanges
                    .doOnNext { authorized ->
                        if (authorized) {
                            // Both true and false authorization values still reach subscribe and
                            // mark a reload as pending.
                            updateSendTime()
                        }
                    }
            )
                .subscribe {
                    // Events never load directly; the reload happens on the next resume().
                    reloadPending = true
                }
    }
}
