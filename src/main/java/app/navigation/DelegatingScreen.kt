package app.navigation

import android.view.View
import app.deeplink.DeepLinkNavigator2
import app.di.UiComponents
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.main.MainActivity
import navigation.Router
import visibility.NoOpVisibilityController

/**
 * Wraps a RootUi and forwards to it, but keeps the bottom navigation hidden.
 */
class DelegatingScreen(private val delegate: RootUi) : RootUi {
  // Same components as the delegate, but with a bottom navigation facade that does nothing
  private val config = delegate.getToolbar().copy(bottomNavFacade = NoOpVisibilityController())

  override var screenStack: BaseController
    get() = delegate.screenStack
    set(ui) {
      // Hides the delegate's real bottom navigation before the new stack is shown.
      hideBottomNav()
      delegate.screenStack = ui
    }

  override fun canGoBack() = delegate.canGoBack()
  override fun handleBack(up: Boolean): Boolean = delegate.handleBack(up)
  override fun getTopBar(): Navigator = delegate.getTopBar()
  override fun getActivity(): MainActivity = delegate.getActivity()

  override fun getBottomBar(): DeepLinkNavigator2 {
    return delegate.getBottomBar()
  }

  /**
   * Callers get the no-op facade, so they cannot show the bottom navigation again through this
   * screen.
   */
  override fun getToolbar(): UiComponents = config
  override fun getSharedViews(): Array<View> = delegate.getSharedViews()
  override fun hideOverlays() = delegate.hideOverlays()
  override val dialogs: Router
    get() = delegate.dialogs

  private fun hideBottomNav() {
    // Uses the delegate's real facade, not config, which would do nothing.
    delegate.getToolbar().bottomNavFacade.applyVisibility(isVisible = false)
  }
}
