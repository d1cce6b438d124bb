/*
 * Sends AppAppear and AppClose analytics events as the activity attached in onContextAvailable
 * resumes and pauses, but only while the component's settings leave these metrics enabled. The
 * first resume waits for the first diagnostics emission from the configs. A resume that comes
 * earlier is deferred and replayed from that subscription if the activity is still resumed.
 * postponeOnPause labels the next pause as externally caused.
 */
package com.zennolix.android.metrics

import androidx.annotation.AnyThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.analytics.AnalyticsTracker
import app.di.AppComponent3 as AppComponent
import app.di.ModuleLifecycle
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AppVisibilityMetricsDelegate(
    moduleLifecycle: ModuleLifecycle,
    private val metrics: AnalyticsTracker
) : LifecycleObserver, UiContextObserver {

    /**
     * Null until the module lifecycle reports the component ready; until then metrics count as
     * disabled.
     */
    private var module: AppComponent? = null
    private var disposable: Disposable? = null
    private var isConfigsAvailable = false
    @Volatile private var hasDeferredOnResume = false

    @Volatile private var isResumed = false // Activity resumed
    @Volatile private var isOnPausePostponed = false

    init {
        moduleLifecycle.onComponentReady {
            this.module = it
        }
    }

    override fun onContextAvailable(parentUi: RootUi) {
        parentUi.activity.lifecycle.addObserver(this)
    }

    override fun onContextUnavailable() {
        // To satisfy interface only
    }

    private fun sendAppAppear() {
        if (!isAppVisibilityMetricsEnabled()) return
        metrics.EventBuilder("AppAppear").send()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        isResumed = false
        if (!isAppVisibilityMetricsEnabled()) return
        // A flag set by postponeOnPause turns this close into externalClose and is then cleared,
        // so only one pause is affected.
        val state = if (isOnPausePostponed) "externalClose" else "userClose"
        isOnPausePostponed = false
        metrics.EventBuilder("AppClose").apply { putReason(state) }.send()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        isResumed = true
        if (disposable == null) {// На первом запуске не хотим отсылать данную метрику, пока не прилетят диагностические данные
            // If module is still null this stays null, so a later resume tries to subscribe again.
            disposable = module?.appConfigs?.observeDiagnostics()
                ?.firstElement()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { _ ->
                    isConfigsAvailable = true
                    if (hasDeferredOnResume) {
                        // isResumed is checked again because a pause may have come between the
                        // deferred resume and the arrival of diagnostics.
                        if (isResumed) sendAppAppear()
                        hasDeferredOnResume = false
                    }
                }
        }
        if (!isConfigsAvailable) {
            // отложим данный вызов до прилетания данных о конфигах
            hasDeferredOnResume = true
            return
        }
        sendAppAppear()
    }

    private fun isAppVisibilityMetricsEnabled(): Boolean {
        // Comparing with false makes a missing component or missing settings count as disabled.
        return module?.appConfigs?.getSettings()?.disableAppVisibilityMetrics == false
    }

    /** Следующий onPause будет отправлен как externalClose */
    @AnyThread
    fun postponeOnPause() {
        isOnPausePostponed = true
    }

    @AnyThread
    fun resetPostponeOnPause() {
        isOnPausePostponed = false
    }
}
