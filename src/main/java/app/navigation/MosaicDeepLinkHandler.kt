/*
 * Serves the mosaicScreen host by building a MosaicScreen from the link's DeepLink fields, but
 * only after requiring a slug that is not blank.
 */
package app.navigation

import app.deeplink.DeepLinkContext
import com.zennolix.android.model.calibrator.Features2
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError
import com.zennolix.android.ui.mosaic.MosaicScreen

class MosaicDeepLinkHandler : LinkHandler {

  private val paths = listOf("mosaicScreen")

  override fun resolve(
    context: DeepLinkContext,
    features: Features2
  ): ScreenController = with(context.deepLink) {
    // A slug made only of whitespace becomes null and throws InvalidArgumentError before any
    // screen is built.
    val slugName = this.slug.ifBlank { null } ?: throw DeepLinkError.InvalidArgumentError(context.uri)
    MosaicScreen().also {
      it.promoScreenName = promoScreenName
      it.backgroundColor = backgroundColor
      it.arrowBackColor = arrowBackColor
      it.headerTitle = headerTitle
      // The styling fields are set before openBySlug, and pageSlug is set only after it.
      it.openBySlug(slugName)
      it.pageSlug = slugName }
  }

  override val supportedHosts: List<String>
    get() = paths
}
