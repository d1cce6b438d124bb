/*
 * Gathers the web app's JavaScript bridge handlers into one read-only List<JsHandler>, so callers
 * can iterate, index or search them without naming each one. The secondary constructor builds
 * every handler from the application component and the per-web-app FacadeParams. Most UI-facing
 * handlers share the same context.uiDelegate, and several JSON handlers share module.moshi. The
 * primary constructor stores the handlers and packs them into the private handlers list. get and
 * size read only that list, and AbstractList builds iteration, contains and indexOf on top of
 * those two methods. Nothing is reassigned after construction, so the list's contents stay fixed
 * for the object's lifetime.
 */
package com.zennolix.android.model.webapp.handler

import app.analytics.ErrorReporter
import app.datasync2.DataSyncHandler
import app.di.AppComponent3
import app.webview.JsHandler
import com.zennolix.android.model.webapp.FacadeFactory
import com.zennolix.android.model.webapp.handler.barcode.BarcodeHandler
import com.zennolix.android.model.webapp.handler.barcode.BarcodeScannerHandler
import com.zennolix.android.model.webapp.handler.payment.PaymentHandler
import io.reactivex.schedulers.Schedulers
import placeholders.PlaceHolderPermissionFilter
import webapp.uihandlers.BrightnessHandler
import webapp.uihandlers.LockScrollHandler
import webapp.uihandlers.LogoutHandler
import webapp.uihandlers.UnlockScrollHandler

/**
 * Because this is a data class, equals, hashCode and toString are generated from the 38
 * constructor properties and replace AbstractList's element-based versions. Equality therefore
 * holds only against another DefaultJsHandlers with equal properties, never against a plain List
 * holding the same handlers, and toString prints property names rather than list brackets. copy
 * re-runs the primary constructor, so the handlers list is rebuilt with any replacement; for
 * example, copy(readyHandler = other) yields a list whose index 1 is other. Passing one instance
 * for two parameters is not rejected, and it then appears twice in the list.
 */
data class DefaultJsHandlers(
    private val dataApiUrlHandler: JsHandler,
    private val readyHandler: JsHandler,
    private val barcodeHandler: JsHandler,
    private val storageHandler: JsHandler,
    private val authUrlHandler: JsHandler,
    private val userAuthHandler: JsHandler,
    private val analyticsHandler: JsHandler,
    private val brightnessHandler: JsHandler,
    private val userLogoutHandler: JsHandler,
    private val lockScrollHandler: JsHandler,
    private val unlockScrollHandler: JsHandler,
    private val networkStatusHandler: JsHandler,
    private val resolveMacrosHandler: JsHandler,
    private val cartItemCountHandler: JsHandler,
    private val unsentReceiptNumberHandler: JsHandler,
    private val userTokenHandler: JsHandler,
    private val inAppJsHandler: JsHandler,
    private val cartHandler: JsHandler,
    private val pubSubHandler: JsHandler,
    private val showImeHandler: JsHandler,
    private val visibilityHandler: JsHandler,
    private val badgeHandler: JsHandler,
    private val paymentHandler: JsHandler,
    private val favoriteHandler: JsHandler,
    private val dataSyncHandler: JsHandler,
    private val pulseHistogramsHandler: JsHandler,
    private val manifestHandler: JsHandler,
    private val mapLocateHandler: JsHandler,
    private val splCartHandler: JsHandler,
    private val scannerHandler: JsHandler,
    private val sendReceiptHandler: JsHandler,
    private val clipboardWriteTextHandler: JsHandler,
    private val appShareHandler: JsHandler,
    private val mapSelectHandler: JsHandler,
    private val saveCatalogVisitHandler: JsHandler,
    private val systemPermissionsHandler: JsHandler,
    private val widgetHandler: WidgetInfoHandler,
    private val cyraVikHandler: CyraVikWebHandler
) : AbstractList<JsHandler>() {

    // Builds the default handler set from the app module and the web app context.
    constructor(module: AppComponent3, context: FacadeFactory.FacadeParams) : this(
        readyHandler = ReadyHandler,
        dataApiUrlHandler = ApiUrlHandler(context.config),
        barcodeHandler = BarcodeHandler(context.uiDelegate),
        storageHandler = StorageHandler(module.networkMonitor, module.networkState),
        authUrlHandler = AuthUrlHandler(module.featureFlags),
        userAuthHandler = AuthTokenHandler(module.featureFlags),
        analyticsHandler = AnalyticsEventHandler(module.metrics, context.uiDelegate),
        brightnessHandler = BrightnessHandler(context.uiDelegate),
        userLogoutHandler = LogoutHandler(
            module.rateAppManager,
            module.featureFlags,
            context.uiDelegate
        ),
        lockScrollHandler = LockScrollHandler(context.uiDelegate),
        unlockScrollHandler = UnlockScrollHandler(context.uiDelegate),
        networkStatusHandler = NetworkStatusHandler(module.environment),
        resolveMacrosHandler = MacrosResolveHandler(
            errorReporter = ErrorReporter,
            jsonConverter = module.networkState,
            placeholderResolver = module.macrosEngine,
            resolveMacrosErrorProvider = PlaceHolderPermissionFilter(
                module.activityProvider,
                module.prefs
            )
        ),
        cartItemCountHandler = CartItemCountHandler(
            cartInteractor = module.sharedDataStore.catalogRepo,
            jsonConverter = module.networkState
        ),
        unsentReceiptNumberHandler = UnsentChecksHandler(
            receiptInteractor = module.favoritesStore
        ),
        userTokenHandler = TokenHandler(module.prefs),
        inAppJsHandler = InAppJsHandler(
            moshi = module.moshi,
            config = context.config,
            metrics = module.metrics,
            uiDelegate = context.uiDelegate,
            activityProvider = module.activityProvider,
            inAppDialogMapper = module.coreModule.dialogsIceCreamMachine
        ),
        cartHandler = CartHandler(
            cartModule = module.sharedDataStore,
            jsonConverter = module.networkState,
            schedulerProvider = module.schedulerProvider
        ),
        pubSubHandler = PubSubHandler(
            tag = context.tag,
            eventBus = module.webAppLoader,
            pubSubLocationDelegate = module.cartManager,
            uiDelegate = context.uiDelegate
        ),
        showImeHandler = ShowKeyboardHandler(
            uiDelegate = context.uiDelegate
        ),
        visibilityHandler = VisibilityStatusHandler(),
        badgeHandler = BadgeHandler(module.webAppEngine),
        paymentHandler = PaymentHandler(module.moshi, module.paymentCoordinator),
        favoriteHandler = FavoriteHandler(module.moshi, module.webAppSessionStore),
        dataSyncHandler =
            DataSyncHandler(
                module.environment,
                Schedulers.io(),
                module.cartStore,
                module.cartSync
            ),
        pulseHistogramsHandler = HistogramHandler,
        manifestHandler = WebAppsHandler(module.appConfigs),
        mapLocateHandler = MapLocateHandler(module.moshi, context.uiDelegate),
        splCartHandler = SplCartHandler(
            cartModule = module.sharedDataStore,
            moshi = module.moshi,
            time = module.timeProvider
        ),
        scannerHandler = BarcodeScannerHandler(module.moshi, context.uiDelegate),
        sendReceiptHandler =
            SendReceiptHandler(context.uiDelegate, module.webAppLoader, module.favoritesStore),
        clipboardWriteTextHandler = ClipboardWriteTextHandler(context.uiDelegate),
        appShareHandler = ShareHandler(module.metrics, context.uiDelegate),
        mapSelectHandler = MapSelectHandler(context.uiDelegate),
        saveCatalogVisitHandler = CatalogVisitHandler(
            scheduler = Schedulers.computation(),
            catalogBadgeUseCase = module.analyticsTracker
        ),
        systemPermissionsHandler = SystemPermissionsHandler(context.uiDelegate),
        widgetHandler = WidgetInfoHandler(module.settingsModule.cache),
        cyraVikHandler = CyraVikWebHandler(
            cartModule = module.sharedDataStore,
            moshi = module.moshi
        )
    )

    // Only handlers listed here are visible through the List interface. A new constructor
    // parameter that is not added here is stored but never iterated or indexed. This list's order,
    // not the constructor's argument order, is the iteration and index order: index 0 is
    // dataApiUrlHandler, although the secondary constructor passes readyHandler first. The list is
    // built once during construction and holds 38 entries. widgetHandler and cyraVikHandler are
    // stored here only as JsHandler.
    private val handlers: List<JsHandler> = listOf(
        dataApiUrlHandler,
        readyHandler,
        barcodeHandler,
        storageHandler,
        authUrlHandler,
        userAuthHandler,
        analyticsHandler,
        brightnessHandler,
        userLogoutHandler,
        lockScrollHandler,
        unlockScrollHandler,
        networkStatusHandler,
        resolveMacrosHandler,
        cartItemCountHandler,
        unsentReceiptNumberHandler,
        userTokenHandler,
        inAppJsHandler,
        cartHandler,
        pubSubHandler,
        showImeHandler,
        visibilityHandler,
        badgeHandler,
        paymentHandler,
        favoriteHandler,
        dataSyncHandler,
        pulseHistogramsHandler,
        manifestHandler,
        mapLocateHandler,
        splCartHandler,
        scannerHandler,
        sendReceiptHandler,
        clipboardWriteTextHandler,
        appShareHandler,
        mapSelectHandler,
        saveCatalogVisitHandler,
        systemPermissionsHandler,
        widgetHandler,
        cyraVikHandler
    )

    // Delegates straight to the backing list, so index positions follow the handlers declaration:
    // get(0) is dataApiUrlHandler, get(1) is readyHandler and get(37) is cyraVikHandler. An index
    // below 0 or at least 38 is not checked here; the backing list throws an
    // IndexOutOfBoundsException or a subtype of it. AbstractList's iterator, contains and indexOf
    // all call this method, so changing it changes how every lookup behaves.
    override fun get(index: Int): JsHandler = handlers[index]

    // Recomputed on each read, but it always returns the same value because the backing list never
    // changes after construction. Iteration stops when the index reaches this value, so it must
    // stay equal to handlers.size for get to cover every entry.
    override val size: Int get() = handlers.size
}
