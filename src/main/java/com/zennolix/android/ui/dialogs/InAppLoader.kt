/*
 * Runs one DialogLoader at a time: content loads on the io scheduler, and the view, or onError, is
 * delivered on the main thread.
 */
package com.zennolix.android.ui.dialogs

import android.content.Context

import androidx.annotation.MainThread

import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Загрузчик [DialogView].
 */
@MainThread
class InAppLoader {

    /**
     * cancel returns true only when it disposes a load still in progress.
     */
    private var disposable: Disposable? = null

    /**
     * Отменить загрузку [DialogView]
     */
    fun cancel(): Boolean = disposable.let { if (it == null || it.isDisposed) false else run { it.dispose(); true } }

    /**
     * Загрузка [DialogView]
     */
    fun load(
        activityContext: Context,
        getLoader: () -> DialogLoader,
        onLoaded: (DialogView) -> Unit,
        onError: () -> Unit
    ) {
        // While a load is running, further calls are ignored, including their callbacks.
        if (disposable == null || disposable!!.isDisposed)
            disposable = getLoader()
                .loadDialogContent(activityContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.view }
                .toObservable()
                .subscribe({ onLoaded(it) }, { onError() })
    }
}
