/*
 * Drives in-app updates. checkForUpdates subscribes to the updater's update-state stream, and
 * startUpdate handles each available update: it reports it, requires an activity and an elapsed
 * dismissal cooldown, then reacts to install statuses. A downloaded update is completed silently
 * in the background, or offered through a prompt dialog in the foreground. A discarded prompt
 * raises a per-build dismiss counter in prefs, which lengthens the next cooldown. Errors are
 * handled on the main thread, either by a store install dialog or by a failure report.
 */
package app.update

import android.content.Context
import android.util.Log
import app.analytics.AnalyticsTracker
import app.dialogs.MarketUpdateDialog
import app.dialogs.UpdateDialog
import updates.UpdateStatus as UpdateExceptionType
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.DateUtils2 as DateUtils
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.appupdater.exceptions.UpdateException
import io.reactivex.android.schedulers.AndroidSchedulers

class AppUpdateManager(
    private val appContext: Context,
    private val appUpdateControllerFactory: AppUpdaterFactory,
    private val activityProvider: MainActivityProvider,
    private val appImportanceStateProvider: ProcessStateReader,
    private val prefs: Prefs,
    private val time: DateUtils,
    private val metrics: AnalyticsTracker,
    private val experiments: ExperimentsStore
) {

    /**
     * Subscription of the running check. When it is null or disposed, checkForUpdates may start a
     * new one.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * The latest update info taken from the stream. handleError reads it, and doFinally resets it
     * to null.
     */
    private var currentUpdateInfo: UpdateInfo? = null

    /**
     * Created on first use. The analytics value below also forces this creation, because it reads
     * storeName.
     */
    private val appUpdateController by lazy { appUpdateControllerFactory.createAppUpdater(appContext) }

    private val analytics by lazy {
        InAppUpdateMetrics(metrics, appUpdateController.storeName)
    }

    /**
     * Called directly for background installs and handed to UpdateDialog for foreground ones.
     * shouldCheckUpdate measures its experiment delay against the lastUpdateMillis written here.
     */
    private fun completeUpdate(updateInfo: UpdateInfo) {
        // The update time is recorded only when the build differs from prefs.versionCode.
        if (prefs.versionCode != updateInfo.buildId) {
            prefs.lastUpdateMillis = time.nowMillis()
        }
        appUpdateController.completeUpdate()
    }

    /**
     * Tracks dismissals per build. Dismissing the restricted build again adds one, while any other
     * build resets the count to 0 and becomes the restricted build. Example: dismissing build 42
     * twice in a row leaves code 42 with count 1. The cancel time is stamped in both cases.
     */
    private fun updateDismissCount(updateInfo: UpdateInfo) {
        when (updateInfo.buildId) {
            prefs.updateRestrictedVersionCode ->
                prefs.updateRestrictedVersionTimes = prefs.updateRestrictedVersionTimes + 1
            else -> {
                prefs.updateRestrictedVersionTimes = 0
                prefs.updateRestrictedVersionCode = updateInfo.buildId
            }
        }
        prefs.lastUpdateCancelMillis = time.nowMillis()
    }

    private fun onUpdateReady(updateInfo: UpdateInfo) {
        // In any other process state, the downloaded update is left untouched.
        when (appImportanceStateProvider.getProcessState()) {
            ProcessState.BACKGROUND -> {
                completeUpdate(updateInfo)
                analytics.reportWithoutUser(updateInfo)
            }

            ProcessState.FOREGROUND -> showPromptDialog(updateInfo)
            else -> Unit
        }
    }

    /**
     * Failures are returned as Completable.error, so they reach handleError through the stream in
     * checkForUpdates. UpdateIsTooEarly is then only reported and never turned into a dialog.
     */
    private fun startUpdate(updateInfo: UpdateInfo): io.reactivex.Completable {
        analytics.reportUpdateFound(updateInfo)

        val activity = activityProvider.activity ?: return io.reactivex.Completable.error(
            UpdateException(UpdateExceptionType.ActivityNotFound)
        )
        if (!isUpdateTimeReached(updateInfo)) {
            return io.reactivex.Completable.error(
                UpdateException(UpdateExceptionType.UpdateIsTooEarly)
            )
        }
        // Statuses are used only for their side effects. ignoreElements keeps just completion or
        // error.
        return appUpdateController
            .startUpdate(activity, updateInfo)
            .doOnNext { status ->
                when (status) {
                    UpdateStatus.Installed -> onUpdateInstalled(updateInfo)
                    UpdateStatus.Downloaded -> onUpdateReady(updateInfo)
                    UpdateStatus.Discarded -> onUserChoice(updateInfo, status)
                    UpdateStatus.Accepted -> onUserChoice(updateInfo, status)
                    else -> Unit
                }
            }
            .ignoreElements()
    }

    private fun onUserChoice(
        updateInfo: UpdateInfo,
        status: UpdateStatus
    ) {
        analytics.reportBeginDialogResult(
            updateInfo,
            status == UpdateStatus.Accepted
        )
        // Only Discarded counts as a dismissal and feeds the cooldown; Accepted is only reported.
        if (status == UpdateStatus.Discarded) {
            updateDismissCount(updateInfo)
        }
    }

    private fun onUpdateInstalled(
        updateInfo: UpdateInfo
    ) {
        analytics.reportSuccess(updateInfo)
    }

    /**
     * Logging happens only when CrashLogger allows it. An UpdateException other than user cancel
     * or too-early, with a known update, leads to the store install dialog. Everything else is
     * reported as a failure, including other throwable types and a null updateInfo.
     */
    private fun handleError(updateInfo: UpdateInfo?, throwable: Throwable) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "UpdateManager error ${throwable.describeThrowable()}"
            Log.e(
                "Lessy",
                CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
            )
        }
        when {
            throwable is UpdateException &&
                throwable.type != UpdateExceptionType.UserCancelUpdate &&
                throwable.type != UpdateExceptionType.UpdateIsTooEarly &&
                updateInfo != null -> showInstallDialog(updateInfo)

            else -> analytics.reportFailure(updateInfo, throwable)
        }
    }

    /**
     * Returns false until the tutorial is shown. A positive delay from experiments makes the
     * result depend on time.isExpired over lastUpdateMillis, while a missing or non-positive delay
     * gives true. A true result still becomes false when the app was opened from a deeplink and
     * the deeplink experiment flag is set.
     */
    private fun shouldCheckUpdate(appStartedFromDeeplink: Boolean): Boolean {
        if (!prefs.isTutorialShown) return false
        val delayMillis = ExperimentsStore
            .getDisableInappUpdateCheckDelayHours(experiments)
            ?.toInt()
            ?.let { DateUtils.hoursToMillis(it) }
        return (delayMillis?.takeIf { it > 0 }?.let { checkDelayMillis ->
            prefs.lastUpdateMillis.let { lastUpdate ->
                lastUpdate != 0L && time.isExpired(lastUpdate, checkDelayMillis)
            }
        } ?: true).let {
            when {
                it && appStartedFromDeeplink &&
                    ExperimentsStore.isDisableInappUpdateOnDeeplink(experiments) -> false
                else -> it
            }
        }
    }

    private fun isUpdateTimeReached(updateInfo: UpdateInfo): Boolean {
        // The cancel timeout grows with each dismissal of the same build.
        val updateDismissCount =
            when (updateInfo.buildId) {
                prefs.updateRestrictedVersionCode ->
                    prefs.updateRestrictedVersionTimes

                else -> 0
            }
        // Example: updateCancelTimeoutSec 3600 with the restricted count at 1 gives 3600 × 1000 ×
        // 2 = 7,200,000 ms, twice the base window. A build other than the restricted one always
        // gets the base window.
        val restrictTime = prefs.updateCancelTimeoutSec * 1000 * (updateDismissCount + 1)
        return time.isExpired(prefs.lastUpdateCancelMillis, restrictTime.toLong())
    }

    /**
     * Offers the store route through storeUri. It throws UpdateException when no main UI is
     * present.
     */
    private fun showInstallDialog(updateInfo: UpdateInfo) {
        val mainUi = activityProvider.activity?.mainUi
            ?: throw UpdateException(UpdateExceptionType.ActivityNotFound)
        val dialog = MarketUpdateDialog(
            appUpdateController.failureDialog,
            analytics,
            updateInfo,
            mainUi,
            appUpdateController.storeUri
        )
        mainUi.toolbar.dialogManager.showDialog(dialog)
    }

    /**
     * The dialog is given completeUpdate to call, so finishing through it also stamps
     * lastUpdateMillis.
     */
    private fun showPromptDialog(updateInfo: UpdateInfo) {
        val uiToolbarDialogManager =
            activityProvider.activity?.mainUi?.toolbar?.dialogManager
                ?: throw UpdateException(UpdateExceptionType.ActivityNotFound)
        val dialog = UpdateDialog(
            appUpdateController.successDialog,
            analytics,
            updateInfo,
            completeUpdate = ::completeUpdate
        )
        uiToolbarDialogManager.showDialog(dialog)
    }

    fun checkForUpdates(appStartedFromDeeplink: Boolean) {
        // isDisposed != false holds when disposable is null or already disposed, so a call made
        // while a check is still subscribed does nothing.
        if (disposable?.isDisposed != false && shouldCheckUpdate(appStartedFromDeeplink)) {
            // observeOn comes before doOnError, so handleError, which may show dialogs, runs on
            // the main thread.
            disposable = appUpdateController
                .observeUpdateState()
                .flatMapCompletable {
                    // Stored before startUpdate runs, so a later error is attributed to this
                    // update.
                    currentUpdateInfo = it
                    when {
                        it.isUpdateAvailable -> startUpdate(it)
                        else -> io.reactivex.Completable.complete()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { handleError(currentUpdateInfo, it) }
                .doFinally { currentUpdateInfo = null }
                .subscribe()
        }
    }
}
