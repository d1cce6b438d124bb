/*
 * Names the temporary modal stacks, and both creates and recognises them by a slug made from the
 * constant's name.
 */
package app.navigation

import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.navigation.SimpleRouterStack

enum class ModalStackType {

  TutorialHello,
  TutorialCities,
  TutorialStory,
  ErrorStub;

  private val routerStackSlug: String = "modal.$name"

  fun createRouterStack(rootController: ScreenController): RouterStack {
    return SimpleRouterStack(routerStackSlug, isModal = true, isTemporary = true, rootController = rootController)
  }

  fun isRouterStackType(stack: RouterStack): Boolean {
    // A stack that cannot pop never matches, whatever its current screen name.
    return stack.canPop() && stack.currentScreenName() == routerStackSlug
  }
}
