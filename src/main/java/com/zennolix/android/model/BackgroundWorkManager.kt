/*
 * Schedules a one-off WorkManager job that refreshes calibrator configs, records in WorkInfoStore
 * when it should run and how it ended, and reports that outcome to analytics. enqueueConfigs
 * replaces any earlier job, and the worker reports back through onConfigsLoadSuccess or
 * onConfigsLoadError, which update the record and raise a flag. When success arrives with no
 * activity, another run is chained a day later under a repeat tag. The flag makes the next
 * activity ON_RESUME send one metric, and a session start sends one for the stored record and then
 * cancels all the work.
 */
package com.zennolix.android.model

import com.zennolix.android.model.DateUtils2 as TimeSource
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.analytics.AnalyticsTracker
import app.build.AppFlags
import app.data.WorkInfoStore
import app.di.AppComponent3 as AppModule
import app.image.getAppComponent
import app.session2.LaunchState
import app.session.SessionStartObserver
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.dto.BackgroundWorkInfo
import com.zennolix.android.model.calibrator.CalibratorConfigsWorker
import com.zennolix.android.model.calibrator.CalibratorConfigsWorkerData
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import java.util.concurrent.TimeUnit

class BackgroundWorkManager(
    private val appContext: Context,
    private val time: TimeSource,
    private val metrics: AnalyticsTracker,
    private val launchState: LaunchState,
    private val activityProvider: MainActivityProvider,
    private val workInfoRepository: WorkInfoStore
) : SessionStartObserver, UiContextObserver, LifecycleObserver {
    private val configsWorkName = "CalibratorConfigsWork"
    private val configsRepeatWorkTag = "CalibratorConfigsRepeatTag"

    @Volatile private var hasConfigsWorkInfoChanges = false

    private fun setCommonParameters(
        requestBuilder: OneTimeWorkRequest.Builder,
        configBaseUrl: String,
        isPeriodicWork: Boolean,
        yandexUuid: String,
        yandexDeviceId: String
    ): OneTimeWorkRequest.Builder {
        val workerData = CalibratorConfigsWorkerData(configBaseUrl, isPeriodicWork, yandexUuid, yandexDeviceId)
        // Retries back off exponentially from one minute, and the job runs only on a connected
        // network with the battery not low.
        return requestBuilder
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build())
            .setInputData(workerData.toWorkData())
    }

    /**
     * Clears the stored record as well as both the unique job and any tagged repeat runs, because
     * plain enqueue calls are not covered by cancelUniqueWork.
     */
    private fun cancelConfigs() {
        workInfoRepository.remove(configsWorkName)
        val workManager = WorkManager.getInstance(appContext)
        workManager.cancelUniqueWork(configsWorkName)
        workManager.cancelAllWorkByTag(configsRepeatWorkTag)
    }

    fun enqueueConfigs(configBaseUrl: String, configs: List<WebAppConfig>) {
        cancelConfigs()
        val data = launchState.yandexIds
        // A dev override wins if positive; otherwise the delay is 300 s if any config isAvailable,
        // else 28800 s (8 h).
        val delaySeconds = when {
            AppFlags.IS_DEV && appContext.getAppComponent().prefs.backgroundWorkInitialDelaySeconds > 0L -> appContext.getAppComponent().prefs.backgroundWorkInitialDelaySeconds
            configs.any { it.isAvailable } -> TimeUnit.MINUTES.toSeconds(5)
            else -> TimeUnit.HOURS.toSeconds(8)
        }
        val request = setCommonParameters(OneTimeWorkRequestBuilder<CalibratorConfigsWorker>(), configBaseUrl,
            false, data.uuid, data.deviceId)
            .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(appContext).enqueueUniqueWork(configsWorkName, ExistingWorkPolicy.REPLACE, request)
        if (CrashLogger.isLoggingEnabled()) Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [assets] enqueue configs update")
        // For the five-minute case, scheduledAt is now + 300000 ms, which sendConfigsWorkMetrics
        // later compares against.
        workInfoRepository.put(configsWorkName, BackgroundWorkInfo(scheduledAt = time.nowMillis() + TimeUnit.SECONDS.toMillis(delaySeconds), wasCompleted = false, errorDetails = null))
    }

    private fun enqueueConfigsPeriodic(workerData: CalibratorConfigsWorkerData) {
        val periodicRequest = setCommonParameters(OneTimeWorkRequestBuilder<CalibratorConfigsWorker>(), workerData.configBaseUrl,
            true, workerData.yandexUuid, workerData.yandexDeviceId)
            .setInitialDelay(24, TimeUnit.HOURS)
            .addTag(configsRepeatWorkTag)
            .build()
        WorkManager.getInstance(appContext).enqueue(periodicRequest)
        if (CrashLogger.isLoggingEnabled()) Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [assets] enqueue configs periodic update")
        // wasCompleted is true for the run that just succeeded, while scheduledAt already points
        // 24 h ahead at the next run.
        workInfoRepository.put(configsWorkName, BackgroundWorkInfo(scheduledAt = time.nowMillis() + TimeUnit.HOURS.toMillis(24), wasCompleted = true, errorDetails = null))
    }

    fun onConfigsLoadError(e: Throwable) {
        // apply returns its non-null receiver, so the early return fires only when no record
        // exists, as after cancelConfigs; in that case the flag stays unchanged.
        workInfoRepository.get(configsWorkName)?.apply {
            workInfoRepository.put(configsWorkName, copy(wasCompleted = false, errorDetails = e.describeThrowable()))
        } ?: return
        hasConfigsWorkInfoChanges = true
    }

    fun onConfigsLoadSuccess(workerData: CalibratorConfigsWorkerData) {
        workInfoRepository.get(configsWorkName)?.apply {
            // With no activity, success chains the next daily run; with one, the record is only
            // marked completed.
            if (activityProvider.activity == null) {
                enqueueConfigsPeriodic(workerData)
            } else {
                workInfoRepository.put(configsWorkName, copy(wasCompleted = true, errorDetails = null))
            }
        } ?: return
        hasConfigsWorkInfoChanges = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        if (hasConfigsWorkInfoChanges) {
            hasConfigsWorkInfoChanges = false
            // The flag is cleared before sending, so each batch of worker results is reported
            // once.
            workInfoRepository.get(configsWorkName)?.run { sendConfigsWorkMetrics(this) }
        }
    }

    private fun sendConfigsWorkMetrics(info: BackgroundWorkInfo) {
        // Completed wins over error. A record with neither is reported only if its run is more
        // than 5 minutes overdue; otherwise nothing is sent.
        when {
            info.wasCompleted -> metrics.EventBuilder("TechBackgroundDataLoaded").send()
            info.errorDetails != null -> metrics.trackTechError("backgroundDataLoadError", info.errorDetails, null)
            info.scheduledAt < time.nowMillis() - TimeUnit.MINUTES.toMillis(5) -> metrics.trackTechException("backgroundDataNotStarted", null)
        }
    }

    override fun onContextAvailable(parentUi: RootUi) {
        // The flag is reset when a new activity attaches; results that came in before it are
        // reported by onSessionStart instead.
        hasConfigsWorkInfoChanges = false
        parentUi.activity.lifecycle.addObserver(this)
    }

    override fun onContextUnavailable() {

    }

    /**
     * Reports any leftover record from the previous run, then cancels it, so work runs again only
     * after a new enqueueConfigs.
     */
    override fun onSessionStart(appContext: Context, module: AppModule, isRestored: Boolean) {
        workInfoRepository.get(configsWorkName)?.run { sendConfigsWorkMetrics(this) }
        cancelConfigs()
    }

}
