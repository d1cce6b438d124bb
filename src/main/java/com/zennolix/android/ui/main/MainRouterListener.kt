/*
 * Handles taps on bottom navigation tabs for the Main section. Each tab switch is logged as a
 * change. Tapping the current tab again either tries scroll-to-top or resets the navigation. After
 * a reset, a web-app screen on top is also told through the event bus.
 */
package com.zennolix.android.ui.main

import app.analytics.AnalyticsTracker
import app.analytics.TabAction
import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.model.webapp.WebAppMessageType
import com.zennolix.android.ui.common.ScrollToTopHandler
import com.zennolix.android.ui.common.base.RootUi
import navigation.NavigationHelper
import navigation.Router
import navigation.StackEntry
import app.navigation.BottomNavController
import app.webapp.WebAppController

/**
 * Listener of bottom navigation changes which is responsible for handling events like sections
 * re-selection and dispatching primary navigation events of Main section.
 */
class MainRouterListener(
    private val router: Router,
    private val metrics: AnalyticsTracker,
    private val parentUi: RootUi,
    private val webAppEventBus: WebAppEventBus
) : BottomNavController.TabSelectionListener {

    override fun onStackSelected(newStack: RouterStack) {
        metrics.trackTabbarClick(newStack.currentScreenName(), TabAction.ChangeTab)
    }

    /**
     * The scroll path runs only when the top entry reports isAnimating and is not a ready web app.
     * Any other reselection logs ResetCurrent and resets the router.
     */
    override fun onStackReselected(topEntry: StackEntry) {
        val webController = topEntry.controller as? WebAppController
        val isWebAppReady = webController != null && webController.isReady()
        if (topEntry.isAnimating && !isWebAppReady) {
            val scrollableStack = parentUi.screenStack as? ScrollToTopHandler
            // ScrollToTop is recorded only when the screen stack supports it and reports that it
            // actually scrolled. Otherwise the tap is logged as None.
            val action = if (scrollableStack != null && scrollableStack.scrollToTopIfScrolled()) {
                TabAction.ScrollToTop
            } else TabAction.None
            metrics.trackTabbarClick(topEntry.stack.currentScreenName(), action)
        } else {
            metrics.trackTabbarClick(topEntry.stack.currentScreenName(), TabAction.ResetCurrent)
            NavigationHelper.reset(router)

            // A message goes out only for a WebAppController whose facadeId is non-null. The
            // facadeId, converted to Int, is the tag that addresses the ROUTER_RESET message on
            // the bus.
            webController?.facadeId?.toInt()?.let {
                val message = WebAppMessageType.ROUTER_RESET.withoutParams()
                webAppEventBus.sendToTag(it, message)
            }
        }
    }
}
