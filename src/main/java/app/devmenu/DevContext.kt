package app.devmenu

import app.dev.DevScreenPresenter
import app.image.getAppComponent
import app.image.setVisibleOrHidden
import app.image.showMessage
import com.zennolix.android.ui.common.base.RootUi
import navigation.resetStack

class DevContext(val parentUi: RootUi, private val presenter: DevScreenPresenter) {
    /**
     * The navigation stack is reset before the dev view container is hidden.
     */
    fun resetDevMenu() {
        parentUi.activity.getAppComponent().navigation().router().resetStack()
        parentUi.activity.mainUi.viewBinding.devViewContainer.setVisibleOrHidden(false)
    }

    fun showRestartNotice() {
        parentUi.activity.showMessage("App need to restart to confirm changes")
    }

    /**
     * Its only effect is presenter.loadNextPage().
     */
    fun closePresenter() {
        presenter.loadNextPage()
    }
}
