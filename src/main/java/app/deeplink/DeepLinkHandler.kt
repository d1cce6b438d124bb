/*
 * Turns a parsed deep link into navigation. Most DeepLinkNavigator overrides build a screen
 * controller from the DeepLinkContext, mark it as a deep link and pass it to openScreen.
 * openScreen picks a target tab, then either commits one batch of router commands or hands the
 * screen to the Navigator. Some targets skip openScreen and act directly through the router, the
 * Navigator, a dialog or the handleDeepLink callback. Invalid or unavailable targets throw
 * DeepLinkError subtypes up to the caller.
 */
package app.deeplink

import android.net.Uri
import app.analytics.AnalyticsTracker
import app.auth.SettingsDestination
import app.build.AppFlags
import app.cashback.CashbackController
import app.coupons.CouponsController
import app.di.AppComponent3
import app.dialogs.LogoutDialog
import app.dialogs.ServiceWebDialog
import app.json.ExtraPropertiesMerger
import app.navigation.MainTab
import app.navigation.Navigator
import app.navigation.OpenWebViewContext
import app.payment.ServiceType
import app.receipt.ReceiptScreen
import app.util.fromJsonString
import app.util.parseEnum
import app.webapp.ConfigWebAppScreen
import app.webapp.WebAppController
import app.webpage.WebPageController
import app.widget2.WidgetReporter
import com.zennolix.android.dto.LoginCommand
import com.zennolix.android.dto.StoriesDeeplink
import com.zennolix.android.metrics.contexts.DeepLinkAdContext
import com.zennolix.android.model.barcode.ExternalScanAction
import com.zennolix.android.ui.barcodereader.BarcodeReaderController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.components.ScannerFabMenu
import com.zennolix.android.ui.common.navigation.BottomNavTabStack
import com.zennolix.android.ui.common.navigation.CalibratorTabStack
import com.zennolix.android.ui.common.navigation.SimpleRouterStack
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.home.HomeScreen
import com.zennolix.android.ui.main.ReviewLauncher
import com.zennolix.android.ui.map.MapController
import com.zennolix.android.ui.mosaic.MosaicScreen
import com.zennolix.android.ui.stories.StoryController
import navigation.LinkTarget
import navigation.Router
import deviceinfo.DeviceInfoController

/**
 * handleDeepLink re-enters deep link handling with a new uri and a closeView flag;
 * openWidgetRequest uses it for its fallback link.
 */
open class DeepLinkHandler(
    private val module: AppComponent3,
    private val navigationHelper: Navigator,
    private val parentUi: RootUi,
    private val scannerHeaderDelegate: ScannerFabMenu,
    private val handleDeepLink: (DeepLinkUri, Boolean) -> Boolean
) : DeepLinkNavigator {

    /**
     * These are shorthands for members of module, and the local names differ from the module
     * members they read. Check the right-hand side when tracing a call: for example, router is
     * module.pricesProvider.
     */
    private val moshi = module.moshi
    private val router = module.pricesProvider
    private val navigation = module.metrics
    private val configs = module.appConfigs
    private val userProfile = module.rateAppManager
    private val stackProvider = module.listsRepository
    private val cartAvailability = module.settingsModule.cache
    private val featureFlags = module.remoteConfig
    private val networkState = module.networkState

    /** Resolves the link target named by the deep link, ignoring case; null when none is given */
    private fun resolveTab(context: DeepLinkContext): LinkTarget? {
        // An empty targetStack gives null, and so does a name that matches no LinkTarget. For
        // example, "modal" matches a constant named Modal because the comparison ignores case.
        return context.deepLink.targetStack.takeIf { it.isNotEmpty() }?.let { stack ->
            LinkTarget.values().firstOrNull { it.name.equals(stack, true) }
        }
    }

    /** Encodes the deep link json and, when known, attaches the original uri as unilinkUrl */
    private fun buildUnilinkUrl(context: DeepLinkContext): String? {
        // Returns null when deepLinkJson is null or when encodeValues yields null. The merge
        // happens only when both the encoded value and originalUri exist; otherwise the encoded
        // value is returned unmerged.
        return context.deepLinkJson?.let { json ->
            val linkUrl = context.macrosResolver.encodeValues(json)
            if (linkUrl != null && context.originalUri != null) {
                val encodedDeeplink = context.macrosResolver.resolveUri(context.originalUri)
                ExtraPropertiesMerger.mergeExtraProperties(
                    linkUrl,
                    mutableMapOf<String, Any>(
                        "unilinkUrl" to encodedDeeplink
                    )
                )
            } else {
                linkUrl
            }
        }
    }

    /**
     * Central opener used by most targets. It resolves the tab, validates the slug, and then takes
     * one of two routes: it builds a router command batch, or it delegates to
     * navigationHelper.presentScreen.
     */
    private fun openScreen(context: DeepLinkContext, controller: ScreenController) {
        // routeKey exists only for WebAppController screens, so the config-based tab lookup below
        // applies only to them.
        val routeKey = (controller as? WebAppController)?.routeKey
        // A fromScreen already set on the controller wins over the context's value.
        val comment = controller.fromScreen.takeIf { it.isNotEmpty() } ?: context.fromScreen
        val controllerTab = resolveTab(context)
        // Tries to get a tab by env setting from configs
        val tab = controllerTab
            ?: routeKey?.let { configs.getConfigsByName()[it]?.settings?.environment }
            // Or uses default Current tab
            ?: LinkTarget.Current

        // The Slug tab requires a non-blank targetStackSlug. A blank slug makes it throw
        // InvalidArgumentError.
        val slug = context.deepLink.targetStackSlug
        // If slug is blank, raise an error
        if (tab == LinkTarget.Slug && slug.isBlank()) {
            throw DeepLinkError.InvalidArgumentError(context.uri)
        }
        // This is true when the stack provider already knows a stack for this controller.
        val contextStackIsRoot = stackProvider.findStackForController(controller) != null
        // The screen goes to presentScreen only when the link is external, names no tab and the
        // controller has a known stack. Every other case builds router commands here.
        if (!context.isExternal || controllerTab != null || !contextStackIsRoot) {
            // Any stack found by this slug must be a CalibratorTabStack whose root matches the
            // deep link name, otherwise the link is rejected. This means stack is non-null below
            // only in the matching case.
            val stack = stackProvider.findStackBySlug(slug)
            if (stack != null) {
                if (stack is CalibratorTabStack && stack.matchesRootName(context.deepLink.name)) {
                    // Do nothing
                } else {
                    throw DeepLinkError.InvalidArgumentError(context.uri)
                }
            }
            // All commands are collected in one builder and committed together by applyBuilder.
            // Because of this, the closeView pop and the pushes act as a single navigation step.
            val commands = router.createBuilder()
            val closeView = context.deepLink.closeView
            if (closeView) commands.pop()
            // For a Modal, the active tab is pushed first when the router already holds screens.
            // The controller is then wrapped in its own SimpleRouterStack and added only if
            // absent.
            if (tab == LinkTarget.Modal) {
                if (!router.isStackEmpty) {
                    // Switch to current tab before opening a Modal
                    stackProvider.getActiveTab()?.let { commands.push(it, comment) }
                }
                commands.pushIfAbsent(controller, SimpleRouterStack.create(controller), comment)
            } else if (tab == LinkTarget.Slug && stack != null) {
                commands.push(stack, comment)

                commands.clearAll()

                commands.replaceTopWith(controller, comment)
            } else {
                // When featureFlags.isReadyToShow() is false, the active tab is not pushed first.
                if (featureFlags.isReadyToShow())
                    stackProvider.getActiveTab()?.let { commands.push(it, comment) }
                commands.pushController(controller, comment)
            }
            // Any navigationResult travels with the batch so the target can hand a result back.
            context.navigationResult?.let { commands.setResult(it) }
            router.applyBuilder(commands)
        } else {
            navigationHelper.presentScreen(
                controller,
                comment,
                context.deepLink.closeView,
                context.navigationResult
            )
        }
    }

    /**
     * Two names open native screens. Any other name opens a ConfigWebAppScreen with the unilink
     * url, or an empty string when that url is null.
     */
    private fun handleSpecialLink(context: DeepLinkContext, name: String) {
        when (name) {
            "@zennolix/cb" -> openCashback(context)
            "@zennolix/coupons" -> openWallet(context)
            else -> {
                val url = buildUnilinkUrl(context)
                openScreen(context, ConfigWebAppScreen.create(context.deepLink, url.orEmpty()))
            }
        }
    }

    /**
     * An empty url is returned untouched instead of being parsed and resolved.
     */
    private fun resolveMacros(context: DeepLinkContext, url: String): String =
        if (url.isEmpty()) {
            url
        } else {
            context.macrosResolver.resolveUri(Uri.parse(url)).toString()
        }

    /**
     * Scanner-based targets (manual receipt entry, scanner result, scanner) call this first. It
     * throws DestinationNotExist when the scanner is disabled.
     */
    private fun checkDestinationExists(context: DeepLinkContext) {
        if (!scannerHeaderDelegate.isScannerEnabled()) {
            throw DeepLinkError.DestinationNotExist(context.uri)
        }
    }

    /** stories */

    override fun openStories(context: DeepLinkContext) {
        // The json is parsed only when present and non-empty. A missing json, an empty json or a
        // null adapter result falls back to the StoriesDeeplink() defaults.
        val json = context.deepLinkJson
        val storiesDeeplink =
            if (null != json && json.isNotEmpty()) moshi.adapter(StoriesDeeplink::class.java).fromJsonString(
                json
            ) else null
        val data = storiesDeeplink ?: StoriesDeeplink()
        val controller = StoryController().also {
            it.isDeepLink = true
            if (it.fromScreen.isEmpty()) it.fromScreen = context.fromScreen
            // An existing DeepLinkAdContext is reused as is; any other ad placement is copied
            // field by field into a new one. The same pattern recurs in the openers below.
            context.adPlacement?.let { adPlacement ->
                (adPlacement as? DeepLinkAdContext) ?: DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
            }?.let { adContext -> it.deepLinkAdContext = adContext }
            it.storyIds = data.storyUuids
            it.gradientStart = data.gradientStart
            it.gradientEnd = data.gradientEnd
            it.spinnerColor = data.spinnerColor
            it.disabledControls = data.disabledControls
        }

        openScreen(context, controller)
    }

    override fun openFnsManualEnter(context: DeepLinkContext) {
        checkDestinationExists(context)
        val receiptController = ReceiptScreen().also {
            it.isDeepLink = true
            if (it.fromScreen.isEmpty()) it.fromScreen = context.fromScreen
            context.adPlacement?.let { adPlacement ->
                (adPlacement as? DeepLinkAdContext) ?: DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
            }?.let { adContext -> it.deepLinkAdContext = adContext }
        }
        openScreen(context, receiptController)
    }

    override fun openSettings(context: DeepLinkContext) {
        // A type that does not parse into SettingsDestination opens AppDetails.
        val destination = context.deepLink.type.parseEnum<SettingsDestination>()

        navigationHelper.openAccount(destination ?: SettingsDestination.AppDetails)
    }

    override fun openCashback(context: DeepLinkContext) {
        val cashbackController = CashbackController().also {
            it.isDeepLink = true
            if (it.fromScreen.isEmpty()) it.fromScreen = context.fromScreen
            context.adPlacement?.let { adPlacement ->
                (adPlacement as? DeepLinkAdContext) ?: DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
            }?.let { adContext -> it.deepLinkAdContext = adContext }
            // The unilink url becomes the screen's initial route only when buildUnilinkUrl returns
            // non-null.
            buildUnilinkUrl(context)?.let { url -> it.setInitialRoute(url) }
        }
        openScreen(context, cashbackController)
    }

    /** barcode scanner */

    override fun openScannerResult(context: DeepLinkContext, upload: Boolean) {
        checkDestinationExists(context)

        val deepLink = context.deepLink
        // An empty strategy becomes null before it reaches ScannerResult.
        val strategy = deepLink.strategy.takeIf { it.isNotEmpty() }

        val controller = BarcodeReaderController().also {
            it.isDeepLink = true
            if (it.fromScreen.isEmpty()) it.fromScreen = context.fromScreen
            context.adPlacement?.let { adPlacement ->
                (adPlacement as? DeepLinkAdContext) ?: DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
            }?.let { adContext -> it.deepLinkAdContext = adContext }
            it.isNeedShowHelp = deepLink.showHelp
            // upload selects UploadCheck; otherwise the result is passed as ScannerResult together
            // with the optional strategy.
            it.scanAction = if (upload) {
                ExternalScanAction.DeepLink.UploadCheck(deepLink.result)
            } else {
                ExternalScanAction.DeepLink.ScannerResult(deepLink.result, strategy)
            }
        }
        // This path bypasses openScreen, so no tab resolution happens. With closeView set, the pop
        // and push are committed as one batch.
        if (deepLink.closeView) {
            val commands = router.createBuilder()
            commands.pop()
            commands.pushController(controller, context.fromScreen)
            router.applyBuilder(commands)
        } else {
            router.pushController(controller, context.fromScreen)
        }
    }

    override fun openFeedback(context: DeepLinkContext) {
        val deepLinkJsonArgs = context.deepLinkJsonArgs
        // A form_url from the json args overrides the url from buildRedirectUrl.
        val formUri = deepLinkJsonArgs?.get("form_url") ?: userProfile.buildRedirectUrl()
        var formQueryParams: Map<String, String> = userProfile.getPlaceholders()
        if (null != deepLinkJsonArgs) {
            // Remaining args become query params after the control keys are removed and each value
            // is run through macro substitution. They override placeholders with the same key.
            // Example: {form_url: X, topic: a} opens X with the placeholders plus
            // topic=substitute(a).
            val dynamicArgs = deepLinkJsonArgs.toMutableMap()
            listOf(
                "closeView",
                "fromScreen",
                "form_url"
            )
                .forEach {
                    dynamicArgs.remove(it)
                }
            val dynamicFormParams: MutableMap<String, String> = mutableMapOf()
            dynamicArgs
                .forEach { entry ->
                    dynamicFormParams[entry.key] = context.macrosResolver.substitute(entry.value)
                }
            formQueryParams = formQueryParams.toMutableMap().apply { putAll(dynamicFormParams) }
        }

        // The pop happens before the uri is opened.
        if (context.deepLink.closeView) {
            router.pop()
        }

        navigationHelper.openUri(userProfile.buildUri(formUri, formQueryParams))
    }

    override fun openWidgetRequest(context: DeepLinkContext) {
        // A slug that does not parse into WidgetType throws InvalidArgumentError.
        val widgetType = context.deepLink.slug.parseEnum<WidgetReporter.WidgetType>()
            ?: throw DeepLinkError.InvalidArgumentError(context.uri)

        val fallbackUrl = context.deepLink.fallbackUrl

        // The fallback link is handled only when the pin request returns false and a fallback
        // exists. It keeps the original isExternal flag and closeView.
        if (!cartAvailability.requestPinWidget(widgetType) && fallbackUrl.isNotEmpty())
            handleDeepLink(DeepLinkUri(fallbackUrl, context.isExternal), context.deepLink.closeView)
    }

    override fun openDeviceInfo(context: DeepLinkContext) {
        val catalog = DeviceInfoController()
        catalog.isDeepLink = true
        if (catalog.fromScreen.isEmpty()) catalog.fromScreen = context.fromScreen
        (context.adPlacement as? DeepLinkAdContext) ?: run {
            val adPlacement = context.adPlacement
            if (adPlacement != null) {
                DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
            } else {
                null
            }
        }?.let {
            catalog.deepLinkAdContext = it
        }
        catalog.fromScreen = context.fromScreen
        openScreen(context, catalog)
    }

    override fun openMosaic(context: DeepLinkContext) {
        val deepLink = context.deepLink
        // A blank slug is rejected before the screen is built.
        val slug = deepLink.slug.takeIf { it.isNotBlank() }
            ?: throw DeepLinkError.InvalidArgumentError(context.uri)

        val mosaicScreen = MosaicScreen()
        mosaicScreen.promoScreenName = deepLink.promoScreenName
        mosaicScreen.backgroundColor = deepLink.backgroundColor
        mosaicScreen.arrowBackColor = deepLink.arrowBackColor
        mosaicScreen.headerTitle = deepLink.headerTitle
        // The screen receives the slug both through openBySlug and through pageSlug.
        mosaicScreen.openBySlug(slug)
        mosaicScreen.pageSlug = slug
        mosaicScreen.isDeepLink = true
        if (mosaicScreen.fromScreen.isEmpty()) mosaicScreen.fromScreen = context.fromScreen
        context.adPlacement?.let { adPlacement ->
            (adPlacement as? DeepLinkAdContext) ?: DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
        }?.let { mosaicScreen.deepLinkAdContext = it }
        openScreen(context, mosaicScreen)
    }

    override fun openLocate(context: DeepLinkContext) {
        val controller = GeoPickerScreenFactory.createGeoPicker(module, context).also {
            it.isDeepLink = true
            if (it.fromScreen.isEmpty()) it.fromScreen = context.fromScreen
            context.adPlacement?.let { adPlacement ->
                (adPlacement as? DeepLinkAdContext) ?: DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
            }?.let { adContext -> it.deepLinkAdContext = adContext }
        }
        openScreen(context, controller)
    }

    override fun openScanner(context: DeepLinkContext) {
        checkDestinationExists(context)
        // The whole context is passed to openBySlug instead of a built controller.
        navigationHelper.openBySlug(context, context.fromScreen)
    }

    override fun openWallet(context: DeepLinkContext) {
        val coupons = CouponsController().also {
            it.isDeepLink = true
            if (it.fromScreen.isEmpty()) it.fromScreen = context.fromScreen
            context.adPlacement?.let { adPlacement ->
                (adPlacement as? DeepLinkAdContext) ?: DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
            }?.let { adContext -> it.deepLinkAdContext = adContext }
            buildUnilinkUrl(context)?.let { url -> it.setInitialRoute(url) }
        }
        openScreen(context, coupons)
    }

    override fun openEats(context: DeepLinkContext): Boolean {
        // Eats links throw when the eats flow is unavailable. The result is false when no dialog
        // manager can be reached through the activity.
        if (!module.shoppingCartStore.eatsFlow.isAvailable) {
            throw DeepLinkError.DestinationNotExist(context.uri)
        }

        return module.activityProvider.activity?.mainUi?.toolbar?.dialogManager?.let {
            // A missing type defaults to EATS. A type that does not parse into ServiceType throws,
            // and this happens only after a dialog manager was found.
            val serviceType = (context.deepLink.type.takeIf { type -> type.isNotEmpty() } ?: ServiceType.EATS.name)
                .parseEnum<ServiceType>()
                ?: throw DeepLinkError.InvalidArgumentError(context.uri)

            // An empty path is passed to the dialog as null.
            val path = context.deepLink.path.takeIf { p -> p.isNotEmpty() }

            it.showDialog(
                ServiceWebDialog(module, serviceType, path, context)
            )
            true
        } == true
    }

    /**
     * The returned value is whatever handleLogin reports. A missing or empty json gives a default
     * LoginCommand.
     */
    override fun openAuth(context: DeepLinkContext): Boolean =
        navigationHelper.handleLogin(
            context,
            context.deepLinkJson?.takeIf { it.isNotEmpty() }?.let {
                moshi.adapter(LoginCommand::class.java).fromJsonString(it)
            } ?: LoginCommand())

    override fun openSystemPermission(context: DeepLinkContext) {
        val deepLink = context.deepLink

        // Only the reviewApi name has an effect; it logs the source and then requests a review.
        // Other names are ignored.
        if (deepLink.name == "reviewApi") {
            module.metrics.onReviewApi(deepLink.source)
            ReviewLauncher.requestReview(module.activityProvider)
        }
    }

    override fun openMain(context: DeepLinkContext) {
        val activeTab = stackProvider.getActiveTab()

        // The scroll target is applied only when a non-blank block is given and the active tab's
        // screenKey equals the name Router derives for HomeScreen.
        if (!context.deepLink.scrollToBlock.isBlank() && activeTab?.screenKey() == Router.nameOf(HomeScreen::class.java)) {
            module.shoppingListStore.selectBlockSlug(context.deepLink.scrollToBlock)
        }

        // If both sides are null, they count as equal, and the method also returns here.
        if (router.currentEntry?.stack?.currentScreenName() == activeTab?.currentScreenName()) {
            // The active tab is already shown
            return
        }
        // A plain openScreen on the Navigator with true, not this class's openScreen.
        navigationHelper.openScreen(context.fromScreen, true, context.deepLink.closeView)
    }

    override fun openWebApp(context: DeepLinkContext): Boolean =
        context.deepLink.name.ifEmpty { null }?.let {
            handleSpecialLink(context, it)
            true
        } ?: false

    override fun openWebComponent(context: DeepLinkContext): Boolean =
        when (context.deepLink.component) {
            "cashback" -> {
                openCashback(context)
                true
            }

            "wallet" -> {
                openWallet(context)
                true
            }

            "lompakko" -> {
                handleSpecialLink(context, "@zennolix/lompakko")
                true
            }

            else -> false
        }

    override fun openReturn(context: DeepLinkContext) {
        // Without closeView this link does nothing.
        if (context.deepLink.closeView) {
            router.pop()
        }
    }

    override fun openWebView(context: DeepLinkContext) {
        // Both url and shareUrl are macro-resolved; an empty value stays empty.
        val url = resolveMacros(context, context.deepLink.url)
        val controller = WebPageController().also {
            it.isDeepLink = true
            if (it.fromScreen.isEmpty()) it.fromScreen = context.fromScreen
            context.adPlacement?.let { adPlacement ->
                (adPlacement as? DeepLinkAdContext) ?: DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
            }?.let { adContext -> it.deepLinkAdContext = adContext }
            it.url = url
            it.shareUrl = resolveMacros(context, context.deepLink.shareUrl)
            it.shareText = context.deepLink.shareText
            it.setBottomNavVisibleExclusive(context.deepLink.showTabBar)
        }
        // A type that does not parse into OpenMode means Browser.
        val openMode = context.deepLink.type.parseEnum<OpenMode>() ?: OpenMode.Browser
        if (openMode == OpenMode.FullScreen) {
            controller.setFullScreenExclusive(true)
        }
        // Any mode other than Browser tracks the open and shows the in-app page at once.
        if (openMode != OpenMode.Browser) {
            navigation.trackWebViewOpen(url,
                OpenWebViewContext(context),
                AnalyticsTracker.OpenWebViewType.INNER
            )
            openScreen(context, controller)
        } else {
            // In Browser mode, tracking and the in-app page sit in the lambda given to openLink,
            // so whether and when they run depends on openLink.
            navigationHelper.openLink(
                Uri.parse(controller.url),
                context
            ) {
                navigation.trackWebViewOpen(url,
                    OpenWebViewContext(context),
                    AnalyticsTracker.OpenWebViewType.INNER
                )
                openScreen(context, controller)
            }
        }
    }

    override fun openLogout(context: DeepLinkContext) {
        // Outside debug builds, this target throws DestinationNotExist.
        if (!AppFlags.isDebug) throw DeepLinkError.DestinationNotExist(context.uri)
        parentUi.toolbar.dialogManager.showDialog(
            LogoutDialog(
                userProfile,
                parentUi.activity.resources
            )
        )
    }

    override fun openMap(context: DeepLinkContext) {
        val info = context.deepLink
        val mapController = MapController.create(info).also {
            it.isDeepLink = true
            if (it.fromScreen.isEmpty()) it.fromScreen = context.fromScreen
            context.adPlacement?.let { adPlacement ->
                (adPlacement as? DeepLinkAdContext) ?: DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
            }?.let { adContext -> it.deepLinkAdContext = adContext }
        }
        // These commands are committed before openScreen commits its own batch, which also does
        // the closeView pop.
        val commands = router.createBuilder()
        // When the router is empty, an empty batch is committed before openScreen.
        if (!router.isStackEmpty) {
            // Switch to current tab before opening a Screen from another Tab
            stackProvider.getActiveTab()?.let { commands.push(it, context.fromScreen) }
        }
        router.applyBuilder(commands)
        openScreen(context, mapController)
    }

    override fun openShoppingList(context: DeepLinkContext) {
        // The cart tab stack itself is the controller passed to openScreen.
        val controller = BottomNavTabStack(MainTab.Cart)
            .openFrom(context.fromScreen)
            .also {
                it.isDeepLink = true
                if (it.fromScreen.isEmpty()) it.fromScreen = context.fromScreen
                context.adPlacement?.let { adPlacement ->
                    (adPlacement as? DeepLinkAdContext) ?: DeepLinkAdContext(adPlacement.id, adPlacement.itemId2, adPlacement.offset, adPlacement.kind)
                }?.let { adContext -> it.deepLinkAdContext = adContext }
            }
        openScreen(context, controller)
    }

}
