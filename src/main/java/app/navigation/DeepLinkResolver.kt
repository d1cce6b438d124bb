package app.navigation

import app.cashback.CashbackController
import app.coupons.CouponsController
import app.deeplink.DeepLinkContext
import app.webapp.ConfigWebAppScreen
import com.zennolix.android.metrics.contexts.DeepLinkAdContext
import com.zennolix.android.model.calibrator.Features2 as Features
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError

class DeepLinkResolver : BaseDeepLinkHandler() {

    override val supportedHosts = listOf("webapp")

    override fun resolve(context: DeepLinkContext, features: Features): BaseController {
        // An empty target is treated the same as a missing one.
        val host = context.deepLink.target.takeIf { it.isNotEmpty() }

        // The lambda throws, so a missing target raises InvalidArgumentError carrying the URI
        // rather than IllegalArgumentException.
        requireNotNull(host) { throw DeepLinkError.InvalidArgumentError(context.uri) }

        val controller = when (host) {
            "@zennolix/cb" -> {
                CashbackController().apply {
                    setFromDeepLink(true)

                    // fromScreen is set only when no properties are already present.
                    if (properties.isEmpty()) {
                        setFromScreen(context.fromScreen)
                    }

                    context.adPlacement?.let {
                        // A placement that is already a DeepLinkAdContext is reused; any other is
                        // copied by id, itemId, offset and kind.
                        val adContext = it as? DeepLinkAdContext
                        this.setAdContext(adContext
                            ?: DeepLinkAdContext(it.id, it.itemId, it.offset, it.kind))
                    }

                    resolveLinkUrl(context)?.let {
                        setInitialRoute(it)
                    }
                }
            }
            "@zennolix/coupons" -> {
                CouponsController().apply {
                    setFromDeepLink(true)

                    if (properties.isEmpty()) {
                        setFromScreen(context.fromScreen)
                    }

                    context.adPlacement?.let {
                        val adContext = it as? DeepLinkAdContext
                        this.setAdContext(adContext
                            ?: DeepLinkAdContext(it.id, it.itemId, it.offset, it.kind))
                    }

                    resolveLinkUrl(context)?.let {
                        setInitialRoute(it)
                    }
                }
            }
            else -> {
                // Any other target opens a web app screen; with no resolvable URL an empty string
                // is passed.
                val urlToOpen = resolveLinkUrl(context) ?: ""

                ConfigWebAppScreen.create(context.deepLink, urlToOpen)
            }
        }

        return controller
    }

}
