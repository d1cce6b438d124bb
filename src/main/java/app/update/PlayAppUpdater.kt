/*
 * Implements the updater on top of the Play Core AppUpdateManager, turning its task callbacks and
 * install listener into RxJava streams. observeUpdateState fetches the current update info and
 * wraps it as GmsUpdateInfo. startUpdate needs that same info. For each subscription it registers
 * an install-state listener and may launch the update dialog. Dialog results and install states
 * become UpdateStatus values. completeUpdate asks the manager to finish the install.
 */
package app.update

import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import android.app.Activity
import android.content.Context
import android.net.Uri
import com.zennolix.android.model.appupdater.exceptions.GetUpdateInfoException
import com.zennolix.android.model.appupdater.exceptions.UpdateException
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.lessy.android.R
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.tasks.Task
import updates.UpdateStatus as UpdateErrorType

internal class PlayAppUpdater(private val context: Context): BaseAppUpdater() {

    /**
     * Holds the task of the most recently launched update flow.
     */
    private var installDisposable: Task<Int>? = null
    private val appUpdateManager = AppUpdateManagerFactory.create(context)

    override val storeName = "play"
    /**
     * Built on each read from the app's package name.
     */
    override val storeUri: Uri get() = Uri.parse("market://details?id=${context.packageName}")
    override val failureDialog: DialogResources get() = DialogResources(
            R.string.updateFailureTitle,
            R.string.updateFailureDesc,
            R.string.updateFailureAction,
            R.string.updateFailureCancel
    )

    override fun startUpdate(activity: Activity, info: UpdateInfo): Observable<UpdateStatus> {
        // Only a GmsUpdateInfo carries the AppUpdateInfo the manager needs. Any other UpdateInfo
        // yields an error stream instead of a thrown exception.
        val appUpdateInfo = (info as? GmsUpdateInfo)?.appUpdateInfo
        return if (appUpdateInfo != null) {
            // Observable.create runs startInstallFlow once per subscriber, so each subscription
            // registers its own listener and may launch the dialog again.
            Observable.create { emitter -> startInstallFlow(appUpdateInfo, activity, emitter) }
        } else {
            val ex = IllegalArgumentException("UpdateInfo is not GmsAppUpdateInfo")
            Observable.error(ex)
        }
    }
    override fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }
    /**
     * Each subscription issues a new info request; a failure arrives wrapped in
     * GetUpdateInfoException.
     */
    override fun observeUpdateState(): Single<UpdateInfo> = Single.create { subscribeUpdateInfo(it) }

    private fun subscribeUpdateInfo(emitter: SingleEmitter<UpdateInfo>) {
        appUpdateManager.appUpdateInfo
                .addOnFailureListener { e -> onUpdateInfoError(emitter, e) }
                .addOnSuccessListener { updateInfo -> onUpdateInfoSuccess(emitter, updateInfo) }
    }

    private fun onUpdateInfoError(emitter: SingleEmitter<UpdateInfo>, e: Exception) {
        emitter.onError(GetUpdateInfoException(e))
    }

    private fun onUpdateInfoSuccess(emitter: SingleEmitter<UpdateInfo>, appUpdateInfo: AppUpdateInfo) {
        emitter.onSuccess(GmsUpdateInfo(appUpdateInfo))
    }

    private fun startInstallFlow(appUpdateInfo: AppUpdateInfo, activity: Activity, emitter: ObservableEmitter<UpdateStatus>) {
        val listener = InstallStateUpdatedListener { state -> onInstallState(emitter, state) }
        // Set before registering, so disposing the stream unregisters the listener. The listener
        // is registered before the flow is launched, so states reported once the flow starts reach
        // the emitter.
        emitter.setCancellable { unregisterListener(listener) }
        appUpdateManager.registerListener(listener)
        // The dialog is launched only when installStatus() is 0; otherwise only install states are reported.
        if (appUpdateInfo.installStatus() == 0) {
            installDisposable = appUpdateManager.startUpdateFlow(appUpdateInfo, activity, AppUpdateOptions.defaultOptions(0))
                    .addOnSuccessListener { integer -> onInstallDialogResult(emitter, integer) }
                    .addOnFailureListener { e -> onInstallError(emitter, e) }
        }
    }

    private fun onInstallState(emitter: ObservableEmitter<UpdateStatus>, installState: InstallState) {
        // Statuses other than these four are ignored. INSTALLED completes the stream. FAILED and
        // CANCELED end it with an UpdateException, and FAILED names its code through
        // errorCodeName.
        when (installState.installStatus()) {
            InstallStatus.DOWNLOADED -> emitter.onNext(UpdateStatus.Downloaded)
            InstallStatus.INSTALLED -> {
                emitter.onNext(UpdateStatus.Installed)
                emitter.onComplete()
            }
            InstallStatus.FAILED -> {
                val errorCode = errorCodeName(installState.installErrorCode())
                emitter.onError(UpdateException(UpdateErrorType.DownloadError, errorCode))
            }
            InstallStatus.CANCELED -> emitter.onError(UpdateException(UpdateErrorType.UserCancelUpdate))
        }
    }

    private fun onInstallDialogResult(emitter: ObservableEmitter<UpdateStatus>, integer: Int?) {
        // RESULT_OK keeps the stream open for the install states that follow, while
        // RESULT_CANCELED completes it. Any other result emits nothing and leaves the stream to
        // the listener.
        when (integer) {
            Activity.RESULT_OK -> emitter.onNext(UpdateStatus.Accepted)
            Activity.RESULT_CANCELED -> {
                emitter.onNext(UpdateStatus.Discarded)
                emitter.onComplete()
            }
        }
    }

    /**
     * Failures to launch the flow reach subscribers unchanged, unlike info failures, which are
     * wrapped.
     */
    private fun onInstallError(emitter: ObservableEmitter<UpdateStatus>, e: Exception) {
        emitter.onError(e)
    }

    private fun unregisterListener(listener: InstallStateUpdatedListener) = appUpdateManager.unregisterListener(listener)
}
