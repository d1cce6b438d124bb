/*
 * Builds the app's object graph once from services passed to the constructor and exposes it
 * through the AppDependencies getters. Some objects are built when the component is constructed:
 * orderRepository, cartRepository, cyraVikStore and shareobController. The others sit behind lazy
 * blocks that reach each other through the override getters, so reading one can build several. For
 * example, the first read of catalogRepo builds CartStore, and CartStore's constructor reads
 * featureFlags, which builds SyncingCartRepository first. onSessionInit registers
 * SyncingCartRepository with the session, reads its item list and hands that list to CartStore.
 */
package app.di

import android.content.Context
import android.util.Log
import app.auth2.AuthStateProvider
import app.build.AppEnvironment
import app.cart.groups.CartPageGrouper
import app.cart.groups.NewCartPresenter
import app.cart2.CartSync
import app.cart3.CartRepository
import app.cart3.CartStore
import app.cart4.CartItemFactory
import app.cart4.CartSyncCoordinator
import app.cart4.SyncingCartRepository
import app.cart5.CyraVikCounter
import app.cart5.CyraVikModule
import app.cart4.SyncingCartRepository as ExperimentsStore
import app.data.SearchOfferLoader
import app.data.ShareRepository
import app.data.ShopRepository
import app.datasync.DataSyncManager
import app.favorites.FavoritesManager
import app.recycler.PresenterExecutors
import app.session.SessionManager
import app.session.SessionObservable
import app.util.CrashLogger
import app.util.stackTraceString
import com.zennolix.android.data.CyraVikRepository
import com.zennolix.android.data.Prefs
import com.zennolix.android.data.room.ContentDatabase
import com.zennolix.android.data.room.RoomCartRepository
import com.zennolix.android.data.room.UsrDatabase
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.CartSegmentChecker
import com.zennolix.android.model.NetworkLoader as PushTokenRequest
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.api.ContentApi
import com.zennolix.android.model.api.ShareobApi
import com.zennolix.android.model.webapp.WebAppEventBus
import newcart.share.NewWelvoFenViewModel

class AppComponent(
    appContext: Context,
    env: AppEnvironment,
    time: TimeSource,
    prefs: Prefs,
    dm: PushTokenRequest,
    contentApi: ContentApi,
    shareobApi: ShareobApi,
    webAppEventBus: WebAppEventBus,
    usrDb: UsrDatabase,
    contentDb: ContentDatabase,
    contentRepository: ShopRepository,
    searchRepository: SearchOfferLoader,
    dataSyncProvider: DataSyncManager,
    schedulerProvider: PresenterExecutors,
    legalOffersDelegate: CartSegmentChecker,
    authPresenterProvider: Lazy<AuthPresenter>,
    favoritesRepositoryProvider: Lazy<FavoritesManager>,
    authorizationStateProvider: AuthStateProvider
) : AppDependencies, SessionManager.SessionInitListener {

    /**
     * Kept only so that the syncRepo getter can return it.
     */
    private val searchRepository: SearchOfferLoader = searchRepository
    /**
     * Declared before cyraVikStore, which reads it through offersRepo during construction. If
     * swapped, that read would see null.
     */
    private val cartRepository: CartSyncCoordinator = CartSyncCoordinator()
    /**
     * This must stay declared before shareobController, whose constructor reads it through
     * discountsRepo. If it were declared later, that read would return null.
     */
    private val orderRepository = CartItemFactory(dm, contentRepository)
    private val cyraVikStore = CyraVikModule(usrDb, offersRepo)

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads from onSessionInit,
     * featureFlags or CartStore's constructor still build only one instance.
     */
    private val cartPresenterProvider = lazy {
        val cartRepoImpl = CartSync(
            usrDb.cartItemDao(),
            contentApi
        )
        // discountsRepo and offersRepo are initialized at construction, so they are ready by the
        // time this block first runs.
        SyncingCartRepository(
            time,
            prefs,
            RoomCartRepository(usrDb, contentDb, contentRepository),
            dataSyncProvider,
            schedulerProvider,
            authorizationStateProvider.observeLaunchState(),
            cartRepoImpl,
            discountsRepo,
            offersRepo,
            cyraVikStore.getSyncRepository()
        )
    }

    /**
     * featureFlags is read here, so building CartStore also builds SyncingCartRepository if it
     * does not exist yet.
     */
    private val cartStoreProvider = lazy {
        CartStore(
            time,
            webAppEventBus,
            featureFlags,
            schedulerProvider,
            offersRepo
        )
    }

    /**
     * Built at construction, not lazily, and shared by checkoutProvider and searchProvider.
     */
    private val shareobController = ShareRepository(time, shareobApi, discountsRepo)

    /**
     * The first read also forces the favoritesRepositoryProvider lazy.
     */
    private val favoritesProvider = lazy {
        CartPageGrouper(time, appContext.resources, favoritesRepositoryProvider.value)
    }

    /**
     * The first read forces the CartStore, CartPageGrouper, FavoritesManager and AuthPresenter
     * lazies, and through CartStore it forces SyncingCartRepository too.
     */
    private val checkoutProvider = lazy {
        NewCartPresenter(
            schedulerProvider.presenterScheduler,
            webAppEventBus,
            offersRepo,
            authorizationStateProvider.observeAuthChanges(),
            appContext.resources,
            catalogRepo,
            legalOffersDelegate,
            favoritesRepositoryProvider.value,
            favorites,
            time,
            shareobController,
            env,
            authPresenterProvider.value
        )
    }

    /**
     * A plain lambda, not a lazy. Each call reads favorites and catalogRepo, so the first
     * analyticsRepo read can build CartPageGrouper, CartStore and SyncingCartRepository.
     */
    private val searchProvider = {
        // Shares shareobController with the cart presenter. Each read builds a new view model, so
        // each shared-list screen has its own result and attach state.
        NewWelvoFenViewModel(
            schedulerProvider.presenterScheduler,
            appContext.resources,
            shareobController,
            favorites,
            catalogRepo
        )
    }

    override fun onSessionInit(sessionLifecycle: SessionObservable) {
        // Registers the observer before getAll runs, on the same instance that featureFlags
        // returns.
        sessionLifecycle.addObserver(cartPresenterProvider.value)
        val experiments =
            try {
                featureFlags.getAll()
            } catch (e: Throwable) {
                val logger = CrashLogger
                // Logs only when CrashLogger allows it. The tag comes from the stack of a newly
                // created Throwable, not from e.
                if (logger.isLoggingEnabled()) {
                    val message = "failed to initialize cartRepository: " + stackTraceString(e)
                    Log.e(
                        "Lessy",
                        logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
                    )
                }
                // Falls back to an empty list so that setItems below still runs.
                emptyList()
            }
        // This is the first read of cartStoreProvider unless some other getter has already built
        // CartStore.
        cartStoreProvider.value.setItems(experiments)
    }

    /**
     * The getters below, but analyticsRepo, return the same instance on each read, and the
     * lazy-backed ones defer construction until first use.
     */
    private val favorites: CartPageGrouper
        get() = favoritesProvider.value

    override val discountsRepo: CartItemFactory
        get() = orderRepository

    override val catalogRepo: CartRepository
        get() = cartStoreProvider.value

    /**
     * Calls into cyraVikStore on every read. Whether the same counter comes back each time depends
     * on CyraVikModule.
     */
    override val searchRepo: CyraVikCounter
        get() = cyraVikStore.getCounter()

    override val analyticsRepo: NewWelvoFenViewModel
        get() = searchProvider()

    override val offersRepo: CartSyncCoordinator
        get() = cartRepository

    /**
     * Reading this getter forces cartPresenterProvider.
     */
    override val featureFlags: ExperimentsStore
        get() = cartPresenterProvider.value

    override val experimentsStore: NewCartPresenter
        get() = checkoutProvider.value

    override val syncRepo: SearchOfferLoader
        get() = searchRepository

    /**
     * Calls into cyraVikStore on every read, the same way searchRepo does.
     */
    override val cartRepo: CyraVikRepository
        get() = cyraVikStore.getSyncedRepository()
}
