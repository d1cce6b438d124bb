/*
 * Wraps another RootUi and forwards every navigation, back, overlay and dialog call to it
 * unchanged, except toolbar. toolbar returns a copy of the delegate's UiComponents, taken once at
 * construction with bottomNavFacade replaced by a NoOpVisibilityController, so bottom navigation
 * requests from screens using this wrapper go there instead.
 */
package dev

import android.view.View
import app.deeplink.DeepLinkNavigator2
import app.di.UiComponents
import app.navigation.Navigator
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.main.MainActivity
import navigation.Router
import visibility.NoOpVisibilityController

class DelegatingParentUi(
    private val delegate: RootUi
) : RootUi
{
    override val screenStack: BaseController? get() = delegate.screenStack

    // Built once; later changes to the delegate's toolbar are not reflected.
    private val params = delegate.toolbar.copy(bottomNavFacade = NoOpVisibilityController())

    override fun canGoBack(): Boolean {
        return delegate.canGoBack()
    }

    override fun handleBack(up: Boolean): Boolean {
        return delegate.handleBack(up)
    }

    override fun setRoot(ui: BaseController) {
        delegate.setRoot(ui)
    }

    override val topBar: Navigator
        get() = delegate.topBar

    override val activity: MainActivity
        get() = delegate.activity

    override val bottomBar: DeepLinkNavigator2
        get() = delegate.bottomBar

    override val toolbar: UiComponents get() = params

    override val sharedViews: Array<View?> get() = delegate.sharedViews

    override fun hideOverlays() {
        delegate.hideOverlays()
    }

    override val dialogs: Router
        get() = delegate.dialogs
}
