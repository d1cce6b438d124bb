/*
 * A web app screen that always returns the controller it was built with and reloads through its
 * presenter from the error view. It requests an update on attach while the page is not loaded.
 * Once the view is ready, the error view is shown whenever progress is blocked.
 */
package app.webapp

import android.view.LayoutInflater
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.model.webapp.WebAppRefresher
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.NoPageError
import navigation.StackEntry

class WebAppPage(
    private val controller: ConfigWebAppScreen,
    override val presenter: WebAppRefresher,
    stackEntry: StackEntry,
    parentUi: RootUi,
    inflater: LayoutInflater,
    webAppFacade: WebAppFacade
) : WebAppScreen(parentUi, inflater, stackEntry, webAppFacade) {

    override val errorBinder = NoPageError(parentUi, stackEntry) { presenter.requestReload() }

    override fun createStateController(): ConfigWebAppScreen = controller

    override fun onAttach() {
        super.onAttach()
        if (!uiState.isLoaded) {
            presenter.requestUpdate()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        setErrorVisible(isProgressBlocked)
    }
}
