/*
 * Contract through which a screen reaches its host: the activity, toolbar and bars, the current
 * screen stack and dialog router, plus calls that replace the root controller, handle back or up
 * navigation and hide overlays.
 */
package com.zennolix.android.ui.common.base

import android.view.View
import app.deeplink.DeepLinkNavigator2
import app.di.UiComponents
import app.navigation.Navigator
import com.zennolix.android.ui.main.MainActivity
import navigation.Router

interface RootUi {
    val activity: MainActivity
    val toolbar: UiComponents
    val bottomBar: DeepLinkNavigator2
    val topBar: Navigator
    val screenStack: BaseController?
    val dialogs: Router
    val sharedViews: Array<View?>
    fun setRoot(controller: BaseController)
    fun handleBack(up: Boolean): Boolean
    fun canGoBack(): Boolean
    fun hideOverlays()
}
