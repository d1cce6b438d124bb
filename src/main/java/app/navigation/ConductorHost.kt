/*
 * Binds a StackRouter to a Conductor router on the activity's container, and creates the
 * NavigationController only on the first attach.
 */
package app.navigation

import android.app.Activity
import android.view.ViewGroup
import com.bluelinelabs.conductor.Conductor
import navigation.NavigationController
import navigation.StackRouter

class ConductorHost(
  private val activity: Activity,
  private val viewContainer: ViewGroup,
  private val router: StackRouter,
) {

  private var attachedRouter: NavigationController? = null

  fun attach() {
    // Later attach calls reuse the same controller, even after detach, because detach only unhooks
    // the navigator.
    attachedRouter
      ?: NavigationController(Conductor.attachRouter(activity, viewContainer, null)).also { created ->
        attachedRouter = created
      }
    attachedRouter?.let(router::attachNavigator)
  }

  fun detach() {
    router.detachNavigator()
  }
}
