/*
 * Turns a deep link into the screen controller to open. Two fixed targets get native cashback or
 * coupon controllers, each flagged as a deep-link entry and given the origin screen, ad context
 * and start route taken from the link context. Every other target becomes a configured web-app
 * screen. The host this resolver answers for is declared in supportedHosts.
 */
package app.navigation

import app.cashback.CashbackController
import app.coupons.CouponsController
import app.deeplink.DeepLinkContext
import app.webapp.ConfigWebAppScreen
import com.zennolix.android.metrics.contexts.DeepLinkAdContext
import com.zennolix.android.model.calibrator.Features2 as Features
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError

class DeepLinkResolver : BaseDeepLinkHandler() {

    override val supportedHosts = listOf("webapp")

    override fun resolve(context: DeepLinkContext, features: Features): ScreenController {
        val host = context.deepLink.target.takeIf { it.isNotEmpty() }

        // An empty target was turned into null above, so it is rejected here with
        // InvalidArgumentError for the link's uri; the throw inside the lambda runs before
        // requireNotNull could raise its own exception.
        requireNotNull(host) { throw DeepLinkError.InvalidArgumentError(context.uri) }

        val controller = when (host) {
            "@zennolix/cb" -> {
                CashbackController().apply {
                    isDeepLink = true

                    // fromScreen is set only when none is already present.
                    if (fromScreen.isNullOrEmpty()) {
                        fromScreen = context.fromScreen
                    }

                    context.adPlacement?.let {
                        // A placement that already is a DeepLinkAdContext is reused as is, and any
                        // other kind is copied field by field into a new one, so the controller
                        // always ends up holding a DeepLinkAdContext.
                        val adContext = it as? DeepLinkAdContext
                        this.deepLinkAdContext = (adContext
                            ?: DeepLinkAdContext(it.id, it.itemId2, it.offset, it.kind))
                    }

                    // No initial route is set when the context yields no link url.
                    resolveLinkUrl(context)?.let {
                        setInitialRoute(it)
                    }
                }
            }
            "@zennolix/coupons" -> {
                CouponsController().apply {
                    isDeepLink = true

                    if (fromScreen.isNullOrEmpty()) {
                        fromScreen = context.fromScreen
                    }

                    context.adPlacement?.let {
                        val adContext = it as? DeepLinkAdContext
                        this.deepLinkAdContext = (adContext
                            ?: DeepLinkAdContext(it.id, it.itemId2, it.offset, it.kind))
                    }

                    resolveLinkUrl(context)?.let {
                        setInitialRoute(it)
                    }
                }
            }
            else -> {
                // When no link url resolves, an empty string is passed in its place.
                val urlToOpen = resolveLinkUrl(context) ?: ""

                ConfigWebAppScreen.create(context.deepLink, urlToOpen)
            }
        }

        return controller
    }

}
