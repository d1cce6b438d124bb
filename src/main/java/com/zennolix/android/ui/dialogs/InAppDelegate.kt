/*
 * Handles what the user does to an in-app message. Button clicks go to analytics and, when the
 * button's action has a deep link, to the main activity's bottom bar. completeSubject, exposed as
 * disposable, completes when the message's work ends. That happens on cancel, when presenting
 * finds no view counters to send, when a delayed counter send is closed before it fires, or when
 * the counter upload ends, since sendCounters subscribes the subject to that upload. pendingTimer
 * holds a delayed send from onPresented until it fires or onClose disposes it, and onClose always
 * ends with onCloseDelegateCallback.
 */
package com.zennolix.android.ui.dialogs

import android.util.Log

import androidx.annotation.CallSuper

import app.analytics.AnalyticsTracker

import com.zennolix.android.model.LocationManager2
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri

import app.image.getAppComponent

import app.inapp2.InAppMessage
import app.inapp2.InAppMessage.InAppAction
import app.inapp2.InAppMetricContext

import io.reactivex.Completable
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject

import logging.Logger

import java.util.concurrent.TimeUnit

/**
 * Базовый делегат, отвечающий за логику показа [InAppMessage].
 */
open class InAppDelegate(
    private val content: InAppMessage,
    private val metricContext: InAppMetricContext,
    private val metrics: AnalyticsTracker,
    private val activityProvider: MainActivityProvider,
    private val onCloseDelegateCallback: () -> Unit = {}
) : InAppActions {
    // Set only while a delayed counter send is waiting; sendCounters and onClose both reset it to
    // null.
    private var pendingTimer: Disposable? = null

    // Several paths can call onComplete, and the subject ignores every call after the first.
    private val completeSubject: CompletableSubject = CompletableSubject.create()

    override val priority: InAppDialog.Priority
        get() = InAppDialog.Priority.INAPP

    final override val disposable: Completable
        get() = completeSubject

    // Only actions with a deep link do anything; without a parent UI the link is dropped and
    // errorLocation is reported instead.
    private fun handleAction(action: InAppAction, errorLocation: String) {
        action.deepLink?.also { link ->
            val parentUi = activityProvider.parentUi
            if (parentUi == null) {
                activityProvider.reportUnavailable(errorLocation)
            } else {
                parentUi.bottomBar.handleUri(DeepLinkUri(link), false, null, null)
            }
        }
    }

    /**
     * Обработает цепочку счетчиков впечатлений заданную в [metricContext].
     * * Запросит ссылку на[LocationManager2]. Если не удасться получить ссылку вызовет процедуру
     * [MainActivityProvider.reportUnavailable] с локацией InAppDelegate.handleViewCounters и просигнализирует об ошибке
     * * Если счетч. впечатлений содержит задержка более 0 мс. запустит процесс отправки счетчика с задержкой.
     * При этом в локальную переменную [pendingTimer] будет передана ссылка текущий обсервабл
     * * В противном случае отправит впечатление немедленно
     *
     * @return `true` если процесс отработки запущен (не сигнализирует об удаче или не удаче отработки процесса отправки
     * впечатления)
     */
    private fun handleViewCounters(): Boolean {
        if (Logger.isDebugEnabled) {
            val message = "handleViewCounters counters=${metricContext.counters?.view}"
            Log.d("Lessy", Logger.location(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        // A false result for missing counters or an empty view list makes onPresented complete the
        // subject at once.
        val counters = metricContext.counters ?: return false
        val urls = counters.view.takeIf { it.isNotEmpty() } ?: return false
        // Any null along the activity, app component and location manager chain ends in a report
        // and false.
        val locationManager: LocationManager2? = activityProvider.activity?.getAppComponent()?.locationManager
        when {
            locationManager == null -> {
                activityProvider.reportUnavailable("InAppDelegate.handleViewCounters")
                return false
            }
            // With slotViewDelay 500, the send runs on the main thread 500 ms later; a delay of 0
            // or below sends immediately.
            counters.slotViewDelay > 0 -> {
                pendingTimer = AndroidSchedulers.mainThread().scheduleDirect(
                    {
                        sendCounters(locationManager, urls)
                    },
                    counters.slotViewDelay,
                    TimeUnit.MILLISECONDS
                )
            }
            else -> sendCounters(locationManager, urls)
        }
        // True only means the send was started or scheduled, not that it succeeded; the subject
        // completes later through sendCounters.
        return true
    }

    private fun sendCounters(locationManager: LocationManager2, urls: List<String>) {
        val slug = metricContext.slug
        // The upload's completion or error is forwarded into completeSubject, which ends the
        // disposable stream.
        locationManager.sendUrlsForCompletion(
            urls,
            LocationManager2.MetricsContext("TechViewCounter", slug)
        ).subscribe(completeSubject)
        // Cleared so that a later onClose does not count already-sent counters as cancelled.
        pendingTimer = null
    }

    private fun reportCanceled() {
        metrics.EventBuilder("TechInappsCounterCanceled").run {
            putSlug(metricContext.slug)
            send()
        }
    }

    @CallSuper
    override fun onSecondaryClick() {
        metrics.trackInAppButtonClick(metricContext, "secondary")
        content.secondaryButton?.also { handleAction(it, "InAppDelegate.onSecondaryClick") }
    }

    @CallSuper
    override fun onPrimaryClick() {
        metrics.trackInAppButtonClick(metricContext, "primary")
        content.primaryButton?.also { handleAction(it, "InAppDelegate.onPrimaryClick") }
    }

    @CallSuper
    override fun onCloseClick() {
        metrics.trackInAppButtonClick(metricContext, "close")
        content.closeButton?.also { handleAction(it, "InAppDelegate.onCloseClick") }
    }

    @CallSuper
    override fun onPresented() {
        metrics.trackInAppView(metricContext)
        // When no counters were started, nothing else would complete the subject, so it is
        // completed here.
        if (!handleViewCounters()) completeSubject.onComplete()
    }

    @CallSuper
    override fun onClose() {
        // Only a delayed send that is still waiting is reported as cancelled and disposed, and the
        // subject is completed here because sendCounters will never run.
        pendingTimer?.let { reportCanceled() }
        pendingTimer?.dispose()
        if (pendingTimer != null) completeSubject.onComplete()
        pendingTimer = null
        onCloseDelegateCallback()
    }

    @CallSuper
    override fun onRateUsClose(grade: String) {
        // Looks the grade up in the grades map; an unknown grade or no map does nothing.
        content.grades?.get(grade)?.also { handleAction(it, "InAppDelegate.onRateUsClose") }
    }

    @CallSuper
    override fun onRatingSelected(rating: Int) {
        metrics.trackRateUsAppear(metricContext.slug, rating, metricContext.requestId)
    }

    @CallSuper
    override fun onButtonClick(rating: Int, buttonName: String) {
        metrics.trackRateUsButtonClick(metricContext.slug, rating, buttonName, metricContext.requestId)
    }

    @CallSuper
    override fun onCancel() {
        // A message cancelled before it is shown only completes the subject, with no metrics.
        completeSubject.onComplete()
    }
}
