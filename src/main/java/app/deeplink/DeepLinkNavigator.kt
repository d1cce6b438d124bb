/*
 * Destinations a DeepLinkContext can be opened in, one method per target; AppLinkRouterImpl calls
 * only openMain and openWebView. openScannerResult is the only method that also takes an extra
 * flag, upload.
 */
package app.deeplink

interface DeepLinkNavigator {
    fun openMain(context: DeepLinkContext)
    fun openShoppingList(context: DeepLinkContext)
    fun openWallet(context: DeepLinkContext)
    /**
     * openWebApp, openWebComponent, openAuth and openEats return a Boolean, unlike the other
     * methods; what it signals is set by the implementation.
     */
    fun openWebApp(context: DeepLinkContext): Boolean
    fun openWebView(context: DeepLinkContext)
    fun openWebComponent(context: DeepLinkContext): Boolean
    fun openMap(context: DeepLinkContext)
    fun openScanner(context: DeepLinkContext)
    fun openScannerResult(context: DeepLinkContext, upload: Boolean)
    fun openFeedback(context: DeepLinkContext)
    fun openCashback(context: DeepLinkContext)
    fun openReturn(context: DeepLinkContext)
    fun openLocate(context: DeepLinkContext)
    fun openFnsManualEnter(context: DeepLinkContext)
    fun openStories(context: DeepLinkContext)
    fun openAuth(context: DeepLinkContext): Boolean
    fun openDeviceInfo(context: DeepLinkContext)
    fun openSystemPermission(context: DeepLinkContext)
    fun openMosaic(context: DeepLinkContext)
    fun openEats(context: DeepLinkContext): Boolean
    fun openSettings(context: DeepLinkContext)
    fun openWidgetRequest(context: DeepLinkContext)
    fun openLogout(context: DeepLinkContext)
}
