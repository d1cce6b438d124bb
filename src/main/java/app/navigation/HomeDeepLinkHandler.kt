/*
 * Serves the mainScreen host. It builds a fresh HomeStateController marked as a deep link and
 * fills in its source screen, plus its ad context when the link carries an ad placement.
 */
package app.navigation

import app.deeplink.DeepLinkContext
import com.zennolix.android.metrics.contexts.DeepLinkAdContext
import com.zennolix.android.model.calibrator.Features2
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.home.HomeStateController

class HomeDeepLinkHandler : BaseDeepLinkHandler() {

  private val paths = listOf("mainScreen")

  override fun resolve(context: DeepLinkContext, features: Features2): ScreenController {
    return HomeStateController().also {
      it.isDeepLink = true
      // An existing fromScreen is kept, and the context's fromScreen is used only when it is
      // empty.
      if (it.fromScreen.isNullOrEmpty()) {
        it.fromScreen = context.fromScreen
      }
      val adPlacement = context.adPlacement
      if (adPlacement != null) {
        // A placement that is already a DeepLinkAdContext is reused as it is, and any other is
        // copied field by field into a new one. With no placement, the field is left unset.
        it.deepLinkAdContext = adPlacement as? DeepLinkAdContext ?: with(adPlacement) {
          DeepLinkAdContext(
            id,
            itemId2,
            offset,
            kind
          )
        }
      }
    }
  }

  override val supportedHosts: List<String>
    get() = paths
}
