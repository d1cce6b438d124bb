/*
 * Wraps another RootUi and forwards every member to it except two. The toolbar components come
 * back with a no-op bottom navigation facade, and setRoot first hides the delegate's real bottom
 * navigation.
 */
package app.navigation

import android.view.View
import app.deeplink.DeepLinkNavigator2
import app.di.UiComponents
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.main.MainActivity
import navigation.Router
import visibility.NoOpVisibilityController

class DelegatingScreen(private val delegate: RootUi) : RootUi {
  // Same components as the delegate, but with a bottom navigation facade that does nothing
  private val config = delegate.toolbar.copy(bottomNavFacade = NoOpVisibilityController())

  override val screenStack: BaseController?
    get() = delegate.screenStack

  override fun setRoot(controller: BaseController) {
    hideBottomNav()
    delegate.setRoot(controller)
  }

  override fun canGoBack() = delegate.canGoBack()
  override fun handleBack(up: Boolean): Boolean = delegate.handleBack(up)
  override val topBar: Navigator get() = delegate.topBar
  override val activity: MainActivity get() = delegate.activity

  override val bottomBar: DeepLinkNavigator2
    get() = delegate.bottomBar

  override val toolbar: UiComponents get() = config
  override val sharedViews: Array<View?> get() = delegate.sharedViews
  override fun hideOverlays() = delegate.hideOverlays()
  override val dialogs: Router
    get() = delegate.dialogs

  private fun hideBottomNav() {
    // This goes through the delegate's facade rather than config's, because the no-op one would
    // hide nothing.
    delegate.toolbar.bottomNavFacade.applyVisibility(visible = false)
  }
}
