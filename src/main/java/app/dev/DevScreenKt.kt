/*
 * Helpers to open a dev screen on a router and to create and recognize the dev router stack.
 */
package app.dev

import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.navigation.SimpleRouterStack
import dev.DevScreenController
import navigation.Router

fun Router.openDevScreen(devScreen: DevScreen) {
    val devController = DevScreenController()
    devController.setDevScreen(devScreen)
    pushController(devController, "Unknown")
}

fun createDevStack(devController: DevScreenController): RouterStack {
    return SimpleRouterStack.create(devController, "devStack")
}

fun RouterStack.isDevStack(): Boolean {
    // Matches only stacks built by createDevStack, which registers its screen under the name
    // checked here.
    return this is SimpleRouterStack && currentScreenName() == "devStack"
}
