/*
 * Controller plugin that starts IdleTaskQueue after a screen attaches and resets it with the
 * presenter's isUpdating on every query emission. It also resets it with true at subscription if
 * the presenter is already updating. The subscription is kept in the screen's disposables.
 */
package com.zennolix.android.ui.common.base

import android.app.Activity
import com.zennolix.android.model.IdleTaskQueue

class PresenterLoadingPlugin : ScreenController.ControllerPlugin() {

    override fun onPostAttach(activity: Activity, ui: BaseScreen, forceUpdate: Boolean) {
        IdleTaskQueue.start()
        val presenter = ui.presenter
        val disposable = presenter.queryObservable
            .doOnSubscribe { if (presenter.isUpdating) IdleTaskQueue.reset(true) }
            .subscribe { IdleTaskQueue.reset(presenter.isUpdating) }
        ui.addDisposable(disposable)
    }
}
