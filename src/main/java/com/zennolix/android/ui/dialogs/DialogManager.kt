/*
 * Queues in-app dialogs for one activity and shows them one at a time through DialogPresenter.
 * Dialogs arrive from providers, the splash loader or direct showDialog calls, and must pass
 * enqueueDialog's screen, tag and persistence checks to enter a priority queue. showNextDialog
 * moves the queue head into the single display slot. The presenter's callbacks then update
 * currentDialog, loadableDialog and currentDialogSink, and usually pull the next dialog. Nothing
 * is shown while any QueueLock is held or the current screen is in lockedScreens; the UiTransition
 * lock is held from construction, so nothing appears until unlock is called for it.
 */
package com.zennolix.android.ui.dialogs

import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import com.zennolix.android.ui.common.views.BottomSheetController
import app.di.AppComponent3 as AppComponent
import app.image.getAppComponent
import io.reactivex.Completable
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.CompletableSubject
import app.util.CrashLogger
import app.util.describeThrowable as describe
import com.zennolix.android.ui.dialogs.DialogManager2 as DialogProvider
import java.util.PriorityQueue
import java.util.UUID
import java.util.concurrent.TimeUnit

class DialogManager private constructor(
    private val providers: List<DialogProvider>,
    module: AppComponent,
    activity: ComponentActivity,
    customBottomSheetDelegate: BottomSheetController,
    private val splashInteractor: InAppDialogLoader
) {
    private val prefs = module.prefs
    private val configs = module.appConfigs
    private val viewBuilder = DialogPresenter(
        activity = activity,
        customBottomSheetDelegate = customBottomSheetDelegate,
        onShowDialog = ::onShowDialog,
        onCloseDialog = ::onCloseDialog,
        onCancelDialog = ::onCancelDialog,
        onCancelLoadableDialog = ::onCancelLoadableDialog,
        onLoadedDialog = ::onLoadedDialog
    )
    /**
     * Dialog holding the display slot; it may still be waiting for its view to load, and it blocks
     * every other dialog until it is closed or cancelled.
     */
    private var currentDialog: DialogInfo? = null
    /**
     * A still-loading dialog set aside so that a ready queued dialog can be shown. It is restored
     * by showLoadableDialog.
     */
    private var loadableDialog: DialogInfo? = null
    /**
     * The shown view, kept only when it implements Dismissible; onBackPressed reads it.
     */
    private var currentDialogSink: Dismissible? = null
    private var currentScreen = ScreenInfo(uiUuid = UUID.randomUUID(), dialogScreen = DefaultPromoScreen())
    private val lockTimeouts = mutableMapOf<QueueLock, Disposable>()
    /**
     * Starts with UiTransition held, so showNextDialog refuses to show anything until
     * unlock(QueueLock.UiTransition) is called.
     */
    private val activeLocks = mutableSetOf(QueueLock.UiTransition)
    /**
     * Ordered by ascending priority, so poll and peek return the dialog with the smallest priority
     * value first.
     */
    private val dialogQueue = PriorityQueue<InAppDialog>(11) { a, b -> a.priority.compareTo(b.priority) }
    /**
     * On these screens showNextDialog shows nothing and reloadProviders does not query providers.
     */
    private val lockedScreens: Set<DialogScreen> = setOf(FallbackPromoScreen())
    private val telemetry = DialogEventReporter(module.metrics)
    /**
     * Starts disposed, so the first reloadProviders can dispose it as a no-op.
     */
    private var providersSubscription = Disposables.disposed()
    /**
     * Starts completed, so awaitScreenProviders never blocks before the first provider load.
     */
    private var providersLoadSubject: Completable = Completable.complete()
    /**
     * Provider reloads wait for this to finish. It is replaced with a tech-ad dialog's disposable
     * while that dialog runs.
     */
    private var telemetryCompletable = Completable.complete()

    /**
     * Presenter callback for a view that finished loading. If the dialog holds the slot, its view
     * is shown now. If it is parked, the view is only stored, and showLoadableDialog shows it
     * later.
     */
    private fun onLoadedDialog(dialog: InAppDialog, loadedView: DialogView) {
        CrashLogger.d { "onLoadedDialog dialog=${dialog} currentDialog=${currentDialog?.zennolixDialog}" }

        if (currentDialog?.zennolixDialog === dialog) {
            currentDialog?.apply {
                loadedDialog = loadedView
                closeDialogInterface = viewBuilder.showDialog(loadedView)
            }
        } else if (loadableDialog?.zennolixDialog === dialog) {
            loadableDialog?.loadedDialog = loadedView
        } else {
            telemetry.reportNotFoundInQueue(dialog)
        }
    }

    private fun onShowDialog(view: View, dialogView: DialogView?) {
        CrashLogger.d { "onShowDialog dialog=${currentDialog?.zennolixDialog}" }
        currentDialog?.zennolixDialog?.onShow(view)
        currentDialogSink = dialogView as? Dismissible
    }

    /**
     * Fills the display slot when it is free, or when the current dialog is parked. For example,
     * if current dialog A still needs loading, no lock is held and queue head B has a
     * non-LoaderSource source, then A moves to loadableDialog. showLoadableDialog returns false
     * because A has no view and the slot is still taken, so B is polled and shown.
     */
    private fun showNextDialog() {
        val zennolixDialog = currentDialog
        // a current dialog that is still loading gives way to a queued dialog without a loader source
        val needsLoading =
            zennolixDialog != null &&
            zennolixDialog.needsLoading &&
            activeLocks.isEmpty() &&
            dialogQueue.peek()?.let { it.source !is LoaderSource } == true

        if (needsLoading) {
            loadableDialog = zennolixDialog
        }

        if ((zennolixDialog == null || needsLoading) && activeLocks.isEmpty() && !lockedScreens.contains(currentScreen.dialogScreen)) {
            if (!showLoadableDialog()) {
                val dialog = dialogQueue.poll()
                if (dialog != null) {
                    CrashLogger.d { "showDialogQueue success dialog=${dialog}" }
                    val currentDialog = DialogInfo(dialog)
                    this.currentDialog = currentDialog
                    // A null result from the presenter leaves no close function;
                    // dismissCurrentDialog then falls back to onCloseDialog directly.
                    viewBuilder.showDialog(dialog)?.let { closeDialogInterface ->
                        currentDialog.closeDialogInterface = closeDialogInterface
                        // While a telemetry-tracked dialog is alive, tech ads are enabled and the
                        // next provider reload waits for its disposable to finish. doFinally turns
                        // tech ads off again.
                        if (isTelemetryEnabled() && dialog is DisposableHolder) {
                            telemetry.enableTechAds()
                            telemetryCompletable = dialog.disposable.doFinally { telemetry.disableTechAds() }
                        }
                    }
                }
            }
        } else {
            // Blocked attempts are reported only when a dialog is actually waiting in the queue.
            dialogQueue.peek()?.let { dialog ->
                telemetry.reportShowBlocked(dialog, currentScreen, activeLocks, lockedScreens, zennolixDialog)
                CrashLogger.d {
                    "showDialogQueue error currentZennolixDialog=${zennolixDialog} " +
                        "queueLocks=${activeLocks} " +
                        "currentScreen locked=${lockedScreens.contains(currentScreen.dialogScreen)} " +
                        "(currentScreen=$currentScreen lockedScreens=$lockedScreens)"
                }
            }
        }
    }

    /**
     * Returns true when it has handled the slot, which stops showNextDialog from polling the
     * queue. With no view yet, the parked dialog takes back the empty slot only if the queue is
     * empty or its head comes from a LoaderSource; onLoadedDialog shows it later. With a view, it
     * becomes current and is shown at once.
     */
    private fun showLoadableDialog(): Boolean {
        val zennolixDialog = loadableDialog ?: return false

        val dialog = zennolixDialog.loadedDialog
            ?: return if (currentDialog == null && dialogQueue.peek().let { it == null || it.source is LoaderSource }) {
                this@DialogManager.currentDialog = zennolixDialog
                loadableDialog = null
                true
            } else {
                false
            }

        CrashLogger.d { "showLoadableDialogQueue success dialog=${dialog}" }

        this@DialogManager.currentDialog = zennolixDialog
        loadableDialog = null
        zennolixDialog.closeDialogInterface = viewBuilder.showDialog(dialog)

        return true
    }

    /**
     * Rejects a dialog bound to another screen, and any dialog whose tag is already current,
     * parked or queued. A persistent dialog is accepted only into an empty queue. Any new dialog
     * evicts queued persistent dialogs, so a persistent dialog waits only until something else
     * arrives.
     */
    private fun enqueueDialog(zennolixDialog: InAppDialog) {
        if (zennolixDialog.screen != null && zennolixDialog.screen != currentScreen.dialogScreen) {
            telemetry.reportScreenMismatch(zennolixDialog, currentScreen)
            return
        }

        if (isDialogTagQueued(zennolixDialog)) {
            telemetry.reportDuplicateTag(zennolixDialog)
            return
        }

        if (zennolixDialog.isPersistent && !dialogQueue.isEmpty()) {
            telemetry.reportSingleQueueNotEmpty(zennolixDialog)
            return
        }

        if (!dialogQueue.isEmpty()) {
            dialogQueue.removeAll { it.isPersistent }
        }

        dialogQueue.add(zennolixDialog)
    }

    /**
     * Dialogs with a null screen survive any screen change; only dialogs bound to a different
     * screen are dropped or dismissed.
     */
    private fun dropDialogsForScreen(screen: DialogScreen) {
        dialogQueue.removeAll { it.screen != null && it.screen != screen }
        val currentScreen = currentDialog?.zennolixDialog?.screen
        if (currentScreen != null && currentScreen != screen) {
            dismissCurrentDialog()
        }
    }

    private fun isDialogTagQueued(zennolixDialog: InAppDialog): Boolean {
        return currentDialog?.zennolixDialog?.tag == zennolixDialog.tag ||
            loadableDialog?.zennolixDialog?.tag == zennolixDialog.tag ||
            dialogQueue.any { it.tag == zennolixDialog.tag }
    }

    /**
     * Presenter callback for a dialog that failed or was cancelled before closing normally. It
     * notifies the dialog, reports a failed show and frees the slot for the next dialog.
     */
    private fun onCancelDialog() {
        val dialog = currentDialog?.zennolixDialog
        CrashLogger.d { "onCancelDialog dialog=${dialog}" }
        if (dialog != null) {
            dialog.onCancel()
            telemetry.reportShowFailed(dialog)
        }
        currentDialog = null
        currentDialogSink = null
        showNextDialog()
    }

    /**
     * Prefers the parked dialog. When the cancelled dialog is the current one, this defers to
     * onCancelDialog. Cancelling a parked dialog only clears loadableDialog and does not call
     * showNextDialog.
     */
    private fun onCancelLoadableDialog() {
        val dialog = loadableDialog?.zennolixDialog ?: currentDialog?.zennolixDialog
        CrashLogger.d { "onCancelLoadableDialog dialog=${dialog}" }
        if (dialog === currentDialog?.zennolixDialog) {
            onCancelDialog()
        } else if (dialog != null) {
            loadableDialog = null
            dialog.onCancel()
            telemetry.reportShowFailed(dialog)
        }
    }

    /**
     * The slot is cleared before onViewClick runs, so any call back into this manager from the
     * click handler sees no current dialog.
     */
    private fun onCloseDialog(viewId: Int?) {
        CrashLogger.d { "onCloseDialog dialog=${currentDialog?.zennolixDialog} viewId=${viewId}" }

        val dialog = currentDialog?.zennolixDialog
        currentDialog = null
        currentDialogSink = null
        dialog?.onViewClick(viewId)
        showNextDialog()

    }

    /**
     * With no Dismissible view, back is consumed only if a current dialog was dismissed. With one,
     * back is always consumed, but the dialog is closed only when the view reports isDismissible
     * as false.
     */
    @MainThread
    fun onBackPressed(): Boolean {
        val dismissible = currentDialogSink
        return if (dismissible == null) {
            dismissCurrentDialog()
        } else {
            if (!dismissible.isDismissible) {
                dismissCurrentDialog()
            }
            true
        }
    }

    /**
     * The old subscription is disposed before the locked-screen check, so pending loads stop even
     * on a locked screen. doFinally completes the previous subject on dispose.
     */
    @MainThread
    fun reloadProviders(providersFilter: ((DialogProvider) -> Boolean)? = null) {
        CrashLogger.d { "providerDataChanged providersFilter=${providersFilter}" }

        val screenInfo = currentScreen
        providersSubscription.dispose()
        if (lockedScreens.contains(screenInfo.dialogScreen)) return

        val providers: List<DialogProvider> = if (providersFilter != null) providers.filter(providersFilter) else providers
        val subject = CompletableSubject.create()
        // The screen is captured now, so provider results are requested for the screen of this
        // call even if the screen changes later. Each delivered dialog goes through showDialog and
        // its checks.
        providersSubscription = telemetryCompletable
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Completable.defer {
                providers.map {
                    it.requestDialogs(screenInfo) { dialogs ->
                        dialogs.forEach(::showDialog)
                    }
                }.let {
                    Completable.merge(it)
                }
            })
            .doOnError { e ->
                CrashLogger.e { "failed to load dialogs from providers: ${e.describe()}" }
                subject.onError(e)
            }
            .onErrorComplete()
            .doFinally { subject.onComplete() }
            .doOnSubscribe { telemetry.reportTechAdsRequested() }
            .onTerminateDetach()
            .subscribe()
        providersLoadSubject = subject
    }

    /**
     * Dropped entirely when the user has disabled dialogs; otherwise it is queued and an immediate
     * show is attempted.
     */
    @MainThread
    fun showDialog(zennolixDialog: InAppDialog) {
        CrashLogger.d { "showDialog=${zennolixDialog.tag} manager=$this isDialogsDisabled=${prefs.isDialogsDisabled}" }
        if (prefs.isDialogsDisabled) return

        enqueueDialog(zennolixDialog)
        showNextDialog()
    }

    /**
     * Only a queued dialog triggers a show attempt; a parked dialog alone does not.
     */
    @MainThread
    fun unlock(lock: QueueLock) {
        activeLocks.remove(lock)
        lockTimeouts[lock]?.dispose()
        if (!dialogQueue.isEmpty()) showNextDialog()
    }

    /**
     * On a real change, the queue is pruned to the new screen and a pending splash dialog for that
     * screen is queued. Providers are then reloaded for the new screen, and the next dialog is
     * attempted.
     */
    @MainThread
    fun updateCurrentScreen(screenInfo: ScreenInfo) {
        CrashLogger.d { "updateCurrentScreen update=${currentScreen != screenInfo} screenInfo=$screenInfo current=$currentScreen lockedScreens contains=${lockedScreens.contains(screenInfo.dialogScreen)}" }

        if (currentScreen == screenInfo) {
            return
        }
        currentScreen = screenInfo

        if (!dialogQueue.isEmpty()) {
            telemetry.reportRemainOnTransition(dialogQueue)
        }

        dropDialogsForScreen(screenInfo.dialogScreen)
        splashInteractor.consumeDialog(screenInfo.dialogScreen)?.let(::showDialog)

        reloadProviders()

        showNextDialog()
    }

    /**
     * Callers waiting on a screen that is no longer current complete immediately instead of
     * waiting for loads for another screen.
     */
    @MainThread
    fun awaitScreenProviders(screenInfo: ScreenInfo): Completable {
        return if (screenInfo == currentScreen) {
            providersLoadSubject
        } else {
            Completable.complete()
        }
    }

    /**
     * Closing goes through the stored close function when there is one, and otherwise through
     * onCloseDialog(null). Either way it reports true whenever a dialog held the slot.
     */
    @MainThread
    fun dismissCurrentDialog(): Boolean {
        return if (currentDialog != null) {
            currentDialog?.closeDialogInterface?.invoke(null) ?: onCloseDialog(null)
            true
        } else {
            false
        }
    }

    /**
     * A matching parked dialog is closed through its stored close function and discarded, without
     * onCancel or a failure report.
     */
    @MainThread
    fun dismissDialogsByTags(tags: Set<String>) {
        dialogQueue.removeAll { dialog ->
            val tag = dialog.tag
            tags.contains(tag)
        }
        if (tags.contains(currentDialog?.zennolixDialog?.tag)) {
            dismissCurrentDialog()
        }
        if (tags.contains(loadableDialog?.zennolixDialog?.tag)) {
            loadableDialog?.closeDialogInterface?.invoke(null)
            loadableDialog = null
        }
    }

    /**
     * Stops the presenter's dialogs and cancels pending lock timers, but leaves activeLocks
     * untouched, so any held lock stays held.
     */
    fun disposeLockTimers() {
        viewBuilder.clearDialogs()
        for (disposable in lockTimeouts.values) {
            disposable.dispose()
        }
    }

    /**
     * Locks form a set, so locking twice still needs only one unlock. A lock with a timeout
     * restarts its timer on each call: a timeout of 3000 releases it 3000 ms after the latest
     * call, on the main thread.
     */
    @MainThread
    fun lock(lock: QueueLock) {
        activeLocks.add(lock)
        lock.timeout?.toLong()?.let { delay ->
            lockTimeouts[lock]?.dispose()
            lockTimeouts[lock] = Completable
                .timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { unlock(lock) }
        }
    }

    @MainThread
    fun unlockSplashscreen() {
        unlock(QueueLock.Splashscreen)
    }

    @MainThread
    fun lockSplashscreen() {
        lock(QueueLock.Splashscreen)
    }

    /**
     * Missing settings count as disabled.
     */
    private fun isTelemetryEnabled(): Boolean {
        return configs.getSettings()?.inAppsWaitTelemetryEnabled ?: false
    }

    fun hasCurrentDialog(): Boolean {
        return currentDialog != null
    }

    /**
     * Checks only the queue and the parked dialog; a dialog currently shown does not make the
     * manager busy.
     */
    fun isIdle(): Boolean {
        return dialogQueue.isEmpty() && this.loadableDialog == null
    }

    override fun toString(): String {
        return "DialogManager current=${currentDialog?.zennolixDialog} queue=$dialogQueue"
    }

    companion object {
        /**
         * Takes the app component from the activity so that callers need not pass it.
         */
        fun create(
            activity: ComponentActivity,
            customBottomSheetDelegate: BottomSheetController,
            dialogProviders: List<DialogProvider>,
            splashScreenInAppInteractor: InAppDialogLoader
        ): DialogManager {
            return DialogManager(dialogProviders, activity.getAppComponent(), activity, customBottomSheetDelegate, splashScreenInAppInteractor)
        }
    }
}
