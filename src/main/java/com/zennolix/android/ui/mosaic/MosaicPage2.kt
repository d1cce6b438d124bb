/*
 * Hosts one mosaic page. It builds a recycler list from a fixed set of item bindings and draws
 * whatever state the presenter holds. The constructor reads saved scroll, ad, catalog and cucumber
 * state from the MosaicScreen controller, and onDetach writes it back, so the page can be rebuilt
 * from that controller. onAttach starts scroll metrics and div event handling, and onDetach stops
 * the metrics. Each onViewReady chooses between placeholders, the error view and the content, then
 * sets the bottom padding for ads.
 */
package com.zennolix.android.ui.mosaic

import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManagerWithAnchorFix
import app.image.getResourceColor
import app.image.setVisibleOrGone
import app.impressions.ItemPositionMapper
import app.impressions.MetricsTrackable
import app.mosaic2.MosaicPresenter
import app.recycler.RecyclerContentPresenter
import navigation.StackEntry
import com.zennolix.android.databinding.MosaicPageBinding
import com.zennolix.android.model.Experiments
import com.zennolix.android.ui.common.AdsController
import com.zennolix.android.ui.common.HexColors
import com.zennolix.android.ui.common.MetricsRecyclerAttacher
import com.zennolix.android.ui.common.PromoVisibilityTracker.PromoTag
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ErrorItem
import com.zennolix.android.ui.common.bindings.InternetErrorItem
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
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderBinding
import com.zennolix.android.ui.common.bindings.mosaic.MosaicUnknownElementBinding
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderController
import com.zennolix.android.ui.div.custom.DivCustomViewEvent
import com.zennolix.android.ui.home.YandexAuthBinding
import com.zennolix.android.ui.home.CucumbersBinding
import com.zennolix.android.ui.home.HomeItemOffsets
import com.zennolix.android.ui.home.MosaicCatalogsBinding
import com.lessy.android.R
import ads.AdItem
import visibility.VisibilityMode

/**
 * The controller is both the saved-state store (stateRecycler and the savedState* fields) and the
 * page parameters (slug, colours, title). Its state is read while fields and init are set up, and
 * written in onDetach.
 */
class MosaicPage2(
    private val controller: MosaicScreen,
    override val presenter: MosaicPresenter,
    stackEntry: StackEntry,
    parentUi: RootUi,
    inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater) {

    private val binding: MosaicPageBinding = MosaicPageBinding.inflate(inflater)
    private val visibility: VisibilityMode = VisibilityMode.Visible
    /**
     * One tracker is shared by the ad banner binding, both div bindings and recyclerScrollState,
     * so their impressions all report through the same tracker.
     */
    private val appBarListener = toolbar.metricsTrackerFactory.createUi(parentUi, controller)

    /**
     * Backed by the recycler view. contentUpdater gets it, and onViewReady asks it to show ads
     * once loading is done.
     */
    private val navigationListener = AdsController(presenter.adsLoader, binding.recycler.root)
    /**
     * Null when buildPromoParams returns null. Otherwise a reload callback is attached that calls
     * controller.reloadPage().
     */
    private val searchListener: PromoTag? = presenter.buildPromoParams()?.let { filter ->
        PromoTag(filter.screen, filter) { controller.reloadPage() }
    }

    private val mosaicSizes = HomeItemOffsets(resources)
    private val placeholderBinding: PlaceholderController 
    private val adItemBinding = VerticalAdSlideBinding(controller.savedStateVerticalAds, null, { onAdClick(it) }, mosaicSizes)
    private val adListBinding: AdBannerBinding
    private val mosaicClickHandler = MosaicAnalytics(prefs)
    private val cucumberBinding: CucumbersBinding
    private val catalogsBinding: MosaicCatalogsBinding
    private val adapter = BaseRecyclerAdapter()
    /**
     * Only items that are MetricsTrackable and have a viewable position get a tracked position.
     * contentUpdater and recyclerScrollState share this mapper, so both count positions the same
     * way.
     */
    private val selectionFilter = ItemPositionMapper { it is MetricsTrackable && it.trackingTraits.hasViewablePosition }
    private val contentUpdater = RecyclerContentPresenter(adapter, presenter, navigationListener, selectionFilter)
    
    private val recyclerScrollState = MetricsRecyclerAttacher(controller, binding.recycler.root,
        appBarListener, selectionFilter)
    /**
     * The third argument is true when a saved recycler state exists, that is, when the page is
     * being rebuilt rather than opened fresh.
     */
    private val appBarVisibility = MosaicPageAppBarVisibilityController(
        binding.appBar.root,
        binding.recycler.root,
        controller.stateRecycler != null
    )
    /**
     * Stays null unless the scrolling-loading experiment returns a value in init. Every use of it
     * is null-safe.
     */
    private val promoBannerController: MosaicPreloader?
    private var hasBottomAd = false

    override fun createStateController(): MosaicScreen {
        return controller
    }

    override val viewBinding: MosaicPageBinding
        get() = binding

    override val navigationListener_: AdsController
        get() = navigationListener

    override val screenModel: VisibilityMode
        get() = visibility

    override val appBarListener_: ViewImpressionTracker
        get() = appBarListener

    override val searchListener_: PromoTag?
        get() = searchListener

    /**
     * Returns null whenever searchListener is null.
     */
    fun getPromoScreen() = searchListener_?.screenName

    // With an ad item in the content the list keeps a larger bottom inset.
    private fun computeBottomPadding(): Int {
        return if (hasBottomAd) {
            resources.getDimensionPixelSize(R.dimen.bottomNavHeightWithAdOffset)
        } else {
            resources.getDimensionPixelSize(R.dimen.bottomNavHeight)
        }
    }

    /**
     * Only MosaicBlock events reach the presenter. Every other DivCustomViewEvent from divManager
     * is ignored.
     */
    private fun onDivEvent(event: DivCustomViewEvent) {
        if (event is DivCustomViewEvent.MosaicBlock) {
            presenter.onBlockShown(event.mosaicBlockId)
        }
    }

    private fun updateSearchQuery() {
        val pageSlug = controller.pageSlug
        // An empty id becomes null, so the presenter never gets an empty string. For example,
        // versionId "" is sent as null, and "abc" is sent as it is.
        val versionId = controller.versionId.let { if (it.isEmpty()) null else it }
        val expId = controller.experimentId.let { if (it.isEmpty()) null else it }
        presenter.onFilterApplied(pageSlug, versionId, expId)
    }

    private fun updateBottomAdState(hasAd: Boolean) {
        // Uses the same guard as init, so a page whose stack is empty never gets bottom padding.
        // It also skips the call when the ad state has not changed. Example: hasBottomAd false and
        // hasAd true on a non-empty stack switches the padding to bottomNavHeightWithAdOffset.
        if (stackEntry.stack.isEmpty() || hasAd == hasBottomAd) { return }
        hasBottomAd = hasAd
        binding.recycler.root.setPadding(0, 0, 0, computeBottomPadding())
    }

    fun hideError() {
        binding.errorView.hide()
    }

    fun showError(error: ErrorItem) {
        binding.errorView.show(error)
    }

    init {
        val placeholderGradientParams = PlaceholderController.GradientParams(
                resources.getResourceColor(R.color.mosaicPlaceholderLightColor),
                resources.getResourceColor(R.color.mosaicPlaceholderDarkColor),
                resources.getResourceColor(R.color.mosaicPlaceholderFillColor))
        // This is created before adListBinding because AdBlockBinder takes it. The same instance
        // also drives PlaceholderBinding, so both share one set of gradient colours.
        placeholderBinding = PlaceholderController(placeholderGradientParams)

        // Starts from controller.savedStateAds. onDetach writes it back through
        // adController_.collectStates.
        adListBinding = AdBannerBinding(controller.savedStateAds, mosaicSizes, { onAdClick(it) },
                appBarListener, AdBlockBinder(resources, appComponent.pushManager, presenter, placeholderBinding))
        // orEmpty lets a page without saved compilations start from an empty state. Each click is
        // tracked before the presenter handles it.
        cucumberBinding = CucumbersBinding(controller.savedStateCompilations.orEmpty(), mosaicSizes,
                toolbar.placeholderErrorDrawableProvider) { context ->
                            mosaicClickHandler.trackCucumberClick(context)
                            presenter.onCucumberClick(parentUi, context.item)
                         }
        catalogsBinding = MosaicCatalogsBinding(controller.savedStateCatalogs.orEmpty(), mosaicSizes,
                toolbar.placeholderErrorDrawableProvider) { context ->
            mosaicClickHandler.trackCategoryClick(context)
            presenter.onCatalogClick(parentUi, context.item)
        }
        // Two callbacks are set up. The first starts auth for a specific block uuid, and the
        // second starts auth with only the chosen method.
        val authBlockBinding = YandexAuthBinding(mosaicSizes, {
            mosaicClickHandler.trackAuthSignInClick(it)
            presenter.startAuthForBlock(parentUi.activity, it.uuid, it.authMethod)
        }, {
            mosaicClickHandler.trackAuthAnotherAccountClick(it)
            presenter.startAuth(parentUi.activity, it.authMethod)
        })
        // The adapter takes its item bindings from this list. Only adListBinding, adItemBinding,
        // catalogsBinding and cucumberBinding are kept in fields, because onDetach saves their
        // state. The others are created here and are not saved.
        adapter.bindings = listOf(
                adListBinding,
                adItemBinding,
                catalogsBinding,
                cucumberBinding,
                authBlockBinding,
                MosaicElementEmptyBinding(),
                MosaicUnknownElementBinding(mosaicSizes) { presenter.dismissPromoBanner() },
                PicAdBinding { onAdClick(it) },
                HiddenAdBinding(),
                NativeAdDelegate(controller, presenter, prefs, toolbar.divManager, mosaicSizes),
                DivAdBinding(toolbar.divManager, appBarListener),
                PlaceholderBinding(placeholderBinding, mosaicSizes),
                MosaicDivNoContentErrorBinding(mosaicSizes) { presenter.dismissPromoBanner() },
                MosaicLoadErrorDelegate(presenter, mosaicSizes),
                MosaicDivItemBinding(toolbar.divManager, appBarListener),
                MosaicNextPageDelegate(presenter, mosaicSizes),
                BannerAdDelegate(controller, presenter, mosaicSizes, prefs)
        )

        val recycler = binding.recycler.root
        recycler.setLayoutManager(LinearLayoutManagerWithAnchorFix(appContext))
        recycler.adapter = adapter
        // The bottom padding is applied at construction only for a non-empty stack, matching the
        // guard in updateBottomAdState.
        if (!stackEntry.stack.isEmpty()) {
            recycler.setPadding(0, 0, 0, computeBottomPadding())
        }

        // This must come after setLayoutManager. Before that call, recycler.layoutManager is null
        // and the saved scroll position would be dropped.
        controller.stateRecycler?.let { recycler.layoutManager?.onRestoreInstanceState(it) }

        val appBar = binding.appBar.root
        appBar.attachToolbar(this, stackEntry.isAnimating && stackEntry.stack.canPop())
        appBar.setToolbarTitle(controller.headerTitle)

        val arrowBackImage = binding.arrowBackImage
        // parseHexColor may return null for a missing or invalid value. Then the theme colour
        // appbarIconColor is used.
        val arrowBackColor = HexColors.parseHexColor(controller.arrowBackColor)
        arrowBackImage.setColorFilter(arrowBackColor ?: resources.getResourceColor(R.color.appbarIconColor),
                PorterDuff.Mode.SRC_IN)
        arrowBackImage.setOnClickListener { onBackClick(parentUi, it) }
        arrowBackImage.setVisibleOrGone(!(stackEntry.isAnimating && stackEntry.stack.canPop()))

        val mosaicBackgroundColor = HexColors.parseHexColor(controller.backgroundColor)
                ?: resources.getResourceColor(R.color.mosaicPageBackground)
        binding.root.background = ColorDrawable(mosaicBackgroundColor)
        // The experiment value is converted with toInt and passed to MosaicPreloader along with
        // the after-scroll flag from the same experiments.
        promoBannerController = Experiments.getMosaicScrollingLoading(appComponent.experiments)?.let { loading ->
            MosaicPreloader(
                    presenter, binding.recycler.root, adapter,
                    loading.toInt(),
                    Experiments.isMosaicScrollingAfterScroll(appComponent.experiments), false)
        }
    }

    override fun onAttach() {
        super.onAttach()
        recyclerScrollState.attach()
        // The subscription goes through addDisposable, so it follows the controller's lifecycle
        // instead of being held here.
        addDisposable(toolbar.divManager.stateChanges.subscribe { onDivEvent(it) })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Views still in the recycler are passed to dispatchViewRecycled before the preloader is
        // detached.
        adapter.dispatchViewRecycled(binding.recycler.root)
        promoBannerController?.detach()
    }

    override fun onDetach() {
        super.onDetach()
        recyclerScrollState.detach()
        // Saved after recyclerScrollState is detached. The next MosaicPage2 built on this
        // controller reads these values back in its field initializers and init.
        controller.stateRecycler = binding.recycler.root.layoutManager?.onSaveInstanceState()
        controller.savedStateAds = adController_.collectStates(this, adListBinding)
        controller.savedStateVerticalAds = adController_.collectStates(this, adItemBinding)
        controller.savedStateCatalogs = catalogsBinding.onSaveInstanceState()
        controller.savedStateCompilations = cucumberBinding.onSaveInstanceState()
    }

    override fun onViewReady() {
        super.onViewReady()

        // Example: isUpdating true with no items shows placeholders and hides the error.
        // isUpdating false with no items shows InternetErrorItem and reports the error. Any items
        // hide the error and show the content.
        val state = presenter.state
        val content = state.recyclerContent
        // Placeholders cover an empty list while loading; an empty list otherwise shows the error view.
        val placeholdersVisible = presenter.isUpdating && content.items.isEmpty()
        if (placeholdersVisible || content.items.isNotEmpty()) {
            hideError()
        } else {
            showError(InternetErrorItem { onErrorRetry() })
            presenter.reportLoadingError(state.appearContext)
        }
        appBarVisibility.onContentUpdated(content, placeholdersVisible)

        binding.placeholderView.setVisibleOrGone(placeholdersVisible)
        contentUpdater.submit(content)

        // True if any item in the list is an AdItem, wherever it sits. This sets the bottom
        // padding.
        val hasBottomBanner = content.items.any { it is AdItem<*> }
        updateBottomAdState(hasBottomBanner)
        // Ads are only requested once updating has finished, and only when promo params exist.
        if (!presenter.isUpdating && hasBottomBanner) {
            presenter.buildPromoParams()?.let { navigationListener.showAds(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing sends the current slug and ids to the presenter through onFilterApplied.
        updateSearchQuery()
    }

    private fun onAdClick(item: AdItem<*>) {
        showAd(item)
    }

    private fun onBackClick(parentUi: RootUi, view: View) {
        // The view argument is not used. The back press always goes to parentUi with true.
        parentUi.handleBack(true)
    }

    private fun onErrorRetry() {
        // Retrying from the error view sends the same onFilterApplied call as onPause.
        updateSearchQuery()
    }

}
