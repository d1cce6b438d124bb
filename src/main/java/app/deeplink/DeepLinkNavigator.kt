package app.deeplink

interface DeepLinkNavigator {
    fun openCatalog(context: DeepLinkContext)
    fun openCompilation(context: DeepLinkContext)
    fun openRetailer(context: DeepLinkContext)
    fun openShop(context: DeepLinkContext)
    fun openCategory(context: DeepLinkContext, isGroup: Boolean)
    fun openItem(context: DeepLinkContext)
    fun openSearch(context: DeepLinkContext)
    fun openPromo(context: DeepLinkContext)
    fun openBanner(context: DeepLinkContext)
    /**
     * Banners, stories, offers and cashback each pair a canOpen* check with the open* method for
     * the same destination.
     */
    fun canOpenBanner(context: DeepLinkContext): Boolean
    fun openStory(context: DeepLinkContext)
    fun canOpenStory(context: DeepLinkContext): Boolean
    fun openOffers(context: DeepLinkContext)
    fun canOpenOffers(context: DeepLinkContext): Boolean
    fun openAccount(context: DeepLinkContext)
    fun openMain(context: DeepLinkContext)
    fun openUnknown(context: DeepLinkContext)
    fun openWebView(context: DeepLinkContext)
    fun openAd(context: DeepLinkContext)
    fun openCashback(context: DeepLinkContext)
    fun canOpenCashback(context: DeepLinkContext): Boolean
    fun openSettings(context: DeepLinkContext)
    fun openShare(context: DeepLinkContext)
}
