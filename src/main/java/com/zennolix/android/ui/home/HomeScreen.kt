/*
 * Builds the home screen as one recycler list. Many block and ad bindings share one adapter, and a
 * content presenter, a metrics attacher, an ad floater and a header delegate work around the same
 * recycler view. The init block sets up the layout manager and padding, then restores any saved
 * layout state. onAttach resumes the helpers and subscribes to div events. onViewReady pulls
 * content from the presenter and chooses between an error placeholder, a loading placeholder and
 * the list. onDetach copies the recycler and block states into the HomeStateController, which
 * keeps them for the next instance.
 */
package com.zennolix.android.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManagerWithAnchorFix
import app.impressions.ItemPositionMapper
import app.impressions.MetricsTrackable
import app.recycler.RecyclerContentPresenter
import app.tracking.PositionedMosaicItem
import com.zennolix.android.databinding.HomeBinding
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.Experiments
import com.zennolix.android.model.MainScreenPresenter
import com.zennolix.android.ui.cities.CitiesController
import com.zennolix.android.ui.common.AdsController
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.DebugItemDecorator
import com.zennolix.android.ui.common.MetricsRecyclerAttacher
import com.zennolix.android.ui.common.NotificationPermissionHelper
import com.zennolix.android.ui.common.PermissionWatcher
import com.zennolix.android.ui.common.PromoVisibilityTracker.PromoTag
import com.zennolix.android.ui.common.RecyclerScrollToTop
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.RootUi as ParentUi
import com.zennolix.android.ui.common.bindings.ErrorItem
import com.zennolix.android.ui.common.bindings.InternetErrorItem
import com.zennolix.android.ui.common.bindings.MosaicStoriesBinding
import com.zennolix.android.ui.common.bindings.NoInternetError
import com.zennolix.android.ui.common.bindings.ad.AdBannerBinding
import com.zennolix.android.ui.common.bindings.ad.AdBlockBinder
import com.zennolix.android.ui.common.bindings.ad.BannerAdDelegate
import com.zennolix.android.ui.common.bindings.ad.DivAdBinding
import com.zennolix.android.ui.common.bindings.ad.HiddenAdBinding
import com.zennolix.android.ui.common.bindings.ad.NativeAdDelegate
import com.zennolix.android.ui.common.bindings.ad.PicAdBinding
import com.zennolix.android.ui.common.bindings.ad.VerticalAdSlideBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicDivItemBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicDivNoContentErrorBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicElementEmptyBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicLoadErrorDelegate
import com.zennolix.android.ui.common.bindings.mosaic.MosaicNextPageDelegate
import com.zennolix.android.ui.common.bindings.mosaic.MosaicUnknownElementBinding
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderBinding
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderController
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.common.views.AdFloaterPresenter
import com.zennolix.android.ui.div.custom.DivCustomViewEvent
import com.zennolix.android.ui.home.allshops.AllShopsBinding
import com.zennolix.android.ui.home.header.HomeHeaderDelegate
import com.zennolix.android.ui.home.header.StickyAdHeaderFactory
import com.zennolix.android.ui.mosaic.MosaicAnalytics
import com.zennolix.android.ui.mosaic.MosaicPreloader
import com.zennolix.android.ui.stories.StoryController
import com.lessy.android.R
import ads.AdItem
import io.reactivex.android.schedulers.AndroidSchedulers
import navigation.StackEntry
import visibility.VisibilityMode
import app.image.dpToPxRes as dpToPx
import app.image.getResourceColor
import app.image.setVisibleOrGone

/**
 * The controller passed in is also the state holder returned by createStateController, so every
 * saved state read in the property initializers comes from it.
 */
class HomeScreen(
    private val permissionHelper: PermissionWatcher,
    private val controller: HomeStateController,
    stackEntry: StackEntry,
    parentUi: ParentUi,
    inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater) {
    override val viewBinding: HomeBinding = HomeBinding.inflate(inflater)
    override val retryDelay = 500
    /**
     * The presenter is the component's shoppingListStore, so it is shared with anything else that
     * reads that store.
     */
    override val presenter: MainScreenPresenter = appComponent.shoppingListStore
    override val screenModel: VisibilityMode = VisibilityMode.Visible

    /**
     * One tracker instance is passed to the ad banner, div and mosaic div bindings, the metrics
     * attacher, the floater and the sticky ad header factory, and is exposed as appBarListener_.
     */
    private val appBarListener = toolbar.metricsTrackerFactory.createUi(parentUi, controller)
    /**
     * The promo update bumps the presenter's promo counter, as a reload of the screen's ads.
     */
    private val searchListener = PromoTag(Promo.Screen.main, this) { presenter.loadNextPage() }
    /**
     * Built on the presenter's ads loader and the recycler root. The same instance is handed to
     * the content presenter below.
     */
    private val navigationListener = AdsController(presenter.getAdsLoader(), viewBinding.recycler.root)

    override fun createStateController(): HomeStateController = controller

    override val appBarListener_: ViewImpressionTracker
        get() = appBarListener

    override val searchListener_: PromoTag
        get() = searchListener

    override val navigationListener_: AdsController
        get() = navigationListener

    /**
     * One offsets object is shared by almost every binding, so item spacing is decided in one
     * place.
     */
    private val mosaicSizes = HomeItemOffsets(resources)
    private val placeholderErrorProvider = toolbar.placeholderErrorDrawableProvider
    private val storyClickTracker = MosaicAnalytics(prefs)

    /**
     * Seeded with the saved app bar state, or an empty one when none was saved. onDetach writes
     * the state back. A tab click routes the tab's deeplink through the bottom bar.
     */
    private val tabsBinding = AppBarBinding(
        controller.stateAppBar.orEmpty(),
        AppTabBinding { item ->
            parentUi.bottomBar.handleUri(DeepLinkUri(item.tab.deeplink), false, null, null)
        },
        mosaicSizes
    )

    /**
     * Two callbacks: the first tracks the sign-in click and starts auth for that block's uuid, and
     * the second tracks and starts auth for another account, with no block id.
     */
    private val shopClickBinding = YandexAuthBinding(
        mosaicSizes,
        {
            storyClickTracker.trackAuthSignInClick(it)
            presenter.startAuthForBlock(parentUi.activity, it.uuid, it.authMethod)
        },
        {
            storyClickTracker.trackAuthAnotherAccountClick(it)
            presenter.startAuth(parentUi.activity, it.authMethod)
        })

    /**
     * This binding reads and writes stateCompilations, while promoBinding below reads and writes
     * stateCatalogs. onDetach keeps the same pairing.
     */
    private val catalogBinding = CucumbersBinding(
        controller.stateCompilations.orEmpty(),
        mosaicSizes,
        placeholderErrorProvider
    ) {
        storyClickTracker.trackCucumberClick(it)
        presenter.onCucumberClick(parentUi, it.item)
    }

    /**
     * A click is tracked as a category click before the presenter opens the catalog.
     */
    private val promoBinding = MosaicCatalogsBinding(
        controller.stateCatalogs.orEmpty(),
        mosaicSizes,
        placeholderErrorProvider
    ) {
        storyClickTracker.trackCategoryClick(it)
        presenter.onCatalogClick(parentUi, it.item)
    }

    /**
     * Three theme colors form the gradient used by every placeholder drawn through
     * placeholderBinding.
     */
    private val placeholderColors = PlaceholderController.GradientParams(
        resources.getResourceColor(R.color.islandsPlaceholderLightColor),
        resources.getResourceColor(R.color.islandsPlaceholderDarkColor),
        resources.getResourceColor(R.color.islandsPlaceholderFillColor)
    )

    private val placeholderBinding = PlaceholderController(placeholderColors)

    /**
     * Shared by the ad banner and vertical slide bindings. It goes to the native, picture and
     * banner delegates only when the skeleton flag is on.
     */
    private val adBinding = AdBlockBinder(resources, appComponent.pushManager, presenter, placeholderBinding)

    /**
     * A null settings object or a null flag both give false, so the skeleton is off unless the
     * config sets it to true.
     */
    private val isPromoSkeletonEnabled = appComponent.appConfigs.getSettings()?.promoSkeletonEnabled == true

    /**
     * The saved ad state is passed as is, with no empty default. onDetach collects it again
     * through adController_.
     */
    private val adListBinding = AdBannerBinding(controller.stateAds, mosaicSizes, { onAdClick(it) }, appBarListener, adBinding)

    /**
     * Every ad click lambda here and below goes to onAdClick, which shows the ad.
     */
    private val adSlotBinding = VerticalAdSlideBinding(
        controller.stateVerticalAds,
        null,
        { onAdClick(it) },
        mosaicSizes,
        adBinding,
        placeholderErrorProvider
    )

    /**
     * The opacity experiment is read once, at construction, so a change only takes effect for a
     * new screen instance.
     */
    private val storiesBinding = MosaicStoriesBinding(
        controller.stateStories,
        StoryBinding(
            Experiments.isOpacityEnabled(appComponent.experiments),
            ::onStoryClick,
            appComponent.productRepository,
            mosaicSizes,
            placeholderErrorProvider
        ),
        mosaicSizes
    )

    /**
     * The saved map is copied into a new mutable map, and a null saved state stays null. Retailer
     * and more-shops clicks are both tracked as category clicks.
     */
    private val allShopsBinding = AllShopsBinding(
        controller.stateAllShops?.toMutableMap(),
        mosaicSizes,
        placeholderErrorProvider,
        onRetailerClick = {
            storyClickTracker.trackCategoryClick(it)
            presenter.onCatalogClick(parentUi, it.item)
        },
        onMoreShopsClick = {
            storyClickTracker.trackCategoryClick(it)
            presenter.openAllShops(parentUi, it.item.retailerTypeTag)
        },
        onTabSelected = { tabItem, selectedCategoryTagType, mosaicItem, itemPosition ->
            storyClickTracker.trackBlockTabClick(tabItem, selectedCategoryTagType, mosaicItem, itemPosition)
        },
        onAllClicked = { category ->
            presenter.openAllShops(parentUi, category.tag)
        },
        subtitleClick = { data, position ->
            storyClickTracker.trackChoseCityClick(data, position)
            dataStore_.pushController(CitiesController(), "MainScreen")
        }
    )

    private val adapter = BaseRecyclerAdapter().apply {
        // The adapter gets this fixed list once. Passing null instead of adBinding to the three
        // delegates leaves them without the skeleton placeholder.
        bindings = listOf(
            tabsBinding,
            catalogBinding,
            promoBinding,
            storiesBinding,
            shopClickBinding,
            allShopsBinding,
            adListBinding,
            adSlotBinding,
            NativeAdDelegate(
                controller,
                presenter,
                prefs,
                toolbar.divManager,
                mosaicSizes,
                if (isPromoSkeletonEnabled) adBinding else null
            ),
            HiddenAdBinding(),
            MosaicElementEmptyBinding(),
            MosaicUnknownElementBinding(mosaicSizes) { presenter.hideAppBarHint() },
            PicAdBinding(
                offsetsProvider = mosaicSizes,
                placeholderFacade = if (isPromoSkeletonEnabled) adBinding else null,
                placeholderErrorProvider = placeholderErrorProvider,
                clickAction = { onAdClick(it) }
            ),
            DivAdBinding(toolbar.divManager, appBarListener),
            PlaceholderBinding(placeholderBinding, mosaicSizes),
            MosaicDivNoContentErrorBinding(mosaicSizes) { presenter.hideAppBarHint() },
            MosaicLoadErrorDelegate(presenter, mosaicSizes),
            MosaicDivItemBinding(toolbar.divManager, appBarListener),
            MosaicNextPageDelegate(presenter, mosaicSizes),
            BannerAdDelegate(
                controller,
                presenter,
                mosaicSizes,
                prefs,
                if (isPromoSkeletonEnabled) adBinding else null
            )
        )
    }

    /**
     * Only MetricsTrackable items with a viewable position are counted. The same mapper goes to
     * the content presenter and the metrics attacher.
     */
    private val impressionTracker = ItemPositionMapper { item ->
        item is MetricsTrackable && item.trackingTraits.hasViewablePosition
    }
    /**
     * Attached in onAttach and detached in onDetach, so impressions are counted only while the
     * screen is attached.
     */
    private val visibilityTracker = MetricsRecyclerAttacher(
        controller,
        viewBinding.recycler.root,
        appBarListener,
        impressionTracker
    )
    /**
     * handleBack uses this to decide whether a back press only scrolls the list to the top.
     */
    private val scrollController = RecyclerScrollToTop(
        recyclerView = viewBinding.recycler.root,
        appBarLayout = viewBinding.appBar
    )

    /**
     * Every branch of onViewReady submits content through this presenter, never straight to the
     * adapter.
     */
    private val adapterUpdater = RecyclerContentPresenter(
        adapter,
        presenter,
        navigationListener,
        impressionTracker
    )
    /**
     * Its lifecycle follows the screen: resume on attach, pause on detach, clear on destroy, and
     * hide whenever showError runs. Changes to its height reach onBottomOffsetChanged.
     */
    private val floaterController = AdFloaterPresenter(
        viewBinding.floater,
        AndroidSchedulers.mainThread(),
        controller.selectedIds,
        appComponent.pushManager,
        appComponent.httpClient,
        ::onBottomOffsetChanged,
        { onAdClick(it) },
        appBarListener
    )

    /**
     * init is called once in the init block. After that it is resumed, paused and destroyed with
     * the screen.
     */
    private val headerDelegate = HomeHeaderDelegate(
        viewBinding,
        router_,
        appComponent.experiments,
        parentUi.bottomBar,
        placeholderErrorProvider,
        toolbar.scannerHeaderDelegate,
        StickyAdHeaderFactory(prefs, controller, appComponent.sessionMetrics, appBarListener, presenter)
    )

    /**
     * The loader exists only when getMosaicScrollingLoading returns a value. That count and the
     * preload flag are fixed when the screen is built.
     */
    private val mosaicList = Experiments.getMosaicScrollingLoading(appComponent.experiments)?.let { count ->
        MosaicPreloader(
            presenter,
            viewBinding.recycler.root,
            adapter,
            count,
            Experiments.isMosaicScrollingAfterScroll(appComponent.experiments),
            isPromoSkeletonEnabled
        )
    }

    /**
     * Both error items run the same retry, a full reload request to the presenter.
     */
    private val offlinePlaceholder = NoInternetError { presenter.requestReload() }
    private val emptyPlaceholder = InternetErrorItem { presenter.requestReload() }

    /**
     * Reset on each detach and fed the latest content and status at the end of every onViewReady.
     */
    private val tabBarScroller = HomeMviBinder(toolbar.mviFacade, this)

    init {
        viewBinding.recycler.root.run {
            // The layout manager must be set before the saved state is restored at the end of
            // init.
            layoutManager = LinearLayoutManagerWithAnchorFix(this@HomeScreen.appContext)
            // The qualified name is needed because inside run the bare name adapter refers to the
            // recycler view's own property.
            adapter = this@HomeScreen.adapter

            // The debug decorator is added only when the debug setting is not None, so normal
            // builds get no extra decoration.
            val debugOffsets = appComponent.prefs.homeCatalogDebugMode
            if (debugOffsets != DebugItemDecorator.DisplayMode.None) {
                addItemDecoration(DebugItemDecorator(debugOffsets, resources))
            }

            // The top padding is 3dp in pixels plus the header corner radius. For example, with
            // 9px for 3dp and a 16px radius it is 25px.
            val topPadding = dpToPx(3) + resources.getDimensionPixelSize(R.dimen.homeHeaderCornerRadius)
            // The bottom padding is the nav height with ad offset minus the corner radius.
            // onBottomOffsetChanged later replaces it with a value based on the floater offset.
            val bottomPadding =
                resources.getDimensionPixelSize(R.dimen.bottomNavHeightWithAdOffset) - resources.getDimensionPixelSize(R.dimen.homeHeaderCornerRadius)
            setPadding(paddingLeft, topPadding, paddingRight, bottomPadding)
            // The recycler view takes focus before any of its children.
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }
        // The delegate is initialized before setupProfile, so the profile is applied to a prepared
        // header.
        headerDelegate.init()
        // The profile header is applied only when the experiments give one.
        presenter.getHeaderConfig()?.also { headerInfo ->
            headerDelegate.setupProfile(headerInfo)
        }
        // This restores the layout state saved in onDetach, after the layout manager and adapter
        // are set above.
        controller.stateRecycler?.let { viewBinding.recycler.root.layoutManager?.onRestoreInstanceState(it) }
    }

    /**
     * The result is the negation of scrollToTopIfScrolled, so when that call reports true, the
     * back press gives false.
     */
    override fun handleBack(up: Boolean): Boolean = !scrollController.scrollToTopIfScrolled()

    override fun onAttach() {
        // The base class runs first, and then the floater, counter, presenter, tracker and header
        // are started in this order.
        super.onAttach()
        floaterController.resume()
        // The counter goes up on every attach, not only the first one.
        controller.attachCount = (controller.attachCount ?: 0) + 1
        presenter.onStart()
        // Undone by visibilityTracker.detach in onDetach.
        visibilityTracker.attach()
        headerDelegate.resume()

        // The subscription is registered through addDisposable, so the base screen owns its
        // disposal. Only MosaicBlock events are forwarded to the presenter.
        addDisposable(toolbar.divManager.stateChanges.subscribe { event ->
            if (event is DivCustomViewEvent.MosaicBlock) {
                presenter.onBlockShown(event.mosaicBlockId)
            }
        })
        // The notification helper is attached only when a dialog holder is present.
        dialog?.let { notificationPermissionHelper().onAttach(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the floater before the views are released.
        floaterController.clear()
        // Tells the bindings that the recycler's views are being recycled so they can release what
        // they hold.
        adapter.dispatchViewRecycled(viewBinding.recycler.root)
        // mosaicList is null when the experiments give no preload count, so detach is skipped
        // then.
        mosaicList?.detach()
        // The delegate was created in the constructor, so it is destroyed here and not on detach.
        headerDelegate.destroy()
    }

    override fun onDetach() {
        super.onDetach()
        // The presenter is told first, then the tracker, floater and header are stopped in turn.
        presenter.onScreenHidden()
        visibilityTracker.detach()
        floaterController.pause()
        headerDelegate.pause()
        // The layout manager state and each block binding's state are copied into the controller.
        // A later instance can then restore them in init instead of starting from the top.
        controller.stateRecycler = viewBinding.recycler.root.layoutManager?.onSaveInstanceState()
        controller.stateCompilations = catalogBinding.onSaveInstanceState()
        controller.stateCatalogs = promoBinding.onSaveInstanceState()
        controller.stateStories = storiesBinding.onSaveInstanceState()
        controller.stateAppBar = tabsBinding.onSaveInstanceState()
        controller.stateAllShops = allShopsBinding.saveLayoutStates()
        // The two ad bindings are saved through adController_ and not through their own
        // onSaveInstanceState like the other blocks.
        controller.stateAds = adController_.collectStates(this, adListBinding)
        controller.stateVerticalAds = adController_.collectStates(this, adSlotBinding)
        // Resets the tab bar scroller so the next attach starts fresh.
        tabBarScroller.reset()
    }

    override fun onPermissionResult(permission: AppPermission) {
        super.onPermissionResult(permission)
        // The screen's own watcher gets the result first, then the shared notification helper.
        permissionHelper.onPermissionResult(permission)
        notificationPermissionHelper().onRequestPermissionResult(permission)
    }

    override fun onViewReady() {
        super.onViewReady()

        // One content object gives both the list for the adapter and the appearContext used in the
        // error and first-content reports.
        val data = presenter.getContent()
        val content = data.recyclerContent
        val lastFullState = presenter.loadStatus
        // items arrive into an adapter that was empty before
        val isFirstContent = adapter.items.isEmpty() && content.items.isNotEmpty()

        // The branches are checked in order. Both error branches need a finished load that came
        // back empty, and the query status decides between the offline and the empty placeholder.
        // Every branch still passes the content to the adapter, so stale rows are cleared.
        when {
            content.items.isEmpty() && lastFullState == AsyncQueryPresenter.QueryStatus.OFFLINE -> {
                showError(offlinePlaceholder)
                // The presenter gets the status that chose this branch, OFFLINE here.
                presenter.onContentError(data.appearContext, lastFullState)
                adapterUpdater.submit(content)
            }

            content.items.isEmpty() && lastFullState != AsyncQueryPresenter.QueryStatus.NONE -> {
                showError(emptyPlaceholder)
                // Any other non-NONE status with no items lands here and shows the empty
                // placeholder.
                presenter.onContentError(data.appearContext, lastFullState)
                adapterUpdater.submit(content)
            }

            else -> {
                // The error view is hidden before the adapter and floater are updated.
                hideError()
                adapterUpdater.submit(content)
                // Ad items reach the floater only in this branch. The error branches hide the
                // floater through showError.
                floaterController.setItems(presenter.getAdsItems())
            }
        }

        // This runs after the update, so onContentAppeared receives the items just placed in the
        // adapter.
        if (isFirstContent) {
            presenter.onContentAppeared(data.appearContext, adapter.items)
        }

        // The placeholder shows while the first content is still loading. When it is shown, the
        // error view is hidden so the two never appear together.
        val isPlaceholderShown = presenter.isInitialContent() && lastFullState == AsyncQueryPresenter.QueryStatus.NONE
        // The error branches need a status other than NONE, so the placeholder can only show after
        // the else branch, for example initial content with status NONE and an empty list.
        viewBinding.viewPlaceholder.setVisibleOrGone(isPlaceholderShown)
        if (isPlaceholderShown) {
            hideError()
        }

        // The header is rebound only when the presenter marks it changed.
        if (presenter.isNeedUpdateProfileConfig) {
            // The flag is cleared even when getHeaderConfig returns null, so a missing config is
            // not asked for again until the presenter sets the flag.
            presenter.getHeaderConfig()?.let { headerDelegate.setupProfile(it) }
            presenter.isNeedUpdateProfileConfig = false
        }
        // Applied only when non-null. A null value leaves the previous sticky ad in place.
        presenter.getStickyAdHeader()?.let { headerDelegate.setStickyAd(it) }

        // When the presenter has no search bar, no search setup runs. A bad deeplink asks for a
        // reload, and a click routes the default link through the bottom bar.
        presenter.getSearchBar()?.let { searchBar ->
            headerDelegate.setupSearchBar(
                searchBar,
                false,
                onBadDeeplink = { presenter.requestReload() },
                onClickListener = { deeplinkLinks ->
                    parentUi.bottomBar.handleUri(DeepLinkUri(deeplinkLinks.default), false, null, null)
                })

            val title = resources.getString(R.string.otherSearch)
            // The search config gets the localized title plus the presenter's history suggestions
            // and last query.
            headerDelegate.setSearchConfig(searchBar, title, presenter.getHistorySuggestions(), presenter.getHistoryQuery())
        }

        // A pending block scroll is one-shot: reading it clears it.
        presenter.consumePendingScroll()?.also { searchPosition ->
            scrollToSearchPosition(searchPosition.position)
        }

        // Runs last, after the adapter, header and scroll updates, with the same content and
        // status the branches used.
        tabBarScroller.onContentChanged(data, lastFullState)
    }

    /**
     * The helper comes from the toolbar, so onAttach and onPermissionResult use the same shared
     * instance.
     */
    private fun notificationPermissionHelper(): NotificationPermissionHelper {
        return toolbar.notificationPermissionHelper
    }

    /**
     * The new bottom padding is the nav height plus the floater offset minus the corner radius.
     * For example, 56 + 20 - 16 gives 60px. The other padding sides are kept.
     */
    private fun onBottomOffsetChanged(offset: Int) {
        val bottomPadding =
            resources.getDimensionPixelSize(R.dimen.bottomNavHeight) + offset - resources.getDimensionPixelSize(R.dimen.homeHeaderCornerRadius)
        viewBinding.recycler.root.run {
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }
    }

    /**
     * All ad click callbacks pass through here.
     */
    private fun onAdClick(item: AdItem<*>) {
        showAd(item)
    }

    /**
     * The click is tracked first. The story screen opens only when the item has stories to show.
     */
    private fun onStoryClick(clickContext: PositionedMosaicItem<StoryBinding.StoryItem>) {
        val item = clickContext.item
        val preview = item.story
        storyClickTracker.trackStoryClick(clickContext)

        // The ids keep the item's story order. The preview's uuid marks which story is selected
        // first.
        val storiesToShow = item.stories.map { it.uuid }
        if (storiesToShow.isNotEmpty()) {
            dataStore_.pushController(
                StoryController().apply {
                    selectedStoryUuid = preview.uuid
                    storyIds = storiesToShow
                },
                "MainScreen"
            )
        }
    }

    private fun scrollToSearchPosition(searchPosition: Int) {
        // -1 means there is no position to scroll to, and the list is not moved.
        if (searchPosition == -1) {
            return
        }
        viewBinding.recycler.root.smoothScrollToPosition(searchPosition)
    }

    /**
     * Hides only the error view and does not bring back the floater that showError hid.
     */
    fun hideError() {
        viewBinding.errorView.hide()
    }

    fun showError(error: ErrorItem) {
        // The floater is hidden before the error view is shown, so the two are not visible
        // together.
        floaterController.hide()
        viewBinding.errorView.show(error)
    }
}
