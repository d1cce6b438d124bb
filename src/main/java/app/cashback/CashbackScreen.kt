/*
 * Drives the cashback web app screen through its presenter. On attach it refreshes receipts when
 * data is ready and the UI state is ok, and otherwise it requests an update. It repeats this check
 * whenever the connection comes back online. The error view's retry requests a reload. Once the
 * view is ready, the badge is refreshed while the state is ok but not yet loaded.
 */
package app.cashback

import android.view.LayoutInflater
import app.webapp.WebAppScreen
import cashback.CashbackPresenter
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.bindings.NoPageError
import navigation.StackEntry

class CashbackScreen(private val controller: CashbackController,
                     stackEntry: StackEntry, parentUi: RootUi, inflater: LayoutInflater, webAppFacade: WebAppFacade
) : WebAppScreen(parentUi, inflater, stackEntry, webAppFacade) {

  private val connectionState = appComponent.environment
  override val presenter: CashbackPresenter = appComponent.dateFormatter
  override val errorBinder = NoPageError(parentUi, stackEntry) { presenter.requestReload() }

  override fun createStateController(): ScreenController = controller

  override fun onAttach() {
    super.onAttach()
    // When connectivity comes back, load missing data and refresh receipts
    addDisposable(connectionState.onlineObservable.subscribe { isOnline ->
      if (isOnline) {
        // The isUpdating check stops a second update from starting while one is still running.
        if (!presenter.isDataReady && !presenter.isUpdating) presenter.requestUpdate()
        presenter.refreshReceipts()
      }
    })
    if (presenter.isDataReady && uiState.isOk) presenter.refreshReceipts()
    else presenter.requestUpdate()
  }

  override fun onViewReady() {
    super.onViewReady()
    // The error view shows whenever progress is blocked, as on the other web app pages.
    setErrorVisible(isProgressBlocked)
    if (uiState.isOk && !uiState.isLoaded) {
      presenter.refreshBadge()
    }
  }
}
