/*
 * Builds and serves the home screen's mosaic content as a query-driven presenter. UI callbacks and
 * the config, auth, badge, locale, search and block-repository streams each change a HomeQuery
 * counter or action, or call notifyChanged. loadData compares the requested query with resultQuery
 * to choose one of three paths: replace div items, rebuild the current items, or run a full load
 * (loadPage, then applyPage, then findBlockPosition). The result is stored in content, which the
 * view reads through getContent and consumePendingScroll. The lock guards appearDelayMillis, the
 * content reset in loadAppearDelay, and pendingScroll; onStart must set the appear delay before it
 * reloads the region so that the reload waits for it.
 */
package com.zennolix.android.model

import android.app.Activity
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import app.auth.LoginProvider
import app.build.AppEnvironment
import app.build.AppFlags
import app.analytics.AnalyticsTracker
import app.home.mosaic.ViewAttachController
import app.location.LocationFacade
import app.location2.LoadState
import app.mosaic.BlockHolder
import app.mosaic.BlockItem
import app.mosaic.BlockLoader
import app.mosaic.BlockProvider
import app.mosaic.MosaicBlock
import app.mosaic.MosaicPageMapper
import app.mosaic.MosaicPageLoader as MosaicRepository
import app.mosaic.MosaicTarget as NavigationType
import app.mosaic2.BlocksCallback
import app.mosaic2.CachedPageRepository
import app.mosaic2.MosaicBlockListener
import app.mosaic2.MosaicPageLoader
import app.mosaic2.MosaicPageView
import app.mosaic2.MosaicScrollToBlock
import app.mosaic2.MosaicScrollToBlockAction
import app.mosaic2.execute
import app.recycler.RecyclerContent
import app.recycler.RecyclerContentListener
import app.catalog.location.AttemptLimiter
import app.catalog.location.CatalogClickHandler
import app.catalog.location.DeepLinkOpener
import app.catalog.location.HomeContentAppearContext
import app.catalog.location.MainScreenMetricsReporter
import app.catalog.location.RetryLimiter
import app.auth2.AuthLauncher
import app.auth2.LoginPromptGate
import app.auth2.LoginScreenListener
import app.suggest.SuggestRepository
import app.util.CrashLogger as DebugLog
import app.util.LastValueDelegate
import app.util.LocaleTracker
import app.util.describeThrowable as describe
import navigation.Router
import navigation.TabStackHolder
import promo.PromoCache
import ads.AdDelegate
import ads.AdItem
import ads.AdItemFactory
import ads.AdLoadListener
import ads.AdManager
import ads.BannerAd2
import ads.BannerAd
import ads.BannerAdItem
import ads.HiddenAdFilter
import ads.ScreenAdCache
import ads.ScreenAdFinder
import ads.AdFilter
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.mosaic.MosaicPage
import com.zennolix.android.model.util.RecyclerContentPresenterDelegate
import com.zennolix.android.model.webapp.WebAppTabBadges
import com.zennolix.android.ui.common.base.BaseScreenView
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.MosaicStoriesBinding
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.PromoSlotAd
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.home.CatalogBinding
import com.zennolix.android.ui.home.CucumberBinding
import com.zennolix.android.ui.home.allshops.AllShopsBinding
import com.zennolix.android.ui.home.header.HeaderProfileConfig
import com.zennolix.android.ui.home.header.StickyAdHomeConfig
import com.zennolix.android.ui.retailers.RetailerCatalogsController
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Constructor parameters that are not kept as fields are used only by the field initializers and
 * the init subscriptions; scheduler and a fresh HomeQuery go to AsyncQueryPresenter. Each
 * implemented interface callback either forwards to a delegate or changes a field of currentQuery.
 */
class MainScreenPresenter(
    scheduler: Scheduler,
    badgeCoordinator: WebAppTabBadges,
    private val env: AppEnvironment,
    private val prefs: Prefs,
    private val experiments: ExperimentsStore,
    private val router: Router,
    private val adRepo: PromoCache,
    mainPresenter: MainPresenter,
    authPresenter: AuthPresenter,
    authViewDelegate: LoginPromptGate,
    private val searchInteractor: SearchBarProvider,
    private val configs: Configs,
    adsLoaderFactory: AdManager.AdManagerFactory,
    private val metrics: AnalyticsTracker,
    private val locationFacade: LocationFacade,
    mosaicRepository: MosaicRepository,
    private val routerStackManager: TabStackHolder,
    private val mosaicDivRepository: BlockLoader,
    mosaicNativeRepository: BlockProvider,
    private val historySuggestionsUseCase: SuggestRepository,
    authChanges: Observable<Boolean>,
    private val adLoadDelegate: ScreenAdCache,
    acceptLanguageProvider: LocaleTracker
) : AsyncQueryPresenter<HomeQuery>(HomeQuery(), scheduler), LoginScreenListener, MosaicBlockListener,
    MosaicPageView, RecyclerContentListener, AdLoadListener, BlocksCallback, AttemptLimiter {

    /**
     * The "MainScreen" metrics loader is passed into adsLoader and also receives bind failures
     * from onAdLoadFailed.
     */
    private val mainAdsLoader = adsLoaderFactory.createLoaderMetrics("MainScreen")
    private val adsLoader = adsLoaderFactory.createManager(mainAdsLoader)
    /**
     * Holds every subscription made in init.
     */
    private val subscriptions = CompositeDisposable()
    private val mosaicMetrics = MainScreenMetricsReporter(metrics)
    private val catalogDelegate = CatalogClickHandler()
    /**
     * Sentinel state: isInitialContent compares by identity, so every reset must assign this exact
     * instance, not a new empty RecyclerAppearParams.
     */
    private val emptyContent =
        RecyclerAppearParams(RecyclerContent.empty, HomeContentAppearContext())
    /**
     * Guards appearDelayMillis, the content reset in loadAppearDelay, and reads and writes of
     * pendingScroll.
     */
    private val lock = Any()
    private val blockMapper =
        MosaicPageMapper(prefs, mosaicDivRepository, CachedPageRepository(mosaicNativeRepository))
    /**
     * Registers notifyChanged as the catalog load-state callback; getPostHandle exposes the
     * returned handle.
     */
    private val postHandle = mainPresenter.observeCatalogsLoadState(::notifyChanged)
    /**
     * The current screen state, replaced by loadData and applyPage and reset to emptyContent by
     * updateRegionQuery, loadAppearDelay and requestReload.
     */
    private var content = emptyContent

    /**
     * Outside dev builds, prefs.mosaicPageSlug is ignored and only the configured page slug is
     * used.
     */
    private val isDev = AppFlags.IS_DEV
    private val adsComposer = AdItemFactory(adsLoader, adRepo)
    private val hiddenAdFilter = HiddenAdFilter()
    private val cucumberDelegate = DeepLinkOpener()
    private val authDelegate = AuthLauncher(router, "MainScreen", authPresenter, authViewDelegate)
    private val recyclerDelegate = RecyclerContentPresenterDelegate()
    private val nativeViewBinder = ViewAttachController(mosaicNativeRepository)
    private val mosaicPageLoader = MosaicPageLoader(env, mosaicRepository, mosaicDivRepository)
    /**
     * Backs hasAttemptsLeft and recordAttempt; onStart resets it.
     */
    private val appearController = RetryLimiter()

    var isNeedUpdateProfileConfig: Boolean by LastValueDelegate(false)
    var isNeedShowAppBarHint: Boolean by LastValueDelegate(false)
        private set
    /**
     * Last coupons badge count seen, or null when no badge targets that tab; equal repeats are
     * ignored.
     */
    private var couponsBadgeCount: Int? = null
    /**
     * Set in loadAppearDelay and consumed once by sleepAppearDelay, which zeroes it, so only one
     * load after each change waits.
     */
    private var appearDelayMillis = 0L

    /**
     * Written by loadData on the loading path and read and cleared by consumePendingScroll; both
     * happen under lock.
     */
    @Volatile
    private var pendingScroll: MosaicScrollToBlock? = null
    /**
     * Slug of a requested block not yet found in the loaded pages. resolveScrollAction carries it
     * into paging queries, and findBlockPosition returns null rather than NO_POSITION while it is
     * set.
     */
    private var pendingBlockSlug: String? = null
    /**
     * True from attach until onCleared; requestReload only acts while this is false.
     */
    private var viewAttached = false
    private var refreshDivBlock = false
    /**
     * Set by the language stream and consumed with getAndSet in onConfigChanged, so one locale
     * change forces at most one region reload.
     */
    private val localeChanged = AtomicBoolean(false)

    /**
     * Last loaded page, including any injected allShopsV2 block; loadPage returns it unchanged
     * when neither the page action nor the block search changed.
     */
    private var currentPage: MosaicPage? = null

    /**
     * Block repository and badge updates bump updateViewModCount and so cause a full load. Search
     * bar and history updates only call notifyChanged. Config changes may reload the region, and
     * language changes only raise localeChanged for the next config check.
     */
    init {
        subscriptions.add(badgeCoordinator.observeBadges().subscribe { onBadgesChanged(it) })
        subscriptions.add(searchInteractor.getSearchBarUpdates().subscribe { notifyChanged() })
        subscriptions.add(mosaicDivRepository.updatesStream.subscribe { updateViewModCount() })
        subscriptions.add(mosaicNativeRepository.getUpdates().subscribe { updateViewModCount() })
        subscriptions.add(authChanges.subscribe { onAuthChanged(it) })
        subscriptions.add(configs.observeState().subscribe { onConfigChanged() })
        subscriptions.add(historySuggestionsUseCase.updates.subscribe { notifyChanged() })
        subscriptions.add(acceptLanguageProvider.getLanguageChanges().subscribe {
            localeChanged.set(true)
        })
    }

    /**
     * Uses the first AllShopsItem in the current content. If there is none, every value below is
     * null, so a default RetailerCatalogsController is pushed.
     */
    fun openAllShops(parentUi: RootUi, retailerTag: String) {
        val allShopsItem = content.recyclerContent
            .items.firstOrNull { it is AllShopsBinding.AllShopsItem }
                as? AllShopsBinding.AllShopsItem
        val allShopsParams = allShopsItem?.params
        val retailersCardsPerType = allShopsParams?.retailersCardsPerType
        val retailersCollections = allShopsItem?.data?.retailersCollections
        // The deeplink is used only when the type is DEEPLINK; any other type falls through to the
        // controller even if a link is set.
        val navigationDeeplink = allShopsItem?.params?.navigationDeeplink?.takeIf {
            allShopsItem.params.type == NavigationType.DEEPLINK
        }
        if (!navigationDeeplink.isNullOrEmpty()) {
            parentUi.bottomBar.handleUri(DeepLinkUri(navigationDeeplink), false, null, null)
        } else {
            // create receives the item's collections and the caller's retailerTag; without
            // collections an empty controller is pushed, with cardCountPerType applied in both
            // cases if given.
            val retailerCatalogsController = if (retailersCollections != null) {
                RetailerCatalogsController.create(retailersCollections, retailerTag)
            } else {
                RetailerCatalogsController()
            }
            retailersCardsPerType?.let {
                retailerCatalogsController.cardCountPerType = it
            }
            router.pushController(retailerCatalogsController, "MainScreen")
        }
    }

    /**
     * Maps a block slug to the adapter index of its first item, or of the first later block that
     * has items. Example: blocks [a, b, c] with slug b and items [a-item, c-item]: b matches
     * nothing, c matches at index 1, so the result is MosaicScrollToBlock(1). Returns null when
     * there is no page or no later block has items.
     */
    private fun findBlockPosition(content: RecyclerAppearParams, blockSlug: String): MosaicScrollToBlock? {
        val appearContext = content.appearContext
        val page = appearContext.mosaicPage ?: return null
        val blocks = page.blocks
        val topBlockIndex = blocks.indexOfFirst { it.slug == blockSlug }
        // A slug missing from the page yields NO_POSITION when nothing is pending. While
        // pendingBlockSlug is set it yields null, so pendingScroll stays empty until a later page
        // holds the block.
        if (topBlockIndex == -1) {
            return if (pendingBlockSlug == null) {
                MosaicScrollToBlock(RecyclerView.NO_POSITION)
            } else null
        }
        val items = content.recyclerContent.items
        var contentPosition = RecyclerView.NO_POSITION
        // the first following block that has items on screen gives the position
        for (pos in topBlockIndex until blocks.size) {
            if (contentPosition != RecyclerView.NO_POSITION) break
            val block = blocks[pos]
            // any stops at the first match, so itemPosition ends equal to that item's index; with
            // no match it reaches items.size but exists is false and the value is dropped.
            var itemPosition = 0
            val exists = items.any {
                if (isSameBlock(it, block.slug)) {
                    true
                } else {
                    itemPosition++
                    false
                }
            }
            if (exists) {
                contentPosition = itemPosition
            }
        }
        return if (contentPosition == RecyclerView.NO_POSITION) null
        else MosaicScrollToBlock(contentPosition)
    }

    /**
     * Ads, placeholders and any other item types never match a block.
     */
    private fun isSameBlock(item: Any, slug: String): Boolean = when (item) {
        is BlockHolder -> item.id == slug
        is BlockItem -> item.block.slug == slug
        else -> false
    }

    /**
     * The experiment value is in seconds: 3 gives 3000 ms. A null value or one below 1 leaves both
     * the delay and the content untouched.
     */
    private fun loadAppearDelay() {
        val appearDelay = ExperimentsStore.getLoadingDelay(experiments)
        if (appearDelay != null && appearDelay >= 1) {
            synchronized(lock) {
                appearDelayMillis = TimeUnit.SECONDS.toMillis(appearDelay.toLong())
                // при изменении эксперимента переформировываем состояние
                content = emptyContent
            }
            if (isAttached && isDoingQuery) {
                notifyChanged()
            }
            // Requests the load that sleepAppearDelay will hold back.
            updateViewModCount()
        }
    }

    /**
     * A non-blank pref wins only in dev builds; otherwise the first configured main-screen mosaic
     * slug is used, or "" if there is none. onConfigChanged and loadNextPage repeat this
     * expression and must be kept in step with it.
     */
    private fun resolveRegionSlug(): String {
        val pageSlug = prefs.mosaicPageSlug.let { if (it.isBlank() || !isDev) null else it }
        return pageSlug ?: configs.getSettings()?.mosaicForMainScreen?.firstOrNull() ?: ""
    }

    /**
     * Clears content to the sentinel and refreshes the page action with the resolved slug, keeping
     * its versionId and experimentId.
     */
    private fun updateRegionQuery() {
        content = emptyContent
        val query = currentQuery
        val pageAction = currentQuery.pageAction
        val pageSlug = resolveRegionSlug()
        val newQuery = query.copy(pageAction = pageAction.refresh(pageSlug, pageAction.versionId, pageAction.experimentId))
        setQuery(newQuery)
    }

    /**
     * Only when the repository reports failed keys and some items are on screen does this change
     * divBlocksUpdateAction. loadData then replaces just those items instead of doing a full load.
     */
    private fun refreshDivBlocks() {
        val updatedBlockKeys = mosaicDivRepository.getFailedKeys()
        if (!updatedBlockKeys.isEmpty() && content.recyclerContent.items.isNotEmpty()) {
            updateQuery(
                currentQuery.copy(
                    divBlocksUpdateAction = currentQuery.divBlocksUpdateAction.updateStaleItemKeys(updatedBlockKeys)
                )
            )
        }
    }

    /**
     * Reacts only when the coupons count actually changes, for example 2 to 3; null to null does
     * nothing. The reload is skipped while any tab's current screen is the coupons screen.
     */
    private fun onBadgesChanged(badges: List<WebAppTabBadges.Badge>) {
        val badgeCount = badges.find { it.tabSlug == "@zennolix/coupons" }?.badgeCount
        if (badgeCount != couponsBadgeCount) {
            couponsBadgeCount = badgeCount
            val couponsTab = routerStackManager.tabs.find { it.currentScreenName() == "@zennolix/coupons" }
            if (couponsTab == null) {
                updateViewModCount()
            }
        }
    }

    /**
     * Reloads the region when the configured slug differs from the loaded one, or when the locale
     * changed. An empty configured slug never triggers a reload.
     */
    private fun onConfigChanged() {
        val currentRegionId =
            prefs.mosaicPageSlug.let { if (it.isBlank() || !isDev) null else it }
                ?: configs.getSettings()?.mosaicForMainScreen?.firstOrNull() ?: ""
        val loadedRegionId = currentQuery.pageAction.pageSlug
        // The || short-circuits, so localeChanged is read and cleared only when the slug is
        // unchanged.
        if (loadedRegionId != currentRegionId || localeChanged.getAndSet(false)) {
            if (currentRegionId.isEmpty()) return
            updateRegionQuery()
        }
    }

    /**
     * Every repository call is guarded by a field of query differing from resultQuery, so a query
     * that repeats the shown one does no repository work here.
     */
    private fun applyPage(query: HomeQuery, page: MosaicPage) {
        // сбрасываем состояние
        if (query.refreshDivBlockAction != resultQuery.refreshDivBlockAction) {
            mosaicDivRepository.invalidateBlock(query.refreshDivBlockAction.blockId)
        }
        if (query.refreshDivEmptyItemsModCount != resultQuery.refreshDivEmptyItemsModCount) {
            mosaicDivRepository.invalidateAll()
        }
        // With native blocks enabled, only a new fetchBlocksAction (from deliverBlocks) runs.
        // Otherwise a div page load follows a view or promo counter bump or a page action change.
        if (ExperimentsStore.isNativeBlocksEnabled(experiments)) {
            // загружаем нативные блоки
            if (query.fetchBlocksAction != resultQuery.fetchBlocksAction) {
                mosaicDivRepository.execute(query.fetchBlocksAction)
            }
        } else if (
            query.updateViewModCount != resultQuery.updateViewModCount
            || query.updatePromoModCount != resultQuery.updatePromoModCount
            || query.pageAction != resultQuery.pageAction
        ) {
            // загружаем div блоки
            mosaicDivRepository.loadPage(page)
        }
        // A StoriesItem with a negative offset gets its 1-based position in the
        // placeholder-expanded list: at index 2 it gets offset 3.
        val pageItems = mosaicPageLoader.withPlaceholders(
            blockMapper.buildPageItems(page)
        ).mapIndexed { index, pageItem ->
            if (pageItem is MosaicStoriesBinding.StoriesItem && pageItem.storiesBlockOffset < 0) {
                withBlockOffset(pageItem, index + 1)
            } else {
                pageItem
            }
        }
        // эксперимент с задержкой отображения экрана
        sleepAppearDelay()
        // If REMOTE_AD_WAIT is false the wait always happens. If it is true, the wait happens only
        // when the config flag is exactly true; a missing setting counts as false.
        val needWaitAds =
            !AppFlags.REMOTE_AD_WAIT || configs.getSettings()?.lessyAdsMainWaitLoadEnabled == true
        if (needWaitAds) {
            adLoadDelegate.awaitLoading(Promo.Screen.main)
        }
        // The wait finishes before buildRecyclerContent, so ads are merged afterwards.
        val appearContext = HomeContentAppearContext(page)
        val recyclerContent = buildRecyclerContent(pageItems)
        content = RecyclerAppearParams(recyclerContent, appearContext)
    }

    /**
     * Blocks the loading thread. It does nothing while detached, and it reads and zeroes the delay
     * under lock, so a 2 s delay makes only the first load after it was set sleep 2000 ms.
     */
    @WorkerThread
    private fun sleepAppearDelay() {
        if (!isAttached) return
        val delayMillis = synchronized(lock) {
            appearDelayMillis.also { appearDelayMillis = 0L }
        }
        if (delayMillis < 1) return
        if (DebugLog.isLoggingEnabled()) {
            val logMsg = "waitAppearDelayExperiment, delayMillis=$delayMillis"
            Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + logMsg)
        }
        Thread.sleep(delayMillis)
    }

    /**
     * The new auth value is not used: while attached, the profile header flag is recomputed from
     * experiments and a full load is requested.
     */
    private fun onAuthChanged(@Suppress("UNUSED_PARAMETER") isAuthorized: Boolean) {
        if (isAttached) {
            isNeedUpdateProfileConfig = ExperimentsStore.findProfileHeaderValue(experiments) != null
            updateViewModCount()
        }
    }

    /**
     * Builds ad slides for the selected city from the page items, drops ads hidden via
     * onAdAttached, merges them into the items, and lets recyclerDelegate compute the diff.
     */
    private fun buildRecyclerContent(items: List<Any>): RecyclerContent {
        val ads = hiddenAdFilter.filterHidden(
            adsComposer.buildSlides(createLocationParams(), items)
        )
        val merged = adsComposer.merge(items, ads, createLocationParams())
        return recyclerDelegate.computeDiff(merged)
    }

    private fun RecyclerAppearParams.withContent(
        recyclerContent: RecyclerContent = this.recyclerContent,
        appearContext: HomeContentAppearContext = this.appearContext
    ) = RecyclerAppearParams(recyclerContent, appearContext)

    /**
     * Decides whether the next load must search for a block. With no page yet, the slug is
     * returned only if the scroll action changed. With a page that has more pages and a changed
     * action, it is returned only if the block is absent. In every other case, including the last
     * page, the result is null.
     */
    private fun resolveBlockSlug(page: MosaicPage?, query: HomeQuery): String? {
        val nextAction = query.scrollToBlockAction
        val currentAction = resultQuery.scrollToBlockAction
        val nextSlug = nextAction.blockSlug
        return if (page == null) {
            if (nextAction == currentAction) null
            else nextSlug
        } else if (page.next != null && nextAction != currentAction) {
            val isNextPresent = page.blocks.any { it.slug == nextSlug }
            if (isNextPresent) null else nextSlug
        } else null
    }

    /**
     * pendingBlockSlug is set before loading and cleared only when the loader reports no failure,
     * so a failed search keeps the slug for the next paging query.
     */
    private fun loadPage(query: HomeQuery): MosaicPage? {
        val currentPage = currentPage
        val pageAction = query.pageAction
        val pageActionCurrent = resultQuery.pageAction
        val blockSlug = resolveBlockSlug(currentPage, query)
        pendingBlockSlug = blockSlug
        if (currentPage != null && pageAction == pageActionCurrent && blockSlug == null) {
            return currentPage
        }
        // Any Throwable is logged and turned into null, which loadData shows as error content.
        var page = try {
            mosaicPageLoader.loadPage(pageAction, pageActionCurrent, blockSlug)
        } catch (e: Throwable) {
            if (DebugLog.isLoggingEnabled()) {
                val logMsg = e.describe()
                Log.e("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + logMsg)
            }
            null
        } ?: return null

        if (!mosaicPageLoader.isPageLoadFailed()) {
            pendingBlockSlug = null
        }
        // Puts an allShopsV2 block first when the pref is on; the id check prevents a second copy
        // on reloads of the same page.
        if (prefs.showAllShopsV2 && page.blocks.none { it.id == "allShopsV2" }) {
            page = page.copy(
                blocks = listOf(
                    MosaicBlock("allShopsV2", "native", "allShopsV2", null, null, 1)
                ) + page.blocks
            )
        }
        // Caching the page after injection keeps the extra block when loadPage later reuses
        // currentPage.
        this.currentPage = page
        return page
    }

    /**
     * Returns null when there is no sticky config, when the banner cannot be created, or when the
     * composer does not return a BannerAd.
     */
    fun getStickyAdHeader(): StickyAdHomeConfig? {
        val config = configs.getSettings()?.stickyAdConfig ?: return null
        val data = BannerAd2.CreationContext(Promo.Direct(), emptyMap())
        val ad = BannerAdItem.create(data, config.banner) ?: return null
        val bannerAd = adsComposer.create(ad, 0) as? BannerAd<*> ?: return null

        return StickyAdHomeConfig(AdDelegate(bannerAd), config.scrollAdOffset)
    }

    /**
     * Resets per-visit state: metrics, history suggestions, and ads hidden during the last visit.
     * It then registers the main screen for ads and requests a full load before the base attach
     * runs.
     */
    override fun attach(view: BaseScreenView) {
        viewAttached = true
        nativeViewBinder.attachView(view)
        mosaicMetrics.reset()
        historySuggestionsUseCase.reset()
        adLoadDelegate.setCurrentScreen(Promo.Screen.main)
        hiddenAdFilter.clearHidden()
        updateViewModCount()
        super.attach(view)
    }

    /**
     * After the view state is cleared this allows requestReload, queues a refresh of failed div
     * blocks, and drops the recycler diff state.
     */
    override fun onCleared() {
        super.onCleared()
        viewAttached = false
        refreshDivBlocks()
        recyclerDelegate.setState(null)
    }

    /**
     * Ends any pending auth flow and releases the main-screen ad slot taken in attach.
     */
    override fun detach(view: BaseScreenView) {
        super.detach(view)
        authDelegate.onAuthFlowEnded()
        adLoadDelegate.releaseScreen(Promo.Screen.main)
    }

    /**
     * Only one path runs per query. Example: if only divBlocksUpdateAction differs, the shown
     * items are patched; if updateViewModCount also differs, the copy comparison fails and a full
     * load runs.
     */
    override fun loadData(query: HomeQuery) {
        // only the div blocks changed: update the items already shown
        if (query.divBlocksUpdateAction != resultQuery.divBlocksUpdateAction
            && query.copy(divBlocksUpdateAction = resultQuery.divBlocksUpdateAction) == resultQuery
        ) {
            val updatedBlockKeys = query.divBlocksUpdateAction.staleItemKeys
            val items = blockMapper.replaceBlockItems(content.recyclerContent.items, updatedBlockKeys)
            content = content.withContent(recyclerContent = recyclerDelegate.computeDiff(items))
            return
        }
        // only a rebuild was requested: rebuild from the items already shown
        if (query.rebuildContentModCount != resultQuery.rebuildContentModCount
            && query.copy(rebuildContentModCount = resultQuery.rebuildContentModCount) == resultQuery
        ) {
            val items = content.recyclerContent.items
            content = content.withContent(recyclerContent = recyclerDelegate.computeDiff(items))
            return
        }
        // Full load path: the status is cleared here and set again by showLoadError if the page
        // cannot be loaded.
        historySuggestionsUseCase.reset()
        loadStatus = AsyncQueryPresenter.QueryStatus.NONE
        // Ads are preloaded only when the diff counter changed, which requestReload and
        // loadNextPage do.
        if (query.updateContentDiffModCount != resultQuery.updateContentDiffModCount) {
            adLoadDelegate.preload(Promo.Screen.main)
        }
        val page = loadPage(query)
        if (page == null) {
            content = emptyContent.withContent(appearContext = HomeContentAppearContext(isMosaicLoadFailed = true))
            showLoadError()
            return
        }
        applyPage(query, page)
        // Also re-runs while an earlier scroll target is still unread; findBlockPosition may
        // return null and clear it.
        if (query.scrollToBlockAction != resultQuery.scrollToBlockAction || pendingScroll != null) {
            synchronized(lock) { pendingScroll = findBlockPosition(content, query.scrollToBlockAction.blockSlug) }
        }
        // A block named by onBlockUpdated is reloaded after the page has been applied.
        if (currentQuery.retryLoadMosaicDivBlock != resultQuery.retryLoadMosaicDivBlock) {
            mosaicDivRepository.reloadBlock(currentQuery.retryLoadMosaicDivBlock.blockId)
        }
    }

    /**
     * Offline devices get OFFLINE; online ones get INTERNET, since the failure came from the load
     * itself.
     */
    private fun showLoadError() {
        loadStatus = if (env.isOnline) AsyncQueryPresenter.QueryStatus.INTERNET else AsyncQueryPresenter.QueryStatus.OFFLINE
    }

    /**
     * The appear delay is read first so that the load requested by updateRegionQuery waits for it;
     * after that the attempt limiter starts over.
     */
    fun onStart() {
        loadAppearDelay()
        updateRegionQuery()
        appearController.reset()
    }

    /**
     * Resets appearance metrics and requests a full load through loadNextPage.
     */
    fun onScreenHidden() {
        mosaicMetrics.reset()
        loadNextPage()
    }

    fun isInitialContent(): Boolean {
        return content === emptyContent
    }

    fun isExperimentEnabled(): Boolean {
        return ExperimentsStore.isLessyEnabled(experiments)
    }

    /**
     * Whether the device's real location is known: it is found only with the location permission
     * (AndroidLocationSource requests nothing without it).
     */
    val isGeoAuthorized: Boolean
        get() = locationFacade.getCurrentLocation() != null

    /**
     * The home screen comes back while the location is known: the region page follows the configs
     * loaded for it meanwhile, as on a config change.
     */
    fun checkGeoLocationPermission() = onConfigChanged()

    /** The location permission changed: the page is loaded again for the region. */
    fun reconnectToService() = updateRegionQuery()

    fun requestReload() {
        // This only acts while viewAttached is false, which onCleared sets. Bumping the diff
        // counter makes the next loadData reload the screen's ads.
        if (!viewAttached) {
            updateQuery(
                currentQuery
                    .copy(updateContentDiffModCount = currentQuery.updateContentDiffModCount + 1)
            )
            // Content goes back to the sentinel, so isInitialContent is true until the reload
            // stores new content.
            content = emptyContent
        }
    }

    override fun startAuth(activity: Activity, authMethod: LoginProvider) {
        authDelegate.start(activity, authMethod)
    }

    override fun startAuthForBlock(activity: Activity, accountId: Long, authMethod: LoginProvider) {
        authDelegate.startForAccount(activity, accountId, authMethod)
    }

    override fun onCatalogClick(parentUi: RootUi, item: CatalogBinding.CatalogItem) {
        catalogDelegate.handleClick(parentUi, item)
    }

    override fun onCucumberClick(parentUi: RootUi, item: CucumberBinding.CompilationItem) {
        cucumberDelegate.openDeepLink(parentUi, item)
    }

    fun onContentAppeared(appearContext: HomeContentAppearContext, items: List<Any>) {
        mosaicMetrics.reportContentAppear(appearContext, items)
    }

    fun onContentError(appearContext: HomeContentAppearContext, error: AsyncQueryPresenter.QueryStatus) {
        mosaicMetrics.reportLoadError(appearContext, error)
    }

    fun setRefreshDivBlock(refresh: Boolean) {
        refreshDivBlock = refresh
    }

    override fun render(recyclerContent: RecyclerContent?) {
        recyclerDelegate.setState(recyclerContent)
    }

    /**
     * Screen parameters come from the selected-city ad filter.
     */
    override val analyticsScreen: AbstractScreenParams?
        get() = createLocationParams().getScreenParams()

    override fun hasAttemptsLeft(): Boolean {
        return appearController.hasAttemptsLeft()
    }

    override fun onAuthShown() = authDelegate.onAuthShown()

    fun onLoginDialogClosed() {
        authDelegate.onLoginDialogClosed()
    }

    override fun onAdLoadFailed(ad: BannerAd<AdContent>, e: Throwable) {
        mainAdsLoader.reportBindFailure(ad, e)
    }

    /**
     * Bumps only the rebuild counter; if nothing else changed, loadData rebuilds from the shown
     * items without loading.
     */
    override fun clear() {
        setQuery(
            currentQuery.copy(
                rebuildContentModCount = currentQuery.rebuildContentModCount + 1
            )
        )
    }

    override fun recordAttempt() {
        appearController.recordAttempt()
    }

    /**
     * Advances to the next page like showPlaceholders, but without tracking or carrying a pending
     * block slug.
     */
    override fun hidePlaceholders() {
        setQuery(
            currentQuery.copy(
                pageAction = currentQuery.pageAction.nextPage()
            )
        )
    }

    fun getHistoryQuery(): String {
        return historySuggestionsUseCase.historyText
    }

    fun getPostHandle(): LoadState {
        return postHandle
    }

    fun getHistorySuggestions(): AnimatedPlaceholders {
        return historySuggestionsUseCase.placeholderState
    }

    fun getContent(): RecyclerAppearParams {
        return content
    }

    fun getAdsLoader(): AdManager {
        return adsLoader
    }

    /**
     * Bumping both counters forces a full loadData with an ad reload. Without native blocks, the
     * promo counter also triggers a div page load.
     */
    fun loadNextPage() {
        val query = currentQuery
        val updatePromoModCount = currentQuery.updatePromoModCount + 1
        val updateContentDiffModCount = currentQuery.updateContentDiffModCount + 1
        val pageAction = currentQuery.pageAction
        // Resolved like resolveRegionSlug. The scroll action carries any pending block slug, so
        // the search continues on the next load.
        val pageSlug = prefs.mosaicPageSlug
            .let { if (it.isBlank() || !isDev) null else it }
            ?: configs.getSettings()?.mosaicForMainScreen?.firstOrNull() ?: ""
        setQuery(
            query.copy(
                updatePromoModCount = updatePromoModCount,
                updateContentDiffModCount = updateContentDiffModCount,
                pageAction = pageAction.copy(pageSlug = pageSlug),
                scrollToBlockAction = resolveScrollAction(currentQuery.scrollToBlockAction)
            )
        )
    }

    /**
     * With a pending slug, the action is retargeted to it; otherwise it is returned unchanged.
     */
    private fun resolveScrollAction(action: MosaicScrollToBlockAction): MosaicScrollToBlockAction {
        val slug = pendingBlockSlug
        return if (slug != null) {
            action.updateBlockSlug(slug)
        } else action
    }

    /**
     * Changes both fields, so applyPage invalidates the named block and then every div block.
     */
    override fun onBlockShown(blockId: String) {
        setQuery(
            currentQuery.copy(
                refreshDivEmptyItemsModCount = currentQuery.refreshDivEmptyItemsModCount + 1,
                refreshDivBlockAction = currentQuery.refreshDivBlockAction.copy(blockId)
            )
        )
    }

    /**
     * Sets the scroll target and forces a full load. resolveBlockSlug makes loadPage search
     * further pages when the block is absent, and loadData then computes pendingScroll.
     */
    fun selectBlockSlug(slug: String) {
        val query = currentQuery
        val scrollVal = currentQuery.scrollToBlockAction.updateBlockSlug(slug)
        setQuery(
            query.copy(
                updateViewModCount = currentQuery.updateViewModCount + 1,
                scrollToBlockAction = scrollVal
            )
        )
    }

    fun showAppBarHint() {
        isNeedShowAppBarHint = true
        notifyChanged()
    }

    /**
     * Returns the target once; a second call returns null until loadData stores a new one.
     */
    fun consumePendingScroll(): MosaicScrollToBlock? {
        return synchronized(lock) { pendingScroll.also { pendingScroll = null } }
    }

    /**
     * Tracks the event, then advances the page action and keeps any unresolved block slug in the
     * scroll action.
     */
    override fun showPlaceholders() {
        metrics.trackEvent("loadMoreDivBlocks", null)
        setQuery(
            currentQuery.copy(
                pageAction = currentQuery.pageAction.nextPage(),
                scrollToBlockAction = resolveScrollAction(currentQuery.scrollToBlockAction)
            )
        )
    }

    /**
     * Tracks the click, then names the block in retryLoadMosaicDivBlock so the next loadData
     * reloads it.
     */
    override fun onBlockUpdated(block: MosaicBlock, index: Int) {
        metrics.trackBlockItemClick(block.id, block.slug, index)

        updateQuery(
            currentQuery.copy(
                retryLoadMosaicDivBlock = currentQuery.retryLoadMosaicDivBlock.copy(block.id)
            )
        )
    }

    /**
     * applyPage runs the fetch only when native blocks are enabled.
     */
    override fun deliverBlocks(blocks: List<MosaicBlock>) {
        setQuery(
            currentQuery.copy(
                fetchBlocksAction = currentQuery.fetchBlocksAction.withBlocks(blocks)
            )
        )
    }

    /**
     * The hidden ad is filtered out by the next buildRecyclerContent, which the counter bump
     * triggers.
     */
    override fun onAdAttached(ad: AdItem<*>) {
        hiddenAdFilter.hideAd(ad)
        // обновляем состояние
        updateViewModCount()
    }

    fun getAdsItems(): List<AdItem<PromoSlotAd>> {
        return ScreenAdFinder(adRepo).findAdsFor(createLocationParams())
    }

    /**
     * Turns the stub pref off and forces a full load.
     */
    fun hideAppBarHint() {
        prefs.isMosaicStubEnabled = false
        updateViewModCount()
    }

    /**
     * Main full-load trigger. Without native blocks, it also makes applyPage load the div page.
     */
    private fun updateViewModCount() {
        setQuery(
            currentQuery.copy(
                updateViewModCount = currentQuery.updateViewModCount + 1
            )
        )
    }

    /**
     * Null when the experiments hold no profile header value; otherwise built with the stored
     * avatar link and auth state.
     */
    fun getHeaderConfig(): HeaderProfileConfig? {
        return ExperimentsStore.findProfileHeaderValue(experiments)?.let {
            HeaderProfileConfig(prefs.zennolixAvatarLink, it, prefs.isAuthorized)
        }
    }

    fun getSearchBar(): CalibratorResponse.SearchBar? = searchInteractor.getSearchBar()

    /**
     * Filters ads by the selected city name, or by "" when no city is selected.
     */
    internal fun createLocationParams(): AdFilter {
        return AdFilter.CityPromoAdFilter(
            locationFacade.selectedCity?.name.orEmpty()
        )
    }

    /**
     * Copies the stories item with only its offset replaced.
     */
    private fun withBlockOffset(blockItem: MosaicStoriesBinding.StoriesItem, blockOffset: Int) =
        MosaicStoriesBinding.StoriesItem(blockItem.homeStories, blockOffset, blockItem.id, blockItem.placeholderParamsProvider)

}
