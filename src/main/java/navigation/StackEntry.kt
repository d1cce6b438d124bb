/*
 * Declares what a back-stack entry exposes: owning stack, screen name, controller and animation
 * flag.
 */
package navigation

import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.base.ScreenController

interface StackEntry {

    val stack: RouterStack

    val screenName: String

    val controller: ScreenController

    val isAnimating: Boolean
}
