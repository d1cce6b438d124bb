/*
 * Loads at most one in-app dialog for a fixed splash screen in the background and hands it out
 * once. startLoading runs the repository call on the given scheduler and does the mapping on the
 * main thread, then completes a SingleSubject with the dialog or the error. takeDialogForScreen
 * waits on that subject from a worker thread, and consumeDialog reads it from the main thread
 * without waiting. The subject, the disposable and the dismissedOnce flag are shared under this
 * object's lock. A take returns Skip unless startLoading ran before it.
 */
package com.zennolix.android.ui.dialogs

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import android.content.Context
import android.view.View
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.model.Experiments
import com.zennolix.android.model.MainActivityProvider
import app.inapp.InAppRepository
import app.util.CrashLogger
import app.util.describeThrowable as toLogString
import io.reactivex.android.schedulers.AndroidSchedulers

class InAppDialogLoader(
    private val activityProvider: MainActivityProvider,
    private val inAppRepository: InAppRepository,
    private val inAppToZennolixDialogMapper: InAppToZennolixDialogMapper,
    private val experiments: Experiments,
    private val scheduler: Scheduler
) {

    /**
     * Skip means there is nothing to wait for on that screen. Show may carry null, as it does for
     * DefaultPromoScreen, after a consume, or on an error when the experiment is off.
     */
    sealed class LoadResult{
        object Skip : LoadResult()
        class Show(val zennolixDialog: InAppDialog?) : LoadResult()
    }

    private val splashScreen = FirstPromoScreen()
    /**
     * Set when consumeDialog hands out a dialog. The next take for the splash screen clears it and
     * returns Show(null) without waiting.
     */
    private var dismissedOnce = false

    /**
     * Non-null while a load has been started and no take or successful consume has claimed it yet.
     */
    private var syncDisposable: io.reactivex.disposables.Disposable? = null
    private var resultSubject = SingleSubject.create<InAppDialog>()

    @AnyThread
    @Synchronized
    fun startLoading() {
        // Disposing an unfinished earlier load means its captured subject never completes.
        if (syncDisposable?.isDisposed == false) {
            syncDisposable?.dispose()
            syncDisposable = null
        }
        // The callbacks capture this subject, so a late result completes the subject of its own
        // load and not one swapped in later.
        val localResultSubject: SingleSubject<InAppDialog> = SingleSubject.create()
        resultSubject = localResultSubject
        // The repository call runs on the scheduler. observeOn moves the mapping, including the
        // activity lookup, and both callbacks to the main thread. A require, check or
        // missing-activity exception in the mapping reaches onLoadError.
        syncDisposable = Single.fromCallable<InAppDto> { loadInAppDto() }
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.let(::mapToDialog) }
            .subscribeOn(scheduler)
            .subscribe(
                { dialog -> localResultSubject.onDialogLoaded(dialog) },
                { error -> localResultSubject.onLoadError(error) }
            )
    }

    @WorkerThread
    fun takeDialogForScreen(dialogScreen: DialogScreen): LoadResult {
        if (dialogScreen is DefaultPromoScreen) return LoadResult.Show(null)

        val fromResultSubject: SingleSubject<InAppDialog>
        synchronized(this) {
            when {
                // After a consume, only the first take returns Show(null). It clears the flag, so
                // a second take goes on to the checks below.
                splashScreen == dialogScreen && dismissedOnce -> {
                    dismissedOnce = false
                    return LoadResult.Show(null)
                }
                splashScreen != dialogScreen || syncDisposable == null -> return LoadResult.Skip
            }

            // The subject is claimed and replaced inside the lock but awaited outside it. Nulling
            // syncDisposable keeps a later startLoading from disposing the load this call waits
            // on.
            fromResultSubject = resultSubject

            // Reset
            resultSubject = SingleSubject.create()
            syncDisposable = null
        }

        // This blocks until the load finishes. If it blocked the main thread, the load would
        // stall, because its mapping is delivered there.
        return fromResultSubject
            .map<LoadResult> { LoadResult.Show(it) }
            .onErrorReturn { error -> mapLoadError(error) }
            .blockingGet()
    }

    @MainThread
    @Synchronized
    fun consumeDialog(dialogScreen: DialogScreen): InAppDialog? {
        if (dialogScreen is DefaultPromoScreen) return null

        // Consuming for any other screen cancels a pending splash load and drops its subject.
        if (splashScreen != dialogScreen) {
            syncDisposable?.dispose()
            syncDisposable = null
            resultSubject = SingleSubject.create()

            return null
        }

        // getValue does not block. It is null while the load runs or after it fails, and holds the
        // dialog once the load succeeds.
        val result = resultSubject.getValue()

        // Only a delivered dialog resets the state. A pending load keeps its subject, so a later
        // take can still wait on it.
        if (result != null) {
            resultSubject = SingleSubject.create()
            dismissedOnce = true
            syncDisposable = null
        }

        return result
    }

    /**
     * Only the first in-app for the splash screen is used. An empty list gives null.
     */
    private fun loadInAppDto(): InAppDto? = inAppRepository.loadInApps(splashScreen, true).firstOrNull()

    private fun mapToDialog(dto: InAppDto): InAppDialog {
        val zennolixDialog = inAppToZennolixDialogMapper.createDialog(dto, splashScreen, "adpes")

        return wrapLoadedDialog(zennolixDialog)
    }

    /**
     * The content Single is built once, here on the main thread. The wrapper's loader returns that
     * same instance for every Context, so the activity must exist when the in-app arrives.
     */
    private fun wrapLoadedDialog(zennolixDialog: InAppDialog?): InAppDialog {
        require(zennolixDialog != null) { "startLoadDialog zennolixDialog is null" }

        val loaderType = zennolixDialog.source.let {
            check(it is LoaderSource) { "Illegal dialog type $it" }
            it
        }

        val loadSingle = createLoadSingle(loaderType)
        return DialogWithType(zennolixDialog, LoaderSource { object : DialogLoader {
            override fun loadDialogContent(activityContext: Context): Single<DialogViewProvider> {
                return loadSingle
            }
        } })
    }

    private fun SingleSubject<InAppDialog>.onDialogLoaded(dialog: InAppDialog) {
        onSuccess(dialog)
    }

    private fun SingleSubject<InAppDialog>.onLoadError(error: Throwable) {
        CrashLogger.e { "load inapps on splash screen error=${error.toLogString()}" }
        onError(error)
    }

    /**
     * A failed load gives Skip when the retry experiment is on and Show(null) when it is off.
     */
    private fun mapLoadError(e: Throwable): LoadResult =
        if (Experiments.isAdsSplashscreenInappsRetry(experiments)) LoadResult.Skip else LoadResult.Show(null)

    private fun createLoadSingle(loadableDialogType: LoaderSource): Single<DialogViewProvider> {
        val activity = activityProvider.activity ?: run {
            activityProvider.reportUnavailable("SplashScreenInAppInteractor load dialog")
            throw IllegalStateException("Activity is not provided")
        }
        return loadableDialogType.loader().loadDialogContent(activity)
    }

    /**
     * Delegates everything to the wrapped dialog except priority, which is fixed at HIGH, and
     * source, which is replaced by the prebuilt loader.
     */
    private class DialogWithType(private val zennolixDialog: InAppDialog, private val dialogType: DialogSource): InAppDialog {
        override val priority = InAppDialog.Priority.HIGH
        override val screen: DialogScreen? get() = zennolixDialog.screen
        override val tag: String get() = zennolixDialog.tag
        override val isPersistent get() = zennolixDialog.isPersistent
        override val source: DialogSource get() = dialogType

        override fun createView(context: Context): View = zennolixDialog.createView(context)

        override fun onViewClick(viewId: Int?) = zennolixDialog.onViewClick(viewId)

        override fun onShow(view: View) = zennolixDialog.onShow(view)

        override fun bindView(view: View, closeDialogByDispatcher: (viewId: Int?) -> Unit) =
            zennolixDialog.bindView(view, closeDialogByDispatcher)

        override fun onCancel() = zennolixDialog.onCancel()
    }
}
