/*
 * Loads dialogs for a screen on the io scheduler, sorts them by priority and hands them to
 * onSuccess on the main thread; subclasses supply getDialogs. A repeat request for the same screen
 * during a load reuses the pending Completable, and any other request cancels the previous load
 * first.
 */
package com.zennolix.android.ui.dialogs

import io.reactivex.Completable
import io.reactivex.Single
import app.scheduler.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import app.util.CrashLogger

abstract class DialogManager2 {

    private var currentTask: DialogLoadingTask? = null

    fun requestDialogs(screenInfo: ScreenInfo, onSuccess: (List<InAppDialog>) -> Unit): Completable {
        val existTask = currentTask
        if (existTask != null && existTask.isLoadingFor(screenInfo)) {
            return existTask.completableSubject
        } else {
            val loadingTaskCompletable = CompletableSubject.create()
            // Disposing first stops the old load from calling onSuccess, and completing its
            // subject lets its waiters finish.
            existTask?.disposable?.dispose()
            existTask?.completableSubject?.onComplete()

            val disposable2 = Single
                .fromCallable {
                    getDialogs(screenInfo).sortedBy { it.priority }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccess(it)
                    loadingTaskCompletable.onComplete()
                }, {
                    CrashLogger.d { "DialogManager get error for $screenInfo, e = $it " }
                    // Errors also complete the subject so callers are not left waiting; onSuccess
                    // is skipped.
                    loadingTaskCompletable.onComplete()
                })

            currentTask = DialogLoadingTask(screenInfo, disposable2, loadingTaskCompletable)

            return loadingTaskCompletable
        }
    }

    abstract fun getDialogs(screenInfo: ScreenInfo): List<InAppDialog>
}
