package com.yandex.passport.internal.analytics

import android.os.Handler
import android.os.Looper
import com.yandex.metrica.IReporterInternal
import com.yandex.passport.internal.Environment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends the passport's events to the metrics reporter. Before an event goes out its params are
 * passed through the enrichers (added once, for the tracker's lifetime) and then the extensions
 * (added and removed by lifecycle observers); the current account, when set, is added last.
 */
class AppAnalyticsTracker(private val reporter: IReporterInternal) {

    private val enrichers = CopyOnWriteArrayList<(MutableMap<String, String>) -> Unit>()
    private val extensions = CopyOnWriteArrayList<(MutableMap<String, String>) -> Unit>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @Volatile
    private var currentAccount: Pair<Long, Environment>? = null

    fun addEnricher(enricher: (MutableMap<String, String>) -> Unit) {
        enrichers.add(enricher)
    }

    fun addExtension(extension: (MutableMap<String, String>) -> Unit) {
        extensions.add(extension)
    }

    fun removeExtension(extension: (MutableMap<String, String>) -> Unit) {
        extensions.remove(extension)
    }

    fun setCurrentAccount(uid: Long, environment: Environment) {
        currentAccount = uid to environment
    }

    fun clearCurrentAccount() {
        currentAccount = null
    }

    fun trackEvent(event: AnalyticsEvent, params: Map<String, String?>) = trackEvent(event.value, params)

    fun trackEvent(name: String, params: Map<String, String?>) {
        reporter.reportEvent(name, enrich(params))
    }

    /**
     * Sends the event from the main thread's queue, after the caller's current work.
     */
    fun postEvent(event: AnalyticsEvent, params: Map<String, String?>) {
        val copy = HashMap(params)
        handler.post { trackEvent(event, copy) }
    }

    fun trackError(event: AnalyticsEvent, throwable: Throwable) {
        reporter.reportError(event.value, throwable)
    }

    fun trackException(throwable: Throwable) {
        reporter.reportError(throwable.message ?: throwable.javaClass.name, throwable)
    }

    private fun enrich(params: Map<String, String?>): Map<String, String> {
        val data = HashMap<String, String>()
        params.forEach { (key, value) -> if (value != null) data[key] = value }
        enrichers.forEach { it(data) }
        extensions.forEach { it(data) }
        currentAccount?.let { (uid, environment) ->
            data["current_uid"] = uid.toString()
            data["current_environment"] = environment.toString()
        }
        return data
    }
}
