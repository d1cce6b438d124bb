package app.update

import rx.Emitter
import io.reactivex.Observable
import rx.Observable2
import rx.ResultEmitter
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
import installstate.InstallStateListener
import playtasks.PlayTask
import updateerrors.UpdateErrorType

internal class PlayAppUpdater(private val context: Context): BaseAppUpdater() {

    private var installDisposable: PlayTask<Int>? = null
    private val appUpdateManager = AppUpdateManagerFactory.create(context)

    override val storeName = "play"
    /**
     * Opens the store page for this app's own package; rebuilt on each read.
     */
    override val storeUri: Uri get() = Uri.parse("market://details?id=${context.packageName}")
    override val failureDialog: DialogResources get() = DialogResources(
            R.string.updateFailureTitle,
            R.string.updateFailureDesc,
            R.string.updateFailureAction,
            R.string.updateFailureCancel
    )

    override fun startUpdate(activity: Activity, info: UpdateInfo): Observable<UpdateStatus> {
        // Only GmsUpdateInfo from observeUpdateState can start a flow. Any other type fails at
        // once without emitting.
        val appUpdateInfo = (info as? GmsUpdateInfo)?.appUpdateInfo
        return if (appUpdateInfo != null) {
            // Each subscription starts its own flow; nothing happens until subscribed.
            Observable.create { e -> startInstallFlow(appUpdateInfo, activity, e) }
        } else {
            val ex = IllegalArgumentException("UpdateInfo is not GmsAppUpdateInfo")
            Observable.error(ex)
        }
    }
    override fun completeUpdate() {
        appUpdateManager.a()
    }
    override fun observeUpdateState(): Observable2<UpdateInfo> = Observable2.create { subscribeUpdateInfo(it) }

    /**
     * Emits exactly one result: the wrapped info, or GetUpdateInfoException on failure.
     */
    private fun subscribeUpdateInfo(emitter: ResultEmitter<UpdateInfo>) {
        appUpdateManager.b()
                .addOnFailureListener { e -> onUpdateInfoError(emitter, e) }
                .addOnSuccessListener { updateInfo -> onUpdateInfoSuccess(emitter, updateInfo) }
    }

    private fun onUpdateInfoError(emitter: ResultEmitter<UpdateInfo>, e: Exception) {
        emitter.onError(GetUpdateInfoException(e))
    }

    private fun onUpdateInfoSuccess(emitter: ResultEmitter<UpdateInfo>, appUpdateInfo: AppUpdateInfo) {
        emitter.onSuccess(GmsUpdateInfo(appUpdateInfo))
    }

    private fun startInstallFlow(appUpdateInfo: AppUpdateInfo, activity: Activity, emitter: Emitter<UpdateStatus>) {
        val listener = InstallStateListener { state -> onInstallState(emitter, state) }
        // The cancellable is set before registering, so disposing always unregisters the listener.
        emitter.setCancellable { unregisterListener(listener) }
        appUpdateManager.c(listener)
        // The dialog is launched only when m() is 0; otherwise only install states are reported.
        if (appUpdateInfo.m() == 0) {
            // Uses update type 0, the same type GmsUpdateInfo checks for availability.
            installDisposable = appUpdateManager.startUpdateFlow(appUpdateInfo, activity, AppUpdateOptions.defaultOptions(0))
                    .addOnSuccessListener { integer -> onInstallDialogResult(emitter, integer) }
                    .addOnFailureListener { e -> onInstallError(emitter, e) }
        }
    }

    private fun onInstallState(emitter: Emitter<UpdateStatus>, installState: InstallState) {
        // INSTALLED completes and FAILED or CANCELED end with an error. Other states are ignored.
        when (installState.d()) {
            InstallStatus.DOWNLOADED -> emitter.onNext(UpdateStatus.Downloaded)
            InstallStatus.INSTALLED -> {
                emitter.onNext(UpdateStatus.Installed)
                emitter.onComplete()
            }
            InstallStatus.FAILED -> {
                // Codes without a name map to an empty string.
                val errorCode = errorCodeName(installState.c())
                emitter.onError(UpdateException(UpdateErrorType.DownloadError, errorCode))
            }
            InstallStatus.CANCELED -> emitter.onError(UpdateException(UpdateErrorType.UserCancelUpdate))
        }
    }

    private fun onInstallDialogResult(emitter: Emitter<UpdateStatus>, integer: Int?) {
        // RESULT_OK emits Accepted and keeps the stream open for install states. RESULT_CANCELED
        // completes it, and other codes are ignored.
        when (integer) {
            Activity.RESULT_OK -> emitter.onNext(UpdateStatus.Accepted)
            Activity.RESULT_CANCELED -> {
                emitter.onNext(UpdateStatus.Discarded)
                emitter.onComplete()
            }
        }
    }

    private fun onInstallError(emitter: Emitter<UpdateStatus>, e: Exception) {
        // Passed through unwrapped, unlike install failures, which become UpdateException.
        emitter.onError(e)
    }

    private fun unregisterListener(listener: InstallStateListener) = appUpdateManager.d(listener)
}
