/*
 * Marks the root view of each newly created screen as sensitive with the app's offers facade when
 * the facade flags the current tab name or the web app route key, and unmarks the view it marked
 * before. At most one view is tracked, and it is held weakly.
 */
package app.sensitive

import android.view.View
import app.image.getAppComponent
import app.userx.UserXFacade
import app.webapp.WebAppController
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.navigation.RouterTabStack
import navigation.StackEntry
import java.lang.ref.WeakReference

class SensitiveViewHandler : ScreenController.ControllerPlugin() {
    private var sensitiveViewRef = WeakReference<View>(null)

    private fun shouldHideStack(facade: UserXFacade, stackEntry: StackEntry): Boolean {
        return (stackEntry.stack as? RouterTabStack)?.currentScreenName()?.let { facade.shouldHideTab(it) } ?: false
    }

    private fun shouldHideController(facade: UserXFacade, controller: ScreenController): Boolean {
        return (controller as? WebAppController)?.routeKey?.let { facade.shouldHideWebApp(it) } ?: false
    }

    override fun onAfterCreateUi(parentUi: RootUi, ui: BaseScreen, value: Any?) {
        super.onAfterCreateUi(parentUi, ui, value)
        val facade = parentUi.activity.getAppComponent().offersProvider
        // The earlier view is removed before the new screen is checked, so a screen that isn't
        // flagged leaves nothing registered. If that view was already collected, get returns null
        // and the removal is skipped.
        sensitiveViewRef.get()?.let {
            facade.removeSensitiveView(it)
            sensitiveViewRef = WeakReference(null)
        }
        if (shouldHideStack(facade, ui.stackEntry) || shouldHideController(facade, ui.createStateController())) {
            val view = ui.rootView
            facade.addSensitiveView(view)
            sensitiveViewRef = WeakReference(view)
        }
    }
}
