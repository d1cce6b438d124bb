/*
 * Decides whether and when to ask for the notification permission on the main activity, and shows
 * the request as an in-app dialog. onAttach picks a path from the experiment position. The result
 * and cancel callbacks clear the pending state. Pause and session start maintain a pref flag that
 * blocks further requests until a new session begins after the timeout. A single Rx disposable is
 * shared by all screen-provider waits.
 */
package com.zennolix.android.ui.common

import android.content.Context
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.Experiments
import com.zennolix.android.model.NotificationPermissionPosition
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.ui.dialogs.DialogLoader
import com.zennolix.android.ui.dialogs.DialogManager
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogView
import com.zennolix.android.ui.dialogs.DialogViewProvider
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.LoaderSource
import com.zennolix.android.ui.dialogs.ScreenInfo
import com.zennolix.android.ui.main.MainActivity
import app.di.AppComponent3 as AppComponent
import app.dialogs.PermissionRequestDialog
import app.image.getAppComponent
import app.session.SessionStartObserver
import java.util.concurrent.TimeUnit

class NotificationPermissionHelper(
    private val activity: MainActivity,
    private val dialogManager: DialogManager,
    private val prefs: Prefs,
    private val time: TimeSource,
    private val experiments: Experiments,
) : LifecycleObserver, SessionStartObserver {
    private val permission = AppPermission.Notification
    private var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * True from the moment onAttach decides to ask until a result or cancel arrives; only this
     * class writes it.
     */
    var hasPendingPermissionRequest: Boolean = false
        private set

    /**
     * 60,000 ms; the retry delay that isTimePassed measures from the last busy-manager attempt.
     */
    private val retryRequestDelayMs = TimeUnit.MINUTES.toMillis(1)

    /**
     * 1,800,000 ms (30 minutes), measured from the last pause after a request; this is the gap a
     * new session needs before asking again.
     */
    private val sessionTimeoutMs = TimeUnit.SECONDS.toMillis(1800)

    init {
        // Registers for activity lifecycle events and as a session-start observer on the app
        // component's recipesProvider; onActivityDestroyed removes both.
        activity.lifecycle.addObserver(this)
        activity.getAppComponent().recipesProvider.addObserver(this)
    }

    private fun showPermissionDialog(
        dialogScreen: DialogScreen,
        position: NotificationPermissionPosition?,
    ) {
        // A null experiment position keeps default priority; BEFORE and AFTER both raise it to
        // HIGH.
        val priority = when (position) {
            null -> InAppDialog.Priority.DEFAULT

            NotificationPermissionPosition.BEFORE,
            NotificationPermissionPosition.AFTER,
            -> InAppDialog.Priority.HIGH
        }
        val dialog = PermissionRequestDialog(
            permission = permission,
            screen = dialogScreen,
            priority = priority,
        )
        // For AFTER, the dialog is wrapped so the manager reaches its view through a loader source
        // rather than the dialog's own source.
        if (position == NotificationPermissionPosition.AFTER) {
            dialogManager.showDialog(PermissionDialogAdapter(dialog))
        } else {
            dialogManager.showDialog(dialog)
        }
    }

    /**
     * Clears the pending state without setting the in-session flag, so the next onAttach may ask
     * again.
     */
    fun onRequestPermissionCanceled() {
        dialogManager.dismissDialogsByTags(setOf("PermissionRequestDialog"))
        hasPendingPermissionRequest = false
    }

    fun onRequestPermissionResult(permission: AppPermission) {
        if (permission != this.permission) return

        dialogManager.dismissDialogsByTags(setOf("PermissionRequestDialog"))

        // onAttach returns early while this flag is set.
        prefs.isNotificationPermissionInSessionRequested = true
        hasPendingPermissionRequest = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPaused() {
        // Only a session that actually asked records its pause time, which onSessionStart compares
        // against the timeout.
        if (prefs.isNotificationPermissionInSessionRequested) {
            prefs.notificationPermissionRequestedSessionEndTimestamp = time.nowMillis()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroyed() {
        activity.getAppComponent().recipesProvider.removeObserver(this)
        activity.lifecycle.removeObserver(this)
        // Disposing the pending provider wait stops its callback from showing a dialog after the
        // activity is gone.
        disposable?.dispose()
    }

    @MainThread
    fun onAttach(screenInfo: ScreenInfo) {
        val context = activity.applicationContext
        val isGranted = permission.isGranted(context)
        val isRequestedInSession = prefs.isNotificationPermissionInSessionRequested
        if (isGranted || isRequestedInSession) return

        val bus = disposable
        // Only one wait may be outstanding, so a repeated attach drops the previous screen's
        // callback.
        bus?.dispose()

        hasPendingPermissionRequest = true
        // BEFORE shows at once. AFTER waits for the screen providers and then shows. Any other
        // value, including null, waits and then applies the idle and retry checks.
        val position = Experiments.getNotificationPermissionPosition(experiments)
        when (position) {
            NotificationPermissionPosition.AFTER -> {
                waitForProviders(screenInfo) {
                    showPermissionDialog(screenInfo.dialogScreen, position)
                }
            }

            NotificationPermissionPosition.BEFORE -> {
                showPermissionDialog(screenInfo.dialogScreen, position)
            }

            else -> waitForProviders(screenInfo) {
                val isIdle = dialogManager.isIdle() && !dialogManager.hasCurrentDialog()
                if (isIdle) {
                    if (isTimePassed()) {
                        showPermissionDialog(screenInfo.dialogScreen, position)
                    }
                } else {
                    // A busy manager postpones the request, and isTimePassed then measures the
                    // one-minute delay from this timestamp.
                    prefs.notificationPermissionTryRequestTimestamp = time.nowMillis()
                }
            }
        }
    }

    override fun onSessionStart(appContext: Context, module: AppComponent, isFirstStart: Boolean) {
        val isExpired = time.isExpired(
            fromTime = prefs.notificationPermissionRequestedSessionEndTimestamp,
            intervalMillis = sessionTimeoutMs,
        )
        // The flag is cleared only when isExpired reports the timeout as passed since the last
        // recorded pause.
        if (isExpired) {
            prefs.isNotificationPermissionInSessionRequested = false
        }
    }

    private fun isTimePassed(): Boolean {
        return time.isExpired(prefs.notificationPermissionTryRequestTimestamp, retryRequestDelayMs)
    }

    @MainThread
    private fun waitForProviders(screenInfo: ScreenInfo, onComplete: () -> Unit) {
        // The subscription is kept so that a later attach or activity destruction can dispose it.
        disposable = dialogManager.awaitScreenProviders(screenInfo)
            .subscribe { onComplete() }
    }

    /**
     * Forwards every InAppDialog member to the wrapped dialog except source, which becomes a
     * loader that immediately yields that same dialog as its view.
     */
    class PermissionDialogAdapter(
        private val resultDialog: PermissionRequestDialog,
    ) : InAppDialog by resultDialog {
        private val loadablePermission: DialogSource = LoaderSource {
            object : DialogLoader {
                override fun loadDialogContent(activityContext: Context): io.reactivex.Single<DialogViewProvider> {
                    return io.reactivex.Single.just(object : DialogViewProvider {
                        override val view: DialogView
                            get() = resultDialog
                    })
                }
            }
        }

        override val source: DialogSource
            get() = loadablePermission
    }
}
