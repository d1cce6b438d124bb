/*
 * Background job that refreshes configs and their web apps while no activity is started.
 * createWork parses the input data, reports the Yandex ids to the launch delegate, loads configs
 * with a newly created loader and then loads the web apps. Both success and failure are reported
 * to the background work manager. Input that cannot be parsed ends the work as a failure, while
 * any later error becomes a retry.
 */
package com.zennolix.android.model.calibrator

import app.analytics.UserIdentity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.image.getAppComponent
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import app.util.describeThrowable
import app.util.CrashLogger
import app.util.logd

class CalibratorConfigsWorker(context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {
  private val module = context.getAppComponent()

  private fun launchInBackground(workerData: CalibratorConfigsWorkerData): Completable {
    return module.launchDelegate.onYandexIdsReceived(UserIdentity.YandexIds(workerData.yandexDeviceId, workerData.yandexUuid))
  }

  private fun loadConfigs(loader: CalibratorConfigsLoader, workerData: CalibratorConfigsWorkerData): Single<CalibratorWebAppRegistry> {
    // This value is passed to the loader as its concurrency limit.
    val maxConcurrency = module.schedulerProvider.backgroundConcurrency
    // fromCallable defers the blocking load until subscription, so it runs on the worker's
    // background scheduler.
    return Single.fromCallable {
      loader.loadConfigs(workerData.configBaseUrl, maxConcurrency, null)
    }
  }

  override fun getBackgroundScheduler(): Scheduler {
    return module.schedulerProvider.backgroundScheduler
  }

  override fun createWork(): Single<ListenableWorker.Result> {
    val activity = module.activityProvider.activity
    // Postpone the update while an activity is in the foreground
    if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true)
      return Single.just(ListenableWorker.Result.retry())

    // Bad input will not get better on a retry, so it ends the work as a failure instead.
    val workerData = try {
      CalibratorConfigsWorkerData.parse(inputData)
    } catch (e: Throwable) {
      CrashLogger.e { "[assets] unable to create worker for configs: ${e.describeThrowable()}" }
      return Single.just(ListenableWorker.Result.failure())
    }

    val loader = module.calibrator.createLoader(
        CalibratorConfigsLoaderFactory.LoaderTraits(true, false, false, true, false, false, false)
    )

    // The id report must complete before configs load, and any error anywhere in this chain is
    // turned into a retry.
    return launchInBackground(workerData)
        .andThen(loadConfigs(loader, workerData))
        .flatMap { it.loadWebApps(false).map { ListenableWorker.Result.success() } }
        .doOnSuccess {
          logd { "[assets] done configs update" }
          module.backgroundWorkManager.onConfigsLoadSuccess(workerData)
        }
        .onErrorReturn { e ->
          CrashLogger.e { "[assets] unable to load configs: ${e.describeThrowable()}" }
          module.backgroundWorkManager.onConfigsLoadError(e)
          ListenableWorker.Result.retry()
        }
        .doOnSubscribe { logd { "[assets] start configs update" } }
  }
}
