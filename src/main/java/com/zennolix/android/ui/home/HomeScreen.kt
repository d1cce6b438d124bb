package com.zennolix.android.ui.home

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManagerWithAnchorFix
import banners.BannerController
import com.zennolix.android.databinding.HomeBinding
import com.zennolix.android.dto.Promo
import com.zennolix.android.metrics.contexts.MosaicBlockItemClickContext
import com.zennolix.android.model.FeatureFlags
import com.zennolix.android.model.NetworkStatus
import com.zennolix.android.ui.cities.CitiesController
import com.zennolix.android.ui.common.BackPressHandler
import com.zennolix.android.ui.common.DebugItemDecorator
import com.zennolix.android.ui.common.NotificationPermissionHelper
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.PermissionWatcher
import com.zennolix.android.ui.common.PromoController
import com.zennolix.android.ui.common.RecyclerAnchor
import com.zennolix.android.ui.common.RecyclerScroller
import com.zennolix.android.ui.common.RecyclerScrollToTop
import com.zennolix.android.ui.common.VisibilityTracker
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.RootUi as ParentUi
import com.zennolix.android.ui.common.bindings.EmptyError
import com.zennolix.android.ui.common.bindings.ErrorState
import com.zennolix.android.ui.common.bindings.OfflineError
import com.zennolix.android.ui.common.bindings.StoriesBlockBinding
import com.zennolix.android.ui.common.bindings.ad.AdBannerBinding
import com.zennolix.android.ui.common.bindings.ad.AdCarouselBinding
import com.zennolix.android.ui.common.bindings.ad.AdContentBinding
import com.zennolix.android.ui.common.bindings.ad.AdDividerBinding
import com.zennolix.android.ui.common.bindings.ad.AdMosaicBinding
import com.zennolix.android.ui.common.bindings.ad.AdPromoBinding
import com.zennolix.android.ui.common.bindings.ad.AdSlotBinding
import com.zennolix.android.ui.common.bindings.ad.DivAdBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicDivItemBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicDivNoContentErrorBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicElementEmptyBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicFooterBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicPlaceholderBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicPlaceholderItemBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicTitleBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicUnknownElementBinding
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.common.views.AdFloaterController
import com.zennolix.android.ui.div.custom.DivAction
import com.zennolix.android.ui.home.allshops.AllShopsBinding
import com.zennolix.android.ui.home.allshops.ShopsNavigator
import com.zennolix.android.ui.home.header.HomeHeaderActions
import com.zennolix.android.ui.home.header.HomeHeaderDelegate
import com.zennolix.android.ui.mosaic.MosaicClickTracker
import com.zennolix.android.ui.mosaic.MosaicLoader
import com.zennolix.android.ui.stories.StoryController
import com.lessy.android.R
import content.ContentAdapterUpdater
import content.ContentGroup
import impressions.ImpressionFilter
import impressions.TrackableItem
import keyboard.SearchFocusCallback
import navbar.NavBarVisibility
import navigator.openDeepLink
import prompts.PendingPromptTask
import router.NavOptions
import navigation.StackEntry
import com.zennolix.android.ui.dialogs.ScreenInfo
import screeninfo.TrackableScreen
import screentags.ScreenTag
import app.image.dpToPxRes as dpToPx
import utils.getDimenPixelSize
import utils.getDimensionPixels
import app.image.getResourceColor
import app.image.setVisibleOrGone

class HomeScreen(
    private val permissionHelper: PermissionWatcher,
    controller: HomeStateController,
    stackEntry: StackEntry,
    parentUi: ParentUi,
    inflater: LayoutInflater
) : BaseScreen(parentUi, stackEntry, inflater), BackPressHandler, TrackableScreen {
    override val stateController = controller
    override val viewBinding: HomeBinding = HomeBinding.inflate(inflater)
    override val retryDelay = 500
    override val model = appComponent.homeModel
    override val promoTag = PromoController.Config(Promo.Placement.main(), onQuery = model::queryPromo)
    override val adsHolder = uiComponents.adsHolderFactory.create(parentUi, stateController)
    override val visibility = NavBarVisibility.Visible
    /**
     * This name is also the source tag passed when pushing screens and inflating the menu.
     */
    override val screenInfo = ScreenInfo("MainScreen", this)
    private val resourceHelper = ResourceHelper(resources)

    private val tabsBinding = AppTabsBinding(
        stateController = stateController.tabsState,
        actionHandler = AppTabBinding(
            onItemClick = { item ->
                parentUi.navigator.openDeepLink(DeepLinkUri(item.tab.link))
                metrics.trackAppTabClick(stateController, item)
            }
        ),
        resourceHelper = resourceHelper
    )

    private val storyClickTracker = MosaicClickTracker(metrics)

    private val shopClickBinding = ShopsBinding(
        resourceHelper = resourceHelper,
        onShopClick = {
            storyClickTracker.trackShopClick(it)
            model.openShop(parentUi.activity, it.uuid, it.authMethod)
        },
        onShopOpenInBrowserClick = {
            storyClickTracker.trackShopBrowserClick(it)
            model.openShopInBrowser(parentUi.activity, it.authMethod)
        })

    private val scannerFabMenu = uiComponents.scannerFabMenu

    private val catalogBinding = CucumbersBlockBinding(
        stateController = stateController.cucumbersState,
        resourceHelper = resourceHelper,
        scannerFabMenu = scannerFabMenu,
        onCategoryClick = {
            storyClickTracker.trackCucumberClick(it)
            model.openCucumber(parentUi, it.content)
        }
    )

    private val promoBinding = CatalogsBlockBinding(
        stateController = stateController.catalogsState,
        resourceHelper = resourceHelper,
        scannerFabMenu = scannerFabMenu,
        onPromoClick = {
            storyClickTracker.trackCatalogClick(it)
            model.openCatalog(parentUi, it.content)
        }
    )

    private val placeholderColors = MosaicPlaceholderBinding.Colors(
        lightColor = resources.getResourceColor(R.color.islandsPlaceholderLightColor),
        darkColor = resources.getResourceColor(R.color.islandsPlaceholderDarkColor),
        fillColor = resources.getResourceColor(R.color.islandsPlaceholderFillColor)
    )

    private val placeholderBinding = MosaicPlaceholderBinding(placeholderColors)

    private val adBinding = AdContentBinding(
        resources = resources,
        mapSdk = appComponent.adsSdk,
        requestReloader = model,
        placeholderBinding = placeholderBinding
    )

    private val adListBinding = AdCarouselBinding(
        stateController = stateController.adListState,
        resourceHelper = resourceHelper,
        onAdClick = ::onAdClick,
        offsetsHolder = adsHolder,
        adBinding = adBinding
    )

    private val adSlotBinding = AdSlotBinding(
        stateController.adSlotState,
        null,
        ::onAdClick,
        resourceHelper,
        adBinding,
        scannerFabMenu
    )

    private val storiesBinding = StoriesBlockBinding(
        stateController = stateController.storiesState,
        storiesMosaicItemBinding = StoryBinding(
            isLoading = model.isStoriesLoading,
            onStoryClick = ::onStoryClick,
            imageLoader = appComponent.imageLoader,
            resourceHelper = resourceHelper,
            scannerFabMenu = scannerFabMenu
        ),
        resourceHelper = resourceHelper
    )

    private val shopsNavigator = ShopsNavigator(uiComponents.divController)

    private val allShopsBinding = AllShopsBinding(
        stateController = stateController.allShopsState,
        resourceHelper = resourceHelper,
        scannerFabMenu = scannerFabMenu,
        onCategoryClick = {
            storyClickTracker.trackAllShopsCatalogClick(it)
            model.openCatalog(parentUi, it.content)
        },
        onAllShopsClick = {
            val content = it.content
            val params = content.allShopsParams
            if (params != null) {
                // Without allShopsParams no shops page is opened here, but tracking and
                // model.openShops still run.
                shopsNavigator.open(params, content.title)
            }
            storyClickTracker.trackMoreShopsClick(it)
            model.openShops(parentUi, content.slug)
        },
        onShopsPositionCalculated = { category, categoryIndex, item, index ->
            storyClickTracker.trackCategoryShown(category, categoryIndex, item, index)
        },
        onCategoryInfoClick = { shopsWithCategory ->
            shopsNavigator.open(shopsWithCategory.params, shopsWithCategory.title)
            model.openShops(parentUi, shopsWithCategory.slug)
        },
        onCityClick = { data, position ->
            storyClickTracker.trackCityClick(data, position)
            router.push(CitiesController(), "MainScreen")
        }
    )

    private val adapter = BaseRecyclerAdapter().apply {
        setBindings(listOf(
            tabsBinding,
            catalogBinding,
            promoBinding,
            storiesBinding,
            shopClickBinding,
            allShopsBinding,
            adListBinding,
            adSlotBinding,
            AdMosaicBinding(
                stateController,
                model,
                metrics,
                uiComponents.divController,
                resourceHelper,
                if (appComponent.calibrator.config?.promoSkeletonEnabled == true) adBinding else null
            ),
            AdDividerBinding(),
            MosaicElementEmptyBinding(),
            MosaicUnknownElementBinding(resourceHelper) { model.reloadMosaic() },
            AdBannerBinding(
                resourceHelper = resourceHelper,
                adBinding = if (appComponent.calibrator.config?.promoSkeletonEnabled == true) adBinding else null,
                scannerFabMenu = scannerFabMenu,
                onAdClick = ::onAdClick
            ),
            DivAdBinding(uiComponents.divController, adsHolder),
            MosaicPlaceholderItemBinding(placeholderBinding, resourceHelper),
            MosaicDivNoContentErrorBinding(resourceHelper) { model.reloadMosaic() },
            MosaicTitleBinding(model, resourceHelper),
            MosaicDivItemBinding(uiComponents.divController, adsHolder),
            MosaicFooterBinding(model, resourceHelper),
            AdPromoBinding(
                stateController,
                model,
                resourceHelper,
                metrics,
                if (appComponent.calibrator.config?.promoSkeletonEnabled == true) adBinding else null
            )
        ))
    }

    override val recyclerAnchor = RecyclerAnchor(model.anchorStore, viewBinding.recycler.root)

    private val impressionTracker = ImpressionFilter(
        predicate = { item ->
            item is TrackableItem && item.tracking.enabled
        }
    )
    private val visibilityTracker = VisibilityTracker(
        stateController = stateController,
        recyclerView = viewBinding.recycler.root,
        offsetsHolder = adsHolder,
        tracker = impressionTracker
    )
    private val scrollController = RecyclerScrollToTop(
        recyclerView = viewBinding.recycler.root,
        appBarLayout = viewBinding.appBar
    )

    private val adapterUpdater = ContentAdapterUpdater(
        adapter = adapter,
        viewModel = model,
        presenter = recyclerAnchor,
        impressionTracker = impressionTracker
    )
    private val floaterController = AdFloaterController(
        floaterView = viewBinding.floater,
        imageLoader = appComponent.floaterImages.loader,
        flowControllers = stateController.shownFloaters,
        mapSdk = appComponent.adsSdk,
        dateFormatter = appComponent.dateFormatter,
        bottomInsetProvider = ::onBottomOffsetChanged,
        adClickListener = ::onAdClick,
        offsetsHolder = adsHolder
    )
    private val bannerController = BannerController(
        parentUi,
        metrics,
        floaterController,
        adsHolder
    )

    private val headerDelegate = HomeHeaderDelegate(
        viewBinding,
        screenNavigator,
        appComponent.featureFlags,
        parentUi.navigator,
        scannerFabMenu,
        uiComponents.menuHelper,
        HomeHeaderActions(metrics, stateController, appComponent.eventTracker, adsHolder, model)
    )

    /**
     * The loader exists only when mosaicPreloadCount returns a value. That count and the preload
     * flag are fixed when the screen is built.
     */
    private val mosaicList = FeatureFlags.mosaicPreloadCount(appComponent.featureFlags)?.let { count ->
        MosaicLoader(
            model,
            viewBinding.recycler.root,
            adapter,
            count,
            FeatureFlags.isMosaicPreloadEnabled(appComponent.featureFlags),
            appComponent.calibrator.config?.promoSkeletonEnabled == true
        )
    }

    private val offlinePlaceholder = OfflineError { model.retry() }
    private val emptyPlaceholder = EmptyError { model.retry() }

    private val tabBarScroller = HomeScreenTracker(uiComponents.trackingManager, this)

    init {
        viewBinding.recycler.root.run {
            layoutManager = LinearLayoutManagerWithAnchorFix(this@HomeScreen.context)
            adapter = this@HomeScreen.adapter

            val debugOffsets = appComponent.prefs.debugItemDecoratorMode
            if (debugOffsets != DebugItemDecorator.Mode.None) {
                // The debug decorator is added only when the preference selects a mode other than
                // None.
                addItemDecoration(DebugItemDecorator(debugOffsets, resources))
            }

            // The top padding is 3dp plus the header corner radius. The bottom padding subtracts
            // that radius from the nav height with ad offset, which matches the formula in
            // onBottomOffsetChanged.
            val topPadding = dpToPx(3) + getDimenPixelSize(R.dimen.homeHeaderCornerRadius)
            val bottomPadding =
                getDimenPixelSize(R.dimen.bottomNavHeightWithAdOffset) - getDimenPixelSize(R.dimen.homeHeaderCornerRadius)
            setPadding(paddingLeft, topPadding, paddingRight, bottomPadding)
            // With FOCUS_BEFORE_DESCENDANTS the RecyclerView itself is offered focus before any of
            // its items.
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }
        headerDelegate.setup()
        headerDelegate.bind(model.headerState)
        // The header info is applied only when the model already holds it.
        model.headerInfo?.also { headerInfo ->
            headerDelegate.setHeaderInfo(headerInfo)
        }
        // This restores the layout state saved in onHide, after the layout manager and adapter are
        // set above.
        stateController.restoreRecyclerState(viewBinding.recycler.root)
    }

    override fun onBackPressed() = scrollController.scrollToTopIfScrolled()

    override fun onShow() {
        super.onShow()
        floaterController.start()
        // The counter goes up on every onShow, not only the first one.
        stateController.showCount = stateController.showCount + 1
        activityHost.setHomeShown(true)
        visibilityTracker.start()
        headerDelegate.onShow()

        // The subscription is registered through addDisposable, so the base screen owns its
        // disposal. Only MosaicBlock actions are forwarded to the model.
        addDisposable(uiComponents.divController.actions.subscribe { action ->
            if (action is DivAction.MosaicBlock) {
                model.onDivMosaicBlock(action.mosaicBlockId)
            }
        })
    }

    override fun onAttach() {
        super.onAttach()
        bannerController.attach(this)
        // The notification helper is attached only when a dialog host is present.
        dialogHost?.let { notificationPermissionHelper().onAttach(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.setActive(false)
        bannerController.release()
        // Bound views are sent through the adapter's recycle path so bindings can release their
        // resources before the screen goes away.
        adapter.dispatchViewRecycled(viewBinding.recycler.root)
        // mosaicList is null when the feature flags give no preload count, so release is skipped
        // then.
        mosaicList?.release()
        headerDelegate.onDestroy()
    }

    override fun onHide() {
        super.onHide()
        activityHost.setHomeShown(false)
        visibilityTracker.stop()
        floaterController.stop()
        headerDelegate.onHide()
        // The layout manager state and each block binding's state are copied into stateController.
        // A later instance can then restore them in init instead of starting from the top.
        stateController.saveRecyclerState(viewBinding.recycler.root.layoutManager?.onSaveInstanceState())
        stateController.cucumbersState = catalogBinding.onSaveInstanceState()
        stateController.catalogsState = promoBinding.onSaveInstanceState()
        stateController.storiesState = storiesBinding.onSaveInstanceState()
        stateController.tabsState = tabsBinding.onSaveInstanceState()
        stateController.allShopsState = allShopsBinding.saveState()
        stateController.adListState = bindingStates.save(this, adListBinding)
        stateController.adSlotState = bindingStates.save(this, adSlotBinding)
        tabBarScroller.flush()
    }

    override fun onPermissionRequestCanceled() {
        super.onPermissionRequestCanceled()
        notificationPermissionHelper().onRequestPermissionCanceled()
    }

    override fun onPermissionRequestResult(permission: AppPermission) {
        super.onPermissionRequestResult(permission)
        // The screen's own helper gets the result first, then the shared notification helper.
        permissionHelper.onPermissionResult(permission)
        notificationPermissionHelper().onRequestPermissionResult(permission)
    }

    override fun updateUi() {
        super.updateUi()

        val data = model.contentState
        // Offline mode with nothing cached counts as no content. Everything below then works on an
        // empty group instead of the model's items.
        val noContent = model.isOfflineMode && data.content.items.isEmpty()
        val full = data.metadata
        val dataGroup: ContentGroup = if (noContent) ContentGroup.empty() else data.content
        val data2 = if (noContent) emptyList() else dataGroup.items
        // items arrive into an adapter that was empty before
        val isFirstContent = adapter.items.isEmpty() && data2.isNotEmpty()
        val lastFullState = model.networkState

        // The branches are checked in order. Both error branches need real, non-offline-mode
        // content that came back empty, and the network state decides between the offline and the
        // empty placeholder. Every branch still passes the group to the adapter, so stale rows are
        // cleared.
        when {
            // The network reports OFFLINE while the screen is not in offline mode and has nothing
            // to show, so the offline placeholder is used and the empty result is still tracked.
            !noContent && data2.isEmpty() && lastFullState == NetworkStatus.State.OFFLINE -> {
                showError(offlinePlaceholder)
                model.trackEmptyContent(full, lastFullState)
                adapterUpdater.update(dataGroup)
            }

            !noContent && data2.isEmpty() -> {
                showError(emptyPlaceholder)
                model.trackEmptyContent(full, lastFullState)
                adapterUpdater.update(dataGroup)
            }

            // In offline mode with nothing to show, the adapter is emptied. The error view,
            // banners and anchor are left as they are.
            noContent && !isFirstContent -> {
                adapterUpdater.update(dataGroup)
            }

            else -> {
                // Only content that is not empty gets here. The error view is hidden before the
                // adapter and banners are updated.
                hideError()
                adapterUpdater.update(dataGroup)
                bannerController.update(model.banners)
                // The saved anchor is restored only online and only with items present, so a
                // pending anchor is not applied to an empty or offline list.
                if (!model.isOfflineMode && dataGroup.items.isNotEmpty()) {
                    recyclerAnchor.restore(model.pendingAnchor)
                }
            }
        }

        // This runs after the update, so trackFirstContent receives the items just placed in the
        // adapter.
        if (isFirstContent) {
            model.trackFirstContent(full, adapter.items)
            headerDelegate.onContentShown()
        }

        // The placeholder takes precedence over any error chosen above. When it is shown, the
        // error view is hidden so the two never appear together.
        val isPlaceholderShown =
            activityHost.shouldShowPlaceholder(model.placeholderState, adapter.items.isNotEmpty(), noContent)
        viewBinding.viewPlaceholder.setVisibleOrGone(isPlaceholderShown)
        if (isPlaceholderShown) {
            hideError()
        }

        // The header is rebound only when the model marks it changed. The search bar below is
        // updated on every call.
        if (model.isHeaderChanged) {
            headerDelegate.bind(model.headerState)
        }

        headerDelegate.updateSearchBar(
            model.searchBar,
            FeatureFlags.isSearchBarShown(appComponent.featureFlags),
            onRetryLocation = { uiComponents.searchController.retry() },
            onDeeplinkCityClick = { deeplinkLinks ->
                metrics.trackSearchBarClick(stateController, false, "default")
                rootUi.deepLinkRouter.open(
                    DeepLinkUri(deeplinkLinks.defaultLink),
                    NavOptions.defaults()
                )
            })

        val title = resources.getString(R.string.otherSearch)
        headerDelegate.bindSearch(model.searchBar, title, model.searchHint, model.searchText)

        // This is checked on every updateUi, so a task is enqueued each time a prompt is pending.
        if (activityHost.hasPendingPrompt()) {
            rootUi.services.promptQueue.enqueue(PendingPromptTask(activityHost))
        }

        // A pending search scroll is applied only outside offline mode.
        if (!model.isOfflineMode) {
            model.pendingScroll?.also { searchPosition ->
                scrollToSearchPosition(searchPosition.position)
            }
        }

        tabBarScroller.onStateChanged(data, lastFullState)
        if (model.shouldFocusSearch) {
            setupSearchKeyboard()
        }
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        uiComponents.menuHelper.inflate(menu, resources, screenNavigator, "MainScreen")
    }

    private fun notificationPermissionHelper(): NotificationPermissionHelper {
        return rootUi.services.notificationPermissionHelper
    }

    /**
     * The bottom padding is recomputed from the plain nav height plus the offset the floater
     * reports, minus the corner radius. For example, 56 + 40 - 16 = 80 px. Left, top and right
     * padding are kept.
     */
    private fun onBottomOffsetChanged(offset: Int) {
        val bottomPadding =
            resources.getDimensionPixels(R.dimen.bottomNavHeight) + offset - resources.getDimensionPixels(R.dimen.homeHeaderCornerRadius)
        viewBinding.recycler.root.run {
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }
    }

    private fun onStoryClick(clickContext: MosaicBlockItemClickContext<StoryBinding.Item>) {
        val item = clickContext.content
        val preview = item.preview
        storyClickTracker.trackStoryClick(clickContext)
        // The tag is set and the click tracked even when the list below is empty and nothing is
        // pushed.
        rootView.tag = ScreenTag.Story(preview.uuid)

        val storiesToShow = item.previews.map { it.uuid }
        // An item without previews opens no stories screen.
        if (storiesToShow.isNotEmpty()) {
            router.push(
                StoryController().apply {
                    selectedStoryUuid = preview.uuid
                    storyIds = storiesToShow
                },
                "MainScreen"
            )
        }
    }

    private fun scrollToSearchPosition(searchPosition: Int) {
        // -1 means there is no position to scroll to. The search controller is reset and the list
        // is not moved.
        if (searchPosition == -1) {
            uiComponents.searchController.reset()
            return
        }

        val scroller = RecyclerScroller()
        scroller.scrollTo(viewBinding.recycler.root, searchPosition)
    }

    private fun setupSearchKeyboard() {
        val editTextEx = viewBinding.appBar.viewBinding.editSearch
        val callback = SearchFocusCallback(editTextEx) { uiComponents.keyboardController.hide() }
        uiComponents.keyboardController.setCallback(callback)
    }

    fun hideError() {
        viewBinding.errorView.hide()
    }

    /**
     * The ad floater is hidden before the error is shown.
     */
    fun showError(error: ErrorState) {
        floaterController.hide()
        viewBinding.errorView.show(error)
    }
}
