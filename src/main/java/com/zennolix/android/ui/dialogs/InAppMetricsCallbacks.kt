/*
 * Implements InAppActions by sending analytics events for the view and for close, primary and
 * secondary clicks, all under one metric context. Every other callback does nothing. Priority is
 * INAPP, and the disposable is an already completed Completable.
 */
package com.zennolix.android.ui.dialogs

import app.analytics.AnalyticsTracker
import app.inapp2.InAppMetricContext

class InAppMetricsCallbacks(private val metrics: AnalyticsTracker, private val metricContext: InAppMetricContext) :
    InAppActions {
    override val priority: InAppDialog.Priority
        get() = InAppDialog.Priority.INAPP

    override val disposable: io.reactivex.Completable
        get() = io.reactivex.Completable.complete()

    override fun onCancel() = Unit
    override fun onClose() = Unit

    override fun onCloseClick() {
        // All three clicks go to the same tracking call and differ only by this label.
        metrics.trackInAppButtonClick(metricContext, "close")
    }

    override fun onPresented() {
        metrics.trackInAppView(metricContext)
    }

    override fun onPrimaryClick() {
        metrics.trackInAppButtonClick(metricContext, "primary")
    }

    override fun onSecondaryClick() {
        metrics.trackInAppButtonClick(metricContext, "secondary")
    }

    override fun onButtonClick(index: Int, buttonName: String) = Unit
    override fun onRatingSelected(rating: Int) = Unit
    override fun onRateUsClose(grade: String) = Unit
}
