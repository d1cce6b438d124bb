/*
 * Adapts a StackScreenController to StackEntry for a given RouterStack, deriving the screen name
 * from the controller's uiClass once, at construction.
 */
package navigation

import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.base.ScreenController
import app.navigation.StackScreenController

class ControllerStackEntry(override val stack: RouterStack, val conductorController: StackScreenController) : StackEntry {
    override val screenName = Router.ClassNames.nameOf(conductorController.controller.uiClass)

    override val controller: ScreenController
        get() = conductorController.controller

    override val isAnimating = conductorController.isRoot == true

    /**
     * Equality and hash use only the wrapped controller's identity and ignore the stack.
     */
    override fun equals(other: Any?) = other is ControllerStackEntry && other.conductorController === conductorController

    override fun hashCode() = System.identityHashCode(conductorController)
}
