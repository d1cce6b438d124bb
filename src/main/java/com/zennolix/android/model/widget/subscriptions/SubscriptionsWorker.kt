/*
 * Background WorkManager job that refreshes subscription data through the syncer from
 * settingsModule. It calls startLoading first, then loads subscriptions only when prefs says the
 * user is authorized; otherwise it reports a null subscriptions load to the cache and uses an
 * empty list. The items go to showItems and the job succeeds, while any exception is passed to
 * showError and the job fails.
 */
package com.zennolix.android.model.widget.subscriptions

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.image.getAppComponent

class SubscriptionsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    private val repository = context.getAppComponent().settingsModule.subscriptions
    private val handler = context.getAppComponent().settingsModule.syncer
    private val widgetManager = context.getAppComponent().settingsModule.cache

    override fun doWork(): Result {
        handler.startLoading(applicationContext)
        return try {
            val items = if (applicationContext.getAppComponent().prefs.isAuthorized) {
                repository.loadSubscriptions()
            } else {
                widgetManager.reportLoaded("subscriptions", null)
                emptyList()
            }
            handler.showItems(applicationContext, items)
            Result.success()
        } catch (err: Exception) {
            handler.showError(applicationContext, err)
            Result.failure()
        }
    }

    companion object {
        const val TAG = "SubscriptionsWorker"
    }
}
