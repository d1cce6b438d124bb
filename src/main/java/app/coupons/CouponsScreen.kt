/*
 * Drives the coupons web app screen through a presenter taken from the component's bottomNav.
 * Creating the screen clears isCouponsLoaded. Attaching bumps the update count when data is
 * missing or the UI state is not ok. Each view-ready pass works out isCouponsLoaded again and
 * shows the error view while progress is blocked. The menu's refresh item and the error view's
 * retry both call bumpReloadCount on bottomNav.
 */
package app.coupons

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import app.di.AppComponent3
import app.image.addMenuItem
import app.util.CrashLogger
import app.webapp.WebAppScreen
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.bindings.NoPageError
import com.lessy.android.R
import coupons.CouponsPresenter
import navigation.StackEntry

class CouponsScreen(private val controller: CouponsController,
                    stackEntry: StackEntry, parentUi: RootUi, inflater: LayoutInflater, webAppFacade: WebAppFacade
) : WebAppScreen(parentUi, inflater, stackEntry, webAppFacade) {

  companion object {
    /**
     * Lives in the companion object, so callers without a screen instance can trigger a reload
     * through the same bottomNav counter.
     */
    fun refreshCoupons(module: AppComponent3) {
      module.bottomNav.bumpReloadCount()
    }
  }

  override val presenter: CouponsPresenter = appComponent.bottomNav
  override val errorBinder = NoPageError(parentUi, stackEntry) { presenter.bumpReloadCount() }

  init {
    // Reset for each new screen, so the flag turns true only after this screen's own view-ready
    // pass sees an ok state and ready data.
    presenter.isCouponsLoaded = false
  }

  override fun createStateController(): ScreenController = controller

  override fun isPresentable() = true

  override fun onAttach() {
    super.onAttach()
    if (!presenter.isDataReady || !uiState.isOk) {
      presenter.bumpUpdateCount()
    }
  }

  override fun onViewReady() {
    super.onViewReady()
    CrashLogger.d {
      "onUpdateView presenter.isUpdating=${presenter.isUpdating} presenter.isDataReady=${presenter.isDataReady} presenter.isCouponsLoaded=${presenter.isCouponsLoaded}"
    }
    setErrorVisible(isProgressBlocked)
    presenter.isCouponsLoaded = uiState.isOk && presenter.isDataReady
    if (isNavigationHidden && !webAppFacade.isReady) {
      // The badge refreshes only while navigation is hidden (the web view has loaded) and the web
      // app's page has not loaded yet (its bridge has not reported ready).
      presenter.requestBadgeRefresh()
    }
  }

  override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
    val titleRes = R.string.otherUpdate
    val iconRes = R.drawable.ic_refresh_black_24dp
    menu.addMenuItem(resources, titleRes, iconRes, 2) { refreshCoupons(appComponent) }
    toolbar.scannerHeaderDelegate.addScannerMenuItem(menu, resources, router_, "WalletScreen")
  }
}
