/*
 * Gives dev-menu items access to the host UI and the presenter. Through it they can reset
 * navigation with the app component's prices provider and hide the dev view container, show a
 * restart toast, or call the presenter's loadNextPage.
 */
package app.devmenu

import app.dev.DevScreenPresenter
import app.image.getAppComponent
import app.image.setVisibleOrHidden
import app.image.showToast
import com.zennolix.android.ui.common.base.RootUi
import navigation.NavigationHelper

class DevContext(val parentUi: RootUi, private val presenter: DevScreenPresenter) {
    fun resetDevMenu() {
        NavigationHelper.reset(parentUi.activity.getAppComponent().pricesProvider)
        parentUi.activity.mainUi.viewBinding.devViewContainer.setVisibleOrHidden(false)
    }

    fun showRestartNotice() {
        parentUi.activity.showToast("App need to restart to confirm changes")
    }

    fun closePresenter() {
        presenter.loadNextPage()
    }
}
