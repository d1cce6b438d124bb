/*
 * Presenter with an integer query starting at 0. It notifies listeners when the auth return URI
 * state changes before launch finishes, syncs on each main query emission while attached, and
 * holds the file chooser result.
 */
package com.zennolix.android.model

import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Scheduler

class AuthRedirectPresenter(
    private val authPresenter: AuthPresenter,
    private val mainPresenter: MainPresenter,
    scheduler: Scheduler
) : AsyncQueryPresenter<Int>(0, scheduler) {

    var fileChooserUris: Array<Uri>? = null

    private val disposables = CompositeDisposable()

    init {
        disposables.add(authPresenter.returnUriState
            .filter { !authPresenter.isLaunchFinished() }
            .distinctUntilChanged()
            .subscribe { notifyChanged() })

        disposables.add(mainPresenter.queryObservable
            .subscribe { if (isAttached) sync() })
    }

    override fun loadData(query: Int) {
        onIndexChanged(query)
    }

    /**
     * Also reports a query in progress while the main presenter is updating.
     */
    override val isDoingQuery: Boolean
        get() = super.isDoingQuery || mainPresenter.isUpdating

    protected open fun onIndexChanged(index: Int) {
    }

    fun onFileChooserResult(resultCode: Int, intent: Intent?) {
        // parseResult can return null, for example for a cancelled chooser, and listeners are
        // notified in either case.
        fileChooserUris = WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
        notifyChanged()
    }
}
