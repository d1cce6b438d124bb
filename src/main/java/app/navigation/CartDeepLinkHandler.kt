package app.navigation

import app.cart.list.NewCartScreen
import app.deeplink.DeepLinkContext
import com.zennolix.android.metrics.contexts.DeepLinkAdContext
import com.zennolix.android.model.calibrator.Features2 as Features
import com.zennolix.android.ui.common.base.ScreenController

class CartDeepLinkHandler : BaseDeepLinkHandler() {

    override fun getSupportedHosts(): List<String> {
        return slugs
    }

    override fun resolve(context: DeepLinkContext, features: Features): ScreenController {
        val screen: NewCartScreen =  NewCartScreen()
        screen.setDeepLink(true)
        // A fromScreen already set on the screen is kept. The context's value only fills an empty
        // one.
        if (screen.fromScreen.isEmpty()) {
            screen.fromScreen = context.getFromScreen()
        }
        // The placement is reused if it is already a DeepLinkAdContext and is otherwise copied
        // field by field. With no placement, the ad context stays unset.
        context.getAdPlacement()?.let { adPlacement ->
            screen.deepLinkAdContext =
                adPlacement as? DeepLinkAdContext ?: DeepLinkAdContext(
                    id = adPlacement.getId(),
                    blockId = adPlacement.getItemId(),
                    position = adPlacement.getOffset(),
                    kind = adPlacement.getKind()
                )
        }
        return screen
    }

    private val slugs: List<String> = listOf("shoppingList")
}
