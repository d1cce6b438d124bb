/*
 * MosaicPresenter turns a MosaicPageQuery into a MosaicState that holds the placed ads, the
 * recycler content and an appear context. Most event handlers only build a changed copy of
 * currentQuery and pass it to setQuery. loadData then compares that query field by field with
 * resultQuery to decide what work to do. Two narrow branches reuse the current items and return
 * early. Otherwise it loads the page, checks the leading div block, runs block-loader actions,
 * maps blocks, merges ads and diffs the result. Subscriptions made in init live in disposables
 * until dispose, not until detach.
 */
package app.mosaic2

import io.reactivex.Scheduler
import android.app.Activity
import android.util.Log
import app.analytics.AnalyticsTracker
import app.auth.LoginProvider
import app.auth2.AuthLauncher
import app.auth2.LoginScreenListener
import app.build.AppEnvironment
import app.catalog.location.CatalogClickHandler
import app.catalog.location.DeepLinkOpener
import app.endpoints.EndpointsRepository
import app.home.mosaic.ViewAttachController
import app.mosaic.BlockLoader
import app.mosaic.BlockProvider
import app.mosaic.MosaicBlock
import app.mosaic.MosaicPageLoader
import app.mosaic.MosaicPageMapper
import promo.PromoCache
import app.recycler.RecyclerContent
import app.recycler.RecyclerContentListener
import app.util.CrashLogger
import rd.ThrowableFormatter
import ads.AdFilter
import ads.AdItem
import ads.AdItemFactory
import ads.AdLoadListener
import ads.AdManager
import ads.BannerAd
import ads.BannerAdMetrics
import ads.HiddenAdFilter
import ads.ScreenAdCache
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.AbstractScreenParams
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.Experiments
import com.zennolix.android.model.mosaic.MosaicPage
import com.zennolix.android.model.util.RecyclerContentPresenterDelegate
import com.zennolix.android.ui.common.base.BaseScreenView
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.home.CatalogBinding
import com.zennolix.android.ui.home.CucumberBinding

/**
 * Starts from an empty MosaicPageQuery on the given scheduler. The presenter is itself a
 * Disposable, so whoever owns it must call dispose to end the repository subscriptions.
 */
class MosaicPresenter(
    scheduler: Scheduler,
    val adsLoader: AdManager,
    private val promoScreen: Promo.Screen,
    adRepository: PromoCache,
    private val env: AppEnvironment,
    private val prefs: Prefs,
    private val metrics: AnalyticsTracker,
    private val experiments: Experiments,
    // loaders
    repository: MosaicPageLoader,
    private val divRepository: BlockLoader,
    nativeRepository: BlockProvider,
    private val endpointsRepository: EndpointsRepository,
    // delegates
    private val catalogClickDelegate: CatalogClickHandler,
    private val compilationClickDelegate: DeepLinkOpener,
    private val authViewPresenterDelegate: AuthLauncher,
    private val adLoadDelegate: ScreenAdCache,
    private val adsLoaderMetrics: BannerAdMetrics
) : AsyncQueryPresenter<MosaicPageQuery>(MosaicPageQuery(), scheduler), io.reactivex.disposables.Disposable,
    LoginScreenListener, MosaicBlockListener, MosaicPageView, RecyclerContentListener,
    AdLoadListener, BlocksCallback {

    /**
     * An immutable snapshot that is always replaced whole. Partial updates go through copyState.
     */
    class MosaicState(
        val ads: List<AdItem<*>>,
        val recyclerContent: RecyclerContent,
        val appearContext: MosaicPageAppearContext
    )

    // delegates
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Computes diffs of item lists against the content that render last handed it.
     */
    private val recyclerContentDelegate = RecyclerContentPresenterDelegate()
    /**
     * Receives the view in attach.
     */
    private val nativeAdsDelegate = ViewAttachController(nativeRepository)

    // loaders
    private val mosaicLoader = app.mosaic2.MosaicPageLoader(env, repository, divRepository)

    // processors
    private val blocksMapper = MosaicPageMapper(
        prefs = prefs,
        divRepository = divRepository,
        nativeRepository = CachedPageRepository(nativeRepository),
    )
    /**
     * Builds ad slides for a screen filter and merges them into the content items.
     */
    private val adsPlacer = AdItemFactory(adsLoader, adRepository)
    /**
     * Remembers ads hidden after onAdAttached and filters them out of later placements. attach
     * clears it.
     */
    private val adsHolder = HiddenAdFilter()

    /**
     * The reset base for failed loads and for onNextPage. Failure results copy it with a flag, so
     * they never carry ads or items.
     */
    private val initialState = MosaicState(emptyList(), RecyclerContent.empty, MosaicPageAppearContext())

    var state = initialState
        private set

    /**
     * Any update from either repository bumps updateViewModCount through refreshState. No early
     * branch matches that field, so a full loadData pass runs.
     */
    init {
        disposables.add(divRepository.updatesStream.subscribe { refreshState() })
        disposables.add(nativeRepository.getUpdates().subscribe { refreshState() })
    }

    /**
     * Clears hidden ads before refreshing, so ads hidden on the previous attach can be placed
     * again.
     */
    override fun attach(view: BaseScreenView) {
        nativeAdsDelegate.attachView(view)
        adLoadDelegate.setCurrentScreen(promoScreen)
        adsHolder.clearHidden()
        refreshState()
        super.attach(view)
    }

    /**
     * After clearing, this may queue a stale-items query if the block loader reports failed keys.
     */
    override fun onCleared() {
        super.onCleared()
        syncBlocksState()
    }

    /**
     * Detach ends the auth flow and releases the promo screen, but the repository subscriptions
     * stay alive.
     */
    override fun detach(view: BaseScreenView) {
        super.detach(view)
        authViewPresenterDelegate.onAuthFlowEnded()
        adLoadDelegate.releaseScreen(promoScreen)
    }

    /**
     * Turns the stub pref off, then requests a reload.
     */
    fun dismissPromoBanner() {
        prefs.isMosaicStubEnabled = false
        refreshState()
    }

    override fun loadData(query: MosaicPageQuery) {
        // True only when staleDivItemsAction is the sole changed field. For example, if only that
        // action changed, the copy equals resultQuery and the current items are patched without
        // loading. If getPageAction also changed, the copy differs and the full path runs.
        if (query.staleDivItemsAction != resultQuery.staleDivItemsAction && query.copy(staleDivItemsAction = resultQuery.staleDivItemsAction) == resultQuery) {
            // display failed blocks
            val failedKeys = query.staleDivItemsAction.staleItemKeys
            val modifiedItems = blocksMapper.replaceBlockItems(
                items = state.recyclerContent.items,
                itemKeys = failedKeys,
            )
            val recyclerContent = recyclerContentDelegate.computeDiff(modifiedItems)
            state = state.copyState(recyclerContent = recyclerContent)
            return
        }

        // The same "only this field changed" test, used by clear() to recompute the diff of the
        // current items.
        if (query.updateContentDiffModCount != resultQuery.updateContentDiffModCount && query.copy(updateContentDiffModCount = resultQuery.updateContentDiffModCount) == resultQuery) {
            // only the content diff was requested
            val recyclerContent = recyclerContentDelegate.computeDiff(state.recyclerContent.items)
            state = state.copyState(recyclerContent = recyclerContent)
            return
        }

        // updatePromoModCount is bumped by onFilterApplied and onNextPage.
        val shouldUpdatePromo = query.updatePromoModCount != resultQuery.updatePromoModCount
        if (shouldUpdatePromo) {
            adLoadDelegate.preload(promoScreen)
        }

        // Gets both the new and the previous page action. Any Throwable becomes null, and it is
        // logged only when CrashLogger enables logging.
        val page = try {
            mosaicLoader.loadPage(query.getPageAction, resultQuery.getPageAction)
        } catch (e: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = ThrowableFormatter.format(e)
                Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
            }
            null
        }

        // A failed load drops all ads and items and sets isPageLoadFailed.
        if (page == null) {
            state = initialState.copyState(appearContext = MosaicPageAppearContext(isPageLoadFailed = true))
            return
        }

        // reportLoadingError maps isRequiredBlockMissing to "LoadingFailedMosaicFirstBlock".
        if (!isPageRenderable(page)) {
            state = initialState.copyState(appearContext = MosaicPageAppearContext(isRequiredBlockMissing = true))
            return
        }

        // Each of these block actions runs only when its field changed since the last processed
        // query. Loads triggered by unrelated fields do not repeat them.
        if (query.refreshDivBlockAction != resultQuery.refreshDivBlockAction) {
            divRepository.invalidateBlock(query.refreshDivBlockAction.blockId)
        }

        if (query.retryLoadBlockAction != resultQuery.retryLoadBlockAction) {
            divRepository.reloadBlock(query.retryLoadBlockAction.blockId)
        }

        // onBlockShown bumps this count every time, so each shown block also triggers
        // invalidateAll.
        if (query.refreshDivEmptyItemsModCount != resultQuery.refreshDivEmptyItemsModCount) {
            divRepository.invalidateAll()
        }

        // The experiment chooses between query-driven fetching, fed by deliverBlocks, and loading
        // the whole page.
        if (Experiments.isMosaicUseBlockQueryEnabled(experiments)) {
            if (query.fetchBlocksAction != resultQuery.fetchBlocksAction) {
                divRepository.execute(query.fetchBlocksAction)
            }
        } else {
            divRepository.loadPage(page)
        }

        // Blocks are mapped to items first, and placeholders are added to that list.
        val pageItems = mosaicLoader.withPlaceholders(blocksMapper.buildPageItems(page))
        val placedAds: List<AdItem<*>>
        var contentItems = pageItems

        val promoParams = buildPromoParams()

        // Ads are placed only for a known promo screen. The merge is skipped when every slide was
        // filtered out as hidden.
        if (promoParams != null) {
            adLoadDelegate.awaitLoading(promoScreen)
            val ads = adsPlacer.buildSlides(promoParams, contentItems)
            placedAds = adsHolder.filterHidden(ads)
            contentItems = if (placedAds.isNotEmpty()) adsPlacer.merge(contentItems, placedAds, promoParams) else contentItems
        } else {
            placedAds = emptyList()
        }

        val context = MosaicPageAppearContext(page = page)
        val recyclerContent = recyclerContentDelegate.computeDiff(contentItems)
        val mosaicState = MosaicState(placedAds, recyclerContent, context)
        state = mosaicState
    }

    /**
     * The unknown screen maps to null, which turns ad placement off.
     */
    internal fun buildPromoParams(): AdFilter.ScreenAdFilter? {
        // unknown maps to null, which turns ad placement off.
        val actual = promoScreen.takeIf { it != Promo.Screen.unknown }
        return actual?.let(AdFilter::ScreenAdFilter)
    }

    /**
     * This and showPlaceholders both advance getPageAction to the next page. showPlaceholders also
     * tracks "loadMoreDivBlocks".
     */
    override fun hidePlaceholders() {
        val newAction = currentQuery.getPageAction.nextPage()
        setQuery(currentQuery.run { copy(getPageAction = newAction) })
    }

    override fun showPlaceholders() {
        metrics.trackEvent("loadMoreDivBlocks", null)
        val newAction = currentQuery.getPageAction.nextPage()
        setQuery(currentQuery.run { copy(getPageAction = newAction) })
    }

    /**
     * In loadData, retryLoadBlockAction leads to reloadBlock for this block id.
     */
    override fun onBlockUpdated(block: MosaicBlock, index: Int) {
        metrics.trackBlockReloadClick(block.id, block.slug, index)
        val newAction = currentQuery.retryLoadBlockAction.updateBlockId(block.id)
        setQuery(currentQuery.copy(retryLoadBlockAction = newAction))
    }

    /**
     * Bumping the promo count makes loadData preload promo ads alongside the refreshed page
     * action.
     */
    fun onFilterApplied(pageSlug: String, type: String?, filterQuery: String?) {
        setQuery(currentQuery.run {
            val newAction = copy(
                updatePromoModCount = updatePromoModCount + 1,
                getPageAction = getPageAction.refresh(pageSlug, type, filterQuery)
            )
            newAction
        })
    }

    /**
     * Only acts while detached. It resets state, so a reattached view starts empty.
     */
    fun onNextPage() {
        if (!isAttached) {
            setQuery(currentQuery.copy(updatePromoModCount = currentQuery.updatePromoModCount + 1))
            state = initialState
        }
    }

    override fun onBlockShown(blockId: String) {
        setQuery(currentQuery.run {
            val newAction = currentQuery.refreshDivBlockAction.updateBlockId(blockId)
            val newModCount = currentQuery.refreshDivEmptyItemsModCount.plus(1)
            copy(refreshDivEmptyItemsModCount = newModCount, refreshDivBlockAction = newAction)
        })
    }

    /**
     * Hides the ad first, so the refreshed load filters it out.
     */
    override fun onAdAttached(ad: AdItem<*>) {
        adsHolder.hideAd(ad)
        refreshState()
    }

    /**
     * Offline takes priority over the missing-block case, and the generic error comes last.
     */
    fun reportLoadingError(context: MosaicPageAppearContext) {
        val error = when {
            !env.isOnline -> "NoInternetConnection"
            context.isRequiredBlockMissing -> "LoadingFailedMosaicFirstBlock"
            else -> "LoadingFailedMosaic"
        }
        val event = metrics.EventBuilder("ErrorAppear")
        event.putScreenName("Unknown")
        event.putErrorTypeName(error)
        event.send()
    }

    /**
     * Used only when the block-query experiment is on.
     */
    override fun deliverBlocks(blocks: List<MosaicBlock>) {
        val newAction = currentQuery.fetchBlocksAction.withBlocks(blocks)
        setQuery(currentQuery.run { copy(fetchBlocksAction = newAction) })
    }

    /**
     * Stores the view's shown content as the base for the next computeDiff.
     */
    override fun render(recyclerContent: RecyclerContent?) {
        recyclerContentDelegate.setState(recyclerContent)
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    /**
     * Fields that are not passed keep their current values.
     */
    private fun MosaicState.copyState(
        ads: List<AdItem<*>> = this.ads,
        recyclerContent: RecyclerContent = this.recyclerContent,
        appearContext: MosaicPageAppearContext = this.appearContext
    ) = MosaicState(ads, recyclerContent, appearContext)

    private fun refreshState() {
        setQuery(currentQuery.run { copy(updateViewModCount = updateViewModCount + 1) })
    }

    override fun onAdLoadFailed(ad: BannerAd<AdContent>, e: Throwable) {
        adsLoaderMetrics.reportBindFailure(ad, e)
    }

    /**
     * Routes to the diff-only branch of loadData.
     */
    override fun clear() {
        setQuery(currentQuery.run { copy(updateContentDiffModCount = updateContentDiffModCount + 1) })
    }

    /**
     * Queues a query only when there are failed keys and the current state has items. Otherwise
     * nothing happens.
     */
    private fun syncBlocksState() {
        val staleKeys = divRepository.getFailedKeys()
        if (staleKeys.isNotEmpty()) {
            val pageItems = state.recyclerContent.items
            if (pageItems.isNotEmpty()) {
                val newAction = currentQuery.staleDivItemsAction.updateStaleItemKeys(staleKeys)
                setQuery(currentQuery.copy(staleDivItemsAction = newAction))
            }
        }
    }

    override fun onAuthShown() = authViewPresenterDelegate.onAuthShown()

    override fun startAuthForBlock(activity: Activity, accountId: Long, authMethod: LoginProvider) = authViewPresenterDelegate.startForAccount(activity, accountId, authMethod)

    override fun startAuth(activity: Activity, authMethod: LoginProvider) = authViewPresenterDelegate.start(activity, authMethod)

    override val analyticsScreen: AbstractScreenParams? get() = null

    /**
     * No separator is inserted. For example, a mosaicUrl of "…/" and the slug "home" give
     * "…/pages/home", so mosaicUrl must end with a slash.
     */
    fun pageUrl(pageSlug: String): String {
        return "${endpointsRepository.currentEnvironment.mosaicUrl}pages/$pageSlug"
    }

    /**
     * Only the first block is checked. An empty page, or one whose first block is not of type
     * "div", counts as renderable. A leading div block needs a fresh result in the block loader.
     */
    private fun isPageRenderable(page: MosaicPage): Boolean {
        return when (val block = page.blocks.firstOrNull()?.takeIf { it.type == "div" }) {
            null -> true // no leading div block
            else -> divRepository.hasFreshResult(block)
        }
    }

    override fun onCucumberClick(parentUi: RootUi, item: CucumberBinding.CompilationItem) = compilationClickDelegate.openDeepLink(parentUi, item)

    override fun onCatalogClick(parentUi: RootUi, item: CatalogBinding.CatalogItem) = catalogClickDelegate.handleClick(parentUi, item)
}
