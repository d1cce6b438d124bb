/*
 * Maps deep-link route names to functions that take a DeepLinkContext and return a Boolean. Each
 * function forwards to one DeepLinkNavigator method. Both public getters build the map through
 * buildRoutes, so the route names and the routes cannot drift apart. The only difference is
 * whether the lambdas capture the real navigator or null. Most routes are wrapped to report true.
 * A few return the navigator's own Boolean instead.
 */
package app.deeplink

class DeepLinkRouter(private val handler: DeepLinkNavigator? = null) {
    /**
     * Passes null so no navigator is captured or called. Only the keys are used, and they are the
     * same keys getRoutes returns.
     */
    fun getRouteNames(): Set<String> = buildRoutes(null).keys

    /**
     * Builds a fresh map on each call, so repeated calls produce new lambda instances.
     */
    fun getRoutes(): Map<String, (DeepLinkContext) -> Boolean> = buildRoutes(this.handler)

    /**
     * The parameter shadows the property, so every lambda calls only the navigator passed in here.
     * webapp, webcomponent and eats return the navigator's result, or false without one. auth
     * returns true without one. uploadcheck and scannerresult share openScannerResult and differ
     * only by its flag (true vs false).
     */
    private fun buildRoutes(handler: DeepLinkNavigator?): Map<String, (DeepLinkContext) -> Boolean> =
        mapOf(
            "mainscreen" to wrapHandler().invoke { context -> handler?.openMain(context) },
            "shoppinglist" to wrapHandler().invoke { context -> handler?.openShoppingList(context) },
            "wallet" to wrapHandler().invoke { context -> handler?.openWallet(context) },
            "webapp" to { context: DeepLinkContext -> handler?.openWebApp(context) ?: false },
            "webview" to wrapHandler().invoke { context -> handler?.openWebView(context) },
            "webcomponent" to { context: DeepLinkContext -> handler?.openWebComponent(context) ?: false },
            "map" to wrapHandler().invoke { context -> handler?.openMap(context) },
            "scanner" to wrapHandler().invoke { context -> handler?.openScanner(context) },
            "uploadcheck" to wrapHandler().invoke { context -> handler?.openScannerResult(context, true) },
            "scannerresult" to wrapHandler().invoke { context -> handler?.openScannerResult(context, false) },
            "feedback" to wrapHandler().invoke { context -> handler?.openFeedback(context) },
            "cashback" to wrapHandler().invoke { context -> handler?.openCashback(context) },
            "return" to wrapHandler().invoke { context -> handler?.openReturn(context) },
            "locate" to wrapHandler().invoke { context -> handler?.openLocate(context) },
            "fnsmanualenter" to wrapHandler().invoke { context -> handler?.openFnsManualEnter(context) },
            "stories" to wrapHandler().invoke { context -> handler?.openStories(context) },
            "auth" to { context: DeepLinkContext -> handler?.openAuth(context) ?: true },
            "deviceinfo" to wrapHandler().invoke { context -> handler?.openDeviceInfo(context) },
            "systempermission" to wrapHandler().invoke { context -> handler?.openSystemPermission(context) },
            "mosaicscreen" to wrapHandler().invoke { context -> handler?.openMosaic(context) },
            "eats" to { context: DeepLinkContext -> handler?.openEats(context) ?: false },
            "settings" to wrapHandler().invoke { context -> handler?.openSettings(context) },
            "widgetrequest" to wrapHandler().invoke { context -> handler?.openWidgetRequest(context) },
            "logout" to wrapHandler().invoke { context -> handler?.openLogout(context) }
        )

    // Turns a Unit handler into a route that always reports the link as handled.
    private fun wrapHandler(): ((DeepLinkContext) -> Unit) -> (DeepLinkContext) -> Boolean =
        { handler ->
            { context ->
                handler(context)
                // The wrapped call's outcome is discarded, so a route keeps returning true even
                // when the router was built without a navigator and nothing ran.
                true
            }
        }
}
