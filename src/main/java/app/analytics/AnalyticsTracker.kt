package app.analytics

import android.app.Activity
import ads.BannerAd3
import app.inapp2.InAppMetricContext
import app.errorstub.ErrorStubType
import app.mosaic.BlockHolder
import app.navigation.OpenWebViewContext
import app.tracking.BarcodeRecognition
import app.tracking.PositionedMosaicItem
import app.tracking.RecognitionContext
import com.zennolix.android.dto.AppBar
import com.zennolix.android.dto.UploadInfo
import com.zennolix.android.dto.UtmProperties
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.ui.home.AppTabBinding
import app.receipt.ReceiptInputType
import com.zennolix.android.model.entity.Shop
import okio.ByteString
import com.zennolix.android.metrics.MigrationException
import com.zennolix.android.metrics.AutoLoginException
import com.zennolix.android.metrics.ReloginException
import com.zennolix.android.model.auth.passport.PassportMigrationManager
import com.zennolix.android.model.calibrator.ReloginConfig
import com.zennolix.android.model.barcode.BarcodeType
import app.util.describeThrowable
import com.zennolix.android.AndroidLocation
import com.zennolix.android.model.Experiments
import com.zennolix.android.model.entity.Location
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's event tracker: each event is built with EventBuilder and handed to every kit
 * (AppMetrica, Adjust, Crashlytics, the dev event log), together with the shared attributes.
 */
class AnalyticsTracker(
    private val kits: List<AnalyticsCollector>,
    val elapsedClock: EpochClock
) {
    /**
     * One analytics backend. A kit that is also a LogWriter gets the web app events as JSON.
     */
    interface AnalyticsCollector {
        fun getName(): String?

        fun onEvent(name: String, args: Map<String, Any?>)

        fun onActivityResumed(act: Activity)

        fun onActivityPaused(act: Activity)

        fun onLocationChanged(location: AndroidLocation?)
    }

    enum class OpenWebViewType { INNER, OUTER, EATS, CUSTOM_TABS }

    enum class EventSource { DIV }

    enum class AddType

    enum class ToggleSlug { CartGroupBySegment }

    enum class PushPermissionStatus { ACCEPT, REFUSE, SUPPRESS }

    /**
     * Attributes sent with every event, such as the user ids.
     */
    private val sharedParams = ConcurrentHashMap<String, Any>()

    /**
     * The screen the user sees now; "" until the first screen is set.
     */
    @Volatile
    var screenName: String = ""
        private set

    var googleAdId: String? = null
        set(value) {
            field = value
            setParam("googleAdId", value)
        }

    var favoriteRetailerIds: Sequence<Any> = emptySequence()

    /**
     * The selected city, sent with every event by its name.
     */
    var city: Location? = null
        set(value) {
            field = value
            setParam("city", value?.name)
        }

    /**
     * The shops near the last known location, by id.
     */
    var shopsByUuid: Map<ByteString, Shop> = emptyMap()

    fun setLaunchInfo(source: String, type: String) {
        setParam("LaunchSource", source)
        setParam("LaunchType", type)
    }

    /**
     * The stored attribution goes with every event; blank values are left out.
     */
    fun applyUtmProperties(utm: UtmProperties) {
        setParam("utm_campaign", utm.campaign.ifBlank { null })
        setParam("utm_content", utm.content.ifBlank { null })
        setParam("utm_medium", utm.medium.ifBlank { null })
        setParam("utm_source", utm.source.ifBlank { null })
        setParam("utm_term", utm.term.ifBlank { null })
    }

    fun setExperiments(experiments: Experiments) {
        setParam("experiments", experiments.experimentBuckets.takeUnless { it.isEmpty() })
    }

    /**
     * One event: the name and the parameters put in, sent to the tracker by send().
     */
    inner class EventBuilder(private val name: String) {
        private val params = LinkedHashMap<String, Any?>()

        /**
         * A null value leaves the parameter out.
         */
        fun putParam(key: String, value: Any?) = apply { if (value != null) params[key] = value }

        fun putSlug(slug: String?) = putParam("Slug", slug)

        fun putPosition(point: Point) = putParam("Lat", point.lat).putParam("Lng", point.lng)

        fun putUrl(url: String?) = putParam("Url", url)

        fun putScreenName(screenName: String?) = putParam("ScreenName", screenName)

        fun putFromScreen(fromScreen: String?) = putParam("FromScreen", fromScreen)

        fun putStatusCode(code: Int?) = putParam("StatusCode", code)

        fun putPositionIndex(index: Int?) = putParam("PositionIndex", index)

        fun putXPosition(position: Int?) = putParam("XPosition", position)

        fun putBlockPosition(position: Int?) = putParam("BlockPosition", position)

        fun putTimestamp(timestamp: Long) = putParam("Timestamp", timestamp)

        fun putRequestId(requestId: String?) = putParam("RequestId", requestId)

        fun putDirectRequestId(requestId: String?) = putParam("DirectRequestId", requestId)

        fun putType(type: String?) = putParam("Type", type)

        fun putName(name: String?) = putParam("Name", name)

        fun putValue(value: String?) = putParam("Value", value)

        fun putReason(reason: String?) = putParam("Reason", reason)

        fun putDescription(description: String?) = putParam("Description", description)

        fun putButtonName(buttonName: String?) = putParam("ButtonName", buttonName)

        fun putItemType(itemType: String?) = putParam("ItemType", itemType)

        fun putItemsCount(count: Int?) = putParam("ItemsCount", count)

        fun putInAppSource(source: String?) = putParam("InAppSource", source)

        fun putRetailerId(retailerId: String?) = putParam("RetailerId", retailerId)

        fun putShopId(shopId: String?) = putParam("ShopId", shopId)

        fun putDistance(distance: Double?) = putParam("Distance", distance)

        fun putMosaicPage(pageId: Any?, versionId: Any?) = putParam("MosaicPageId", pageId?.toString())
            .putParam("MosaicPageVersion", versionId?.toString())

        fun putErrorTypeName(errorType: String?) = putParam("ErrorType", errorType)

        fun putEventSource(source: EventSource) = putParam("EventSource", source.name.lowercase())

        fun putExceptionDetails(details: String?) = putParam("ExceptionDetails", details)

        fun putThrowableType(throwable: Throwable?) = putParam("ThrowableType", throwable?.javaClass?.simpleName)

        /**
         * The type and the description of the throwable.
         */
        fun putExceptionDetailsOf(throwable: Throwable) = putThrowableType(throwable)
            .putExceptionDetails(throwable.describeThrowable())

        fun putList(key: String, list: List<Any?>) = putParam(key, list.filterNotNull())

        fun putBanner(ad: BannerAd3) = putParam("BannerId", ad.id)
            .putParam("BannerName", ad.itemId2)
            .putParam("BannerOffset", ad.offset)

        fun putMosaicItem(item: BlockHolder) = putParam("BlockId", item.block.id)
            .putParam("BlockSlug", item.id)
            .putParam("BlockType", item.block.type)

        /**
         * As in setScreenWithController, the controller only owns the screen: the current screen
         * name is sent.
         */
        fun putControllerScreen(controller: Any) = putScreenName(screenName)

        fun putErrorTypeBySlug(errorType: ErrorStubType) = putErrorTypeName(errorType.slug)

        fun action(action: String?) = putParam("Action", action)

        fun send() = trackEvent(name, params)
    }

    /**
     * Sends the event with the shared attributes to every kit; a kit that throws does not stop
     * the others.
     */
    fun trackEvent(name: String, params: Map<String, Any?>?) {
        val args = HashMap<String, Any?>(sharedParams)
        params?.let(args::putAll)
        kits.forEach { kit -> runCatching { kit.onEvent(name, args) } }
    }

    /**
     * A web app event whose details are already JSON: log writers get it as it came, the other
     * kits are not told.
     */
    fun sendWebappEvent(name: String, json: String) {
        kits.forEach { kit -> if (kit is LogWriter) runCatching { kit.write(name, json) } }
    }

    fun setParam(key: String, value: Any?) {
        if (value == null) sharedParams.remove(key) else sharedParams[key] = value
    }

    fun setUserIds(duid: String, uid: String) {
        setParam("zennolixDUID", duid)
        setParam("zennolixUID", uid)
    }

    /**
     * The controller is only the owner of the screen; the name is what the events carry.
     */
    fun setScreenWithController(screen: String, controller: Any?) {
        screenName = screen
    }

    fun onActivityResumed(act: Activity) = kits.forEach { it.onActivityResumed(act) }

    fun onActivityPaused(act: Activity) = kits.forEach { it.onActivityPaused(act) }

    fun onLocationChanged(location: AndroidLocation?) = kits.forEach { it.onLocationChanged(location) }

    fun trackTechError(slug: String, details: String?, extra: String?) {
        EventBuilder("TechError")
            .putSlug(slug)
            .putExceptionDetails(details)
            .putParam("Extra", extra)
            .send()
    }

    fun trackTechException(slug: String, error: Throwable?) {
        EventBuilder("TechError")
            .putSlug(slug)
            .putThrowableType(error)
            .putExceptionDetails(error?.describeThrowable())
            .send()
    }

    fun trackDeepLinkError(error: DeepLinkError) {
        EventBuilder("TechDeepLinkError")
            .putSlug(error.slug)
            .putUrl(error.uriWithoutQuery)
            .putParam("Query", error.query)
            .send()
    }

    fun trackInAppView(context: InAppMetricContext) {
        inAppEvent("InappView", context).send()
    }

    fun trackInAppButtonClick(context: InAppMetricContext, buttonName: String) {
        inAppEvent("InappButtonClick", context).putButtonName(buttonName).send()
    }

    private fun inAppEvent(name: String, context: InAppMetricContext) = EventBuilder(name)
        .putSlug(context.slug)
        .putType(context.designTemplate.designTemplate)
        .putInAppSource(context.inAppSource)
        .putScreenName(context.screenName)
        .putRequestId(context.requestId)
        .putDirectRequestId(context.directRequestId)

    fun trackRateUsAppear(slug: String, rating: Int, requestId: String?) {
        EventBuilder("RateUsAppear").putSlug(slug).putParam("Rating", rating).putRequestId(requestId).send()
    }

    fun trackRateUsButtonClick(slug: String, rating: Int, buttonName: String, requestId: String?) {
        EventBuilder("RateUsButtonClick")
            .putSlug(slug)
            .putParam("Rating", rating)
            .putButtonName(buttonName)
            .putRequestId(requestId)
            .send()
    }

    fun trackToastAppear(name: String, trigger: String?) {
        EventBuilder("ToastAppear").putSlug(name).putParam("Trigger", trigger).send()
    }

    fun trackToastClose(name: String, action: String, trigger: String?) {
        EventBuilder("ToastClose").putSlug(name).putReason(action).putParam("Trigger", trigger).send()
    }

    fun trackToastButtonClick(name: String, action: String, trigger: String?) {
        EventBuilder("ToastButtonClick").putSlug(name).putButtonName(action).putParam("Trigger", trigger).send()
    }

    fun trackInputChange(slug: String, type: String, value: Boolean) {
        EventBuilder("InputChange").putSlug(slug).putType(type).putParam("Value", value).putScreenName(screenName).send()
    }

    fun trackPermissionRequest(name: String, status: PushPermissionStatus) {
        EventBuilder("PermissionRequest").putSlug(name).putParam("Status", status.name.lowercase()).send()
    }

    fun trackTabbarClick(screenName: String, action: TabAction) {
        EventBuilder("TabbarClick").putScreenName(screenName).putType(action.name).send()
    }

    fun trackLogout(type: Any, reason: LogoutReason) {
        EventBuilder("Logout").putType(type.toString()).putReason(reason.metricAlias).send()
    }

    fun trackStorageUsage(status: String, report: String) {
        EventBuilder("TechStorageUsage").putParam("Status", status).putDescription(report).send()
    }

    fun trackBlockItemClick(blockId: Any, slug: String?, index: Int) {
        EventBuilder("BlockItemClick")
            .putParam("BlockId", blockId.toString())
            .putSlug(slug)
            .putPositionIndex(index)
            .putScreenName(screenName)
            .send()
    }

    fun trackBlockReloadClick(blockId: Any, name: String?, index: Int) {
        EventBuilder("BlockReloadClick")
            .putParam("BlockId", blockId.toString())
            .putName(name)
            .putBlockPosition(index)
            .putScreenName(screenName)
            .send()
    }

    fun trackBlockLoadingError(blockId: Any, slug: String?, position: Int, timestamp: Long) {
        EventBuilder("BlockLoadingError")
            .putParam("BlockId", blockId.toString())
            .putSlug(slug)
            .putBlockPosition(position)
            .putTimestamp(timestamp)
            .send()
    }

    fun trackStoryOpen(slide: SlideInfo) {
        slideEvent("StoryOpen", slide).send()
    }

    /**
     * The time from startMillis (on elapsedClock) to now is sent as the view duration.
     */
    fun trackStorySlideAppear(controller: Any, attrs: SlideInfo, startMillis: Long) {
        slideEvent("StorySlideAppear", attrs)
            .putParam("Duration", elapsedClock.currentEpochMillis() - startMillis)
            .putScreenName(screenName)
            .send()
    }

    private fun slideEvent(name: String, slide: SlideInfo) = EventBuilder(name)
        .putParam("SlideName", slide.slideName)
        .putParam("Offset", slide.offset)
        .putParam("SlideNum", slide.slideNum)
        .putParam("StoryName", slide.storyName)
        .putParam("IsLastSlide", slide.isLastSlide)
        .putParam("IsNewStory", slide.isNewStory)
        .putList("PreviewView", slide.previewView)
        .putList("StoryView", slide.storyView)

    fun trackCbScanAuthSkipped() {
        EventBuilder("CbScanAuthSkipped").putScreenName(screenName).send()
    }

    fun trackCbScanAuthSkippedAuth() {
        EventBuilder("CbScanAuthSkippedAuth").putScreenName(screenName).send()
    }

    fun trackCbScanAuthSkippedClose() {
        EventBuilder("CbScanAuthSkippedClose").putScreenName(screenName).send()
    }

    /**
     * A mosaic block's item was clicked; the caller adds its own fields (position, retailer).
     */
    fun sendBlockItemClick(blockPosition: Int, item: BlockHolder, xPosition: Int, itemType: String?, extra: EventBuilder.() -> Unit) {
        EventBuilder("BlockItemClick")
            .putMosaicItem(item)
            .putBlockPosition(blockPosition)
            .putXPosition(xPosition)
            .putItemType(itemType)
            .apply(extra)
            .send()
    }

    // The three events below are named nowhere else in the tree: their names follow the members'.

    /** The in-app review was requested, from the deep link's source. */
    fun onReviewApi(source: String) {
        EventBuilder("ReviewApi").putParam("Source", source).putScreenName(screenName).send()
    }

    /** The app was opened (navigation started or a new intent came in) on this activity. */
    fun reportAppOpen(activity: Activity) {
        EventBuilder("AppOpen").putParam("Activity", activity.javaClass.simpleName).send()
    }

    /** The retailers screen was shown with the selected category and the cards per type. */
    fun onRetailersScreenShown(retailers: List<app.catalog.location.RetailerCollection>?, selectedCategory: String?, cardCountPerType: Int) {
        EventBuilder("RetailersScreenAppear")
            .putParam("Category", selectedCategory)
            .putParam("CardCountPerType", cardCountPerType)
            .putItemsCount(retailers?.size)
            .putScreenName(screenName)
            .send()
    }

    fun trackWriteCreators() {
        EventBuilder("WriteCreators").putScreenName(screenName).send()
    }

    fun trackCbScanFindInfoClick() {
        EventBuilder("CbScanFindInfoClick").putScreenName(screenName).send()
    }

    /**
     * The manual receipt field that failed validation.
     */
    fun sendManualInputError(type: ReceiptInputType) {
        EventBuilder("ManualInputError").putType(type.name).putScreenName(screenName).send()
    }

    fun trackStep(step: String) {
        EventBuilder("TutorialStep").putName(step).putScreenName(screenName).send()
    }

    /**
     * The session start with the device state: notification and location permissions, blocked
     * notification channels, the current route, the system UI and the user's position when known.
     */
    fun trackSessionStart(
        notifyEnabled: Boolean, locationEnabled: Boolean, blockedChannelIds: String, currentRoute: String,
        systemUiJson: String?, userLocation: Point?
    ) {
        EventBuilder("SessionStart")
            .putParam("NotifyEnabled", notifyEnabled)
            .putParam("LocationEnabled", locationEnabled)
            .putParam("BlockedChannelIds", blockedChannelIds)
            .putParam("CurrentRoute", currentRoute)
            .putParam("SystemUi", systemUiJson)
            .apply { userLocation?.let { putPosition(it) } }
            .send()
    }

    fun trackWebViewOpen(url: String?, context: OpenWebViewContext, webViewType: OpenWebViewType) {
        EventBuilder("WebViewOpen")
            .putUrl(url)
            .putParam("OriginalUrl", context.originalUri)
            .putType(webViewType.name.lowercase())
            .putScreenName(screenName)
            .send()
    }

    private fun bannerEvent(name: String, ad: BannerAd3) = EventBuilder(name)
        .putBanner(ad)
        .putScreenName(screenName)

    fun trackBannerAppear(screen: Any, ad: BannerAd3, timestamp: Long) {
        bannerEvent("BannerAppear", ad).putTimestamp(timestamp).send()
    }

    fun trackBannerClick(controller: Any, ad: BannerAd3, isSlider: Boolean, slidePosition: Int? = null) {
        bannerEvent("BannerClick", ad)
            .putParam("IsSlider", isSlider)
            .putXPosition(slidePosition)
            .send()
    }

    fun trackAdView(screen: Any, ad: BannerAd3, timestamp: Long) {
        bannerEvent("BannerView", ad).putTimestamp(timestamp).send()
    }

    fun trackAdSlideView(screen: Any, ad: BannerAd3, timestamp: Long) {
        bannerEvent("BannerSlideView", ad).putTimestamp(timestamp).send()
    }

    fun trackSpecialAdAppear(screen: Any, ad: BannerAd3, timestamp: Long) {
        bannerEvent("SpecialBannerAppear", ad).putTimestamp(timestamp).send()
    }

    fun trackSpecialAdView(screen: Any, ad: BannerAd3, timestamp: Long) {
        bannerEvent("SpecialBannerView", ad).putTimestamp(timestamp).send()
    }

    fun trackSpecialAdClick(controller: Any, ad: BannerAd3) {
        bannerEvent("SpecialBannerClick", ad).send()
    }

    fun trackBlockItemClickWithContext(context: PositionedMosaicItem<*>) {
        EventBuilder("BlockItemClick")
            .putMosaicItem(context.mosaicItem)
            .putBlockPosition(context.blockPosition)
            .putXPosition(context.position)
            .putScreenName(screenName)
            .send()
    }

    /**
     * A block item, when given, adds its block to the event.
     */
    fun trackButtonClick(slug: String, item: Any? = null, blockPosition: Int? = null) {
        EventBuilder("ButtonClick")
            .putSlug(slug)
            .apply { (item as? BlockHolder)?.let { putMosaicItem(it) } }
            .putBlockPosition(blockPosition)
            .putScreenName(screenName)
            .send()
    }

    fun trackAppBarView(controller: Any, appBar: AppBar, timestamp: Long) {
        EventBuilder("AppBarView")
            .putItemsCount(appBar.tabs.size)
            .putScreenName(screenName)
            .putTimestamp(timestamp)
            .send()
    }

    fun trackAppIconView(controller: Any, item: AppTabBinding.TabItem, timestamp: Long) {
        EventBuilder("AppIconView")
            .putSlug(item.tab.slug)
            .putPositionIndex(item.position)
            .putScreenName(screenName)
            .putTimestamp(timestamp)
            .send()
    }

    fun trackToggleAppearForController(controller: Any, slug: ToggleSlug, enabled: Boolean, timestamp: Long) {
        EventBuilder("ToggleAppear")
            .putSlug(slug.name)
            .putParam("Value", enabled)
            .putScreenName(screenName)
            .putTimestamp(timestamp)
            .send()
    }

    fun trackChooseCity(controller: Any, geoId: Any) {
        EventBuilder("ChooseCity").putParam("GeoId", geoId.toString()).putControllerScreen(controller).send()
    }

    private fun scanEvent(name: String, strategy: String?) = EventBuilder(name)
        .putParam("ScannerStrategy", strategy)
        .putScreenName(screenName)

    private fun EventBuilder.putRecognition(context: RecognitionContext) = apply {
        putParam("Duration", context.duration)
        putParam("InputType", context.inputType.inputName)
        putParam("IsExternal", context.inputType.isExternalResult)
        if (context is BarcodeRecognition) {
            putParam("Handler", context.handler)
            putParam("MatchedCount", context.matchedCount)
            putParam("RecognizedStrategy", context.recognizedStrategy)
            putParam("BarcodeType", context.barcodeType?.name)
        }
    }

    fun trackScanWithFallback(content: String, context: BarcodeRecognition) {
        scanEvent("Scan", context.strategy).putValue(content).putRecognition(context).send()
    }

    fun trackScanFallback(text: String?, online: Boolean, barcodeType: BarcodeType?, recognition: RecognitionContext) {
        scanEvent("ScanFallback", recognition.strategy)
            .putValue(text)
            .putParam("Online", online)
            .putParam("BarcodeType", barcodeType?.name)
            .putRecognition(recognition)
            .send()
    }

    fun trackScanButtonClick(strategy: String, deepLink: String) {
        scanEvent("ScanButtonClick", strategy).putUrl(deepLink).send()
    }

    fun trackScanError(
        text: String?,
        online: Boolean,
        barcodeType: BarcodeType?,
        input: InputSource,
        error: ScanError,
        strategy: String?
    ) {
        scanEvent("ScanError", strategy)
            .putValue(text)
            .putParam("Online", online)
            .putParam("BarcodeType", barcodeType?.name)
            .putParam("InputType", input.inputName)
            .putErrorTypeName(error.name)
            .send()
    }

    fun trackScanHintAppear(strategy: String) {
        scanEvent("ScanHintAppear", strategy).send()
    }

    fun trackScanStrategyChange(strategy: String, slug: String) {
        scanEvent("ScanStrategyChange", strategy).putSlug(slug).send()
    }

    fun trackScanScreenAppear(controller: Any, strategy: String?) {
        EventBuilder("ScanScreenAppear").putParam("ScannerStrategy", strategy).putScreenName(screenName).send()
    }

    fun trackCbScanCheck(receiptId: String, type: InputSource) {
        EventBuilder("CbScanCheck").putParam("ReceiptId", receiptId).putParam("InputType", type.inputName).send()
    }

    internal fun trackScanResult(
        uploadInfo: UploadInfo?,
        online: Boolean,
        status: Int,
        strategy: InputSource,
        qr: String,
        scannerStrategy: String?
    ) {
        scanResultEvent("ScanResult", uploadInfo, strategy, qr, scannerStrategy)
            .putParam("Online", online)
            .putStatusCode(status)
            .send()
    }

    internal fun trackDuplicateScan(uploadInfo: UploadInfo?, strategy: InputSource, qr: String, scannerStrategy: String?) {
        scanResultEvent("DuplicateScan", uploadInfo, strategy, qr, scannerStrategy).send()
    }

    private fun scanResultEvent(name: String, uploadInfo: UploadInfo?, strategy: InputSource, qr: String, scannerStrategy: String?) =
        EventBuilder(name)
            .putValue(qr)
            .putParam("InputType", strategy.inputName)
            .putParam("ScannerStrategy", scannerStrategy)
            .putParam("RetryNum", uploadInfo?.retryNum)
            .putParam("LastScanTime", uploadInfo?.lastScanTime)

    fun trackMigration(error: MigrationException) {
        EventBuilder("Migration").putErrorTypeName(error.describe()).putParam("IsAvailable", error.isAvailable).send()
    }

    fun trackMigrationDone() {
        EventBuilder("MigrationDone").send()
    }

    /**
     * A relogin that did not complete, with the relogin settings it ran under.
     */
    fun trackRelogin(error: ReloginException, config: ReloginConfig) {
        EventBuilder("Relogin")
            .putErrorTypeName(error.describe())
            .putParam("IsAvailable", error.isAvailable)
            .putParam("ReloginEnabled", config.reloginEnabled)
            .putParam("ReloginSessionsCount", config.reloginSessionsCount)
            .putParam("ReloginNumberOfDays", config.reloginNumberOfDays)
            .send()
    }

    fun trackAutoLogin(error: AutoLoginException) {
        EventBuilder("AutoLogin").putErrorTypeName(error.description).putParam("IsAvailable", error.isAvailable).send()
    }

    /**
     * The state a sign-in migration starts from: the chosen method, what was loaded, and how many
     * device accounts and Yandex ids there are.
     */
    fun trackAuthorizationPrepare(
        authorized: Boolean, method: PassportMigrationManager.MigrationMethod,
        migrationContext: PassportMigrationManager.MigrationContext, accountsCount: Int, yandexIdsCount: Int,
        reloginEnabled: Boolean
    ) {
        EventBuilder("AuthorizationPrepare")
            .putParam("IsAuthorized", authorized)
            .putParam("Method", method.name)
            .putParam("DeviceLoaded", migrationContext.getDeviceLoaded())
            .putParam("MeLoaded", migrationContext.getMeLoaded())
            .putParam("AccountsCount", accountsCount)
            .putParam("YandexIdsCount", yandexIdsCount)
            .putParam("ReloginEnabled", reloginEnabled)
            .send()
    }

    /**
     * A retailer, or one shop of it (an empty shop for the whole retailer), whose favorite status
     * changed to isFavorite.
     */
    fun trackAddRetailer(retailer: Retailer, shop: Shop, isFavorite: Boolean, addType: AddType) {
        EventBuilder("AddRetailer")
            .putRetailerId(retailer.id.hex())
            .putShopId(shop.id.hex().ifEmpty { null })
            .putParam("IsFavorite", isFavorite)
            .putType(addType.name)
            .send()
    }
}
