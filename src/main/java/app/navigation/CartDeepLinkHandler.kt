/*
 * Handles deep links with the shoppingList host by opening a new cart screen flagged as a deep
 * link, carrying over the source screen and any ad placement.
 */
package app.navigation

import app.cart.list.NewCartScreen
import app.deeplink.DeepLinkContext
import com.zennolix.android.metrics.contexts.DeepLinkAdContext
import com.zennolix.android.model.calibrator.Features2 as Features
import com.zennolix.android.ui.common.base.ScreenController

class CartDeepLinkHandler : BaseDeepLinkHandler() {

    override val supportedHosts: List<String>
        get() = slugs

    override fun resolve(context: DeepLinkContext, features: Features): ScreenController {
        val screen: NewCartScreen =  NewCartScreen()
        screen.isDeepLink = true
        // Fills fromScreen only when the new screen has none of its own.
        if (screen.fromScreen.isNullOrEmpty()) {
            screen.fromScreen = context.fromScreen
        }
        // An ad placement that is already a DeepLinkAdContext is used as is; any other placement
        // is copied field by field into a new one.
        context.adPlacement?.let { adPlacement ->
            screen.deepLinkAdContext =
                adPlacement as? DeepLinkAdContext ?: DeepLinkAdContext(
                    uuid = adPlacement.id,
                    slug = adPlacement.itemId2,
                    offset = adPlacement.offset,
                    orderNum = adPlacement.kind
                )
        }
        return screen
    }

    private val slugs: List<String> = listOf("shoppingList")
}
