/*
 * Shows shops, clusters, pins and localities on a MapKit map, with a bottom sheet that lists shops
 * and a card for the selected shop. When a camera move finishes, the visible region becomes tile
 * ranges trimmed to the screen size, and these go to the presenter in a MapQuery. Presenter
 * updates then arrive in onViewReady, which redraws placemarks, the list, the card, the tutorial
 * tips and the zoom buttons. The controller holds the state that outlives attach and detach: the
 * selected shop id, the sheet state, the camera position and the favourites toggle. onStart
 * attaches the presenter and sets up the sheet once, onAttach starts the map and restores the
 * camera, onDetach saves the camera, and onDestroy clears the layer and hides the shared sheet.
 */
package com.zennolix.android.ui.map

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import app.map.shops.ShopsBottomSheet
import app.cart.MapCluster
import com.zennolix.android.databinding.MapBinding
import com.zennolix.android.databinding.MapSelectRetailerCatalogItemBinding
import com.zennolix.android.databinding.MapShopListHeaderLayoutBinding
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.model.entity.MapPin
import com.zennolix.android.model.webapp.handler.MapSelectHandler
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ShopListAdapter
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.common.views.TextSwitchView
import com.zennolix.android.ui.map.bindings.SelectFavoritesBinding
import com.zennolix.android.ui.map.views.MapShopsEmptyView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import com.lessy.android.R
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.Map
import app.drawables.BubbleDrawable
import app.image.ViewTransition
import app.image.animateVisibility
import app.image.dpToPxRes as dpToPx
import app.image.setElevationInt
import app.image.getStatusBarHeight
import app.image.inflater
import app.image.isLandscape
import app.image.isTablet
import ui.common.isVisible
import app.image.centerWithWidthDp as limitWidth
import app.image.loadImage
import app.image.setHiddenOrGone
import app.image.setVisibleOrHidden
import app.image.toPoint
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.pow
import deeplinks.DeepLinks
import app.map.MapQuery
import navigation.Router
import navigation.StackEntry
import app.statusbar.StatusBarConfig
import visibility.VisibilityMode
import app.webapp.WebAppPage

/**
 * In selection mode a shop click returns the item to the previous stack entry instead of opening a
 * deep link. In single-retailer mode the sheet header is a retailer title instead of the
 * All/Favourites switch. A blank retailerCatalogSearchRadius falls back to a formatted default of
 * 10.
 */
class MapScreen(
  private val controller: MapController,
  stackEntry: StackEntry,
  parentUi: RootUi,
  inflater: LayoutInflater,
  private val isInSelectionMode: Boolean,
  private val isSingleRetailerMode: Boolean,
  retailerCatalogSearchRadius: String
) : BaseController(parentUi, stackEntry, inflater) {
  override val viewBinding = MapBinding.inflate(inflater)

  override val presenter = appComponent.syncScheduler

  override val screenModel = VisibilityMode.Visible

  /**
   * A copy is taken at construction and written back into the controller in onDetach, so the
   * controller holds this set again after each detach.
   */
  private val selectedRetailerIds = controller.selectedRetailersIds.toSet()
  override val transitions = StatusBarConfig.main

  override fun createStateController(): MapController = controller

  /**
   * The empty-state action button retries the map request on ERROR and opens favourites editing on
   * EMPTY_FAVORITES. It does nothing for the other states. Each list update is also logged for
   * analytics.
   */
  private val shopsBottomSheet = ShopsBottomSheet(appContext).apply {
    setOnActionClickListener {
      when (it) {
        MapShopsEmptyView.EmptyState.ERROR -> presenter.requestMapUpdate()
        MapShopsEmptyView.EmptyState.EMPTY_FAVORITES -> onFavoriteSelectClick()
        else -> Unit
      }
    }
    onItemsUpdate = this@MapScreen::onBottomSheetItemsUpdated
  }

  /**
   * The adapter combines two bindings: shop rows in List mode, and the row that opens favourites
   * selection.
   */
  private val adapter = BaseRecyclerAdapter(
    ShopListAdapter(appContext, userModel_, ShopListAdapter.ViewMode.List, toolbar.placeholderErrorDrawableProvider,
      ::onShopItemClick, isSingleRetailerMode),
    SelectFavoritesBinding(::onFavoriteSelectClick)
  )

  /**
   * A single card-mode view holder is created once and added to the selected-shop container.
   * selectShop later re-binds it instead of creating new views.
   */
  private val selectedShopHolder = ShopListAdapter(appContext, userModel_, ShopListAdapter.ViewMode.Card, toolbar.placeholderErrorDrawableProvider, { shopItem, _ ->
    onShopItemClick(shopItem)
  }).let {
    it.createViewHolder(viewBinding.viewShopsSelectedShop)
      .also { holder ->
        viewBinding.viewShopsSelectedShop.addView(holder.itemView)
        holder.itemView.setElevationInt(0)
      }
  }

  private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
      when {
        // Positive offsets (collapsed to expanded) leave the map alone. For offsets from -1
        // (hidden) to 0 (collapsed) the map is shifted up by half the visible part of the peek.
        // With a peek of 200 px, offset -0.5 gives -50 and offset 0 gives -100.
        slideOffset > 0 -> return
        else -> viewBinding.mapView.translationY =
          (this@MapScreen.bottomSheet.getPeekHeight() * (slideOffset + 1) / -2).coerceAtMost(0f)
      }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
      when (newState) {
        // The map can be panned only while the sheet is collapsed.
        STATE_COLLAPSED -> map.setScrollGesturesEnabled(true)
        else -> map.setScrollGesturesEnabled(false)
      }
      when (newState) {
        STATE_DRAGGING -> updateSelectedShopVisibility(false)
        STATE_SETTLING -> Unit
        // The state is saved only on the first move out of COLLAPSED, so moving between
        // half-expanded and expanded keeps the earlier key. The stored state is restored by
        // setupBottomSheetAndList.
        STATE_EXPANDED, STATE_HALF_EXPANDED -> {
          if (controller.bottomSheetState == STATE_COLLAPSED) {
            saveMapState()
          }
          controller.bottomSheetState = newState
        }
        STATE_COLLAPSED -> {
          updateSelectedShopVisibility(true)
          // isBottomSheetExpanded returns bottomSheet.isCollapsed(), so here it is true and the
          // zoom controls are shown.
          updateZoomButtons(isBottomSheetExpanded)
          controller.bottomSheetState = newState
        }
        else -> updateZoomButtons(isBottomSheetExpanded)
      }
    }
  }

  private val map = viewBinding.mapView.map
  /**
   * Only finished moves count. The position is recorded even while detached or during a stack
   * animation, but the tile refresh and redraw wait until neither applies.
   */
  private val cameraListener = CameraListener { _, cameraPosition, _, finished ->
    if (!finished) return@CameraListener
    lastCameraPosition = cameraPosition
    if (shouldUpdateMapFrame) {
      updateShopsInVisibleRegion()
      updateView()
    }
  }

  /**
   * A tap or long tap on the bare map passes null, which clears any shop selection.
   */
  private val inputListener = object : InputListener {
    override fun onMapTap(map: Map, point: Point) {
      onMapItemTap(null)
    }

    override fun onMapLongTap(map: Map, point: Point) {
      onMapItemTap(null)
    }
  }

  /**
   * Placemark taps are routed to onMapItemTap, and favourites are marked using
   * modelStore_.isFavorite.
   */
  private val shopPlacemarkLayer = ShopPlacemarkLayer(map, appContext, presenter.isShopListVisible,
    ::onMapItemTap, modelStore_::isFavorite)

  /**
   * The animation is smooth and lasts one second, the duration being in seconds as MapKit expects.
   * It is used for every animated camera move.
   */
  private val animation = Animation(Animation.Type.SMOOTH, 1f)
  /**
   * animatingViews maps a view to the visibility its running animation is heading for.
   * pendingViews holds the views that were asked to reverse while animating.
   */
  private val animatingViews = HashMap<View, Boolean>()
  private val pendingViews = HashSet<View>()
  private val bottomSheet = toolbar.bottomSheetFacade

  private val mapTitleHelper = MapAnalytics(prefs)

  private var switchView: TextSwitchView? = null
  private var headerViewBinding: MapShopListHeaderLayoutBinding? = null

  /**
   * lastCameraPosition stays null until the first finished camera move, and the tile refresh and
   * the zoom buttons depend on it. isStarted ensures the bottom sheet is set up only once.
   * lastStateKey holds the query mod count from when the sheet was opened.
   */
  private var lastCameraPosition: CameraPosition? = null
  private var isStarted = false
  private var lastStateKey: Int? = null

  init {
    map.isTiltGesturesEnabled = false
    setupHeader(retailerCatalogSearchRadius)
    setupZoomControls()
    setupShopTips()
    viewBinding.viewShopsSelectedShop.limitWidth(480)
    // Touching the map area collapses the sheet.
    viewBinding.mapContainer.onActionDown = { bottomSheet.collapse() }
    MapCopyright.bindCopyright(viewBinding.textCopyright)
  }

  private val shouldUpdateMapFrame: Boolean
    get() = isAttached() && !stackEntry.isAnimating

  /**
   * The switch state is mapped to its label for analytics. It is null in single-retailer mode,
   * where no switch is created.
   */
  private fun onBottomSheetItemsUpdated(shopsCount: Int) {
    val filter = when(switchView?.currentState) {
      TextSwitchView.SwitchState.LEFT -> resources.getString(R.string.mapAll)
      TextSwitchView.SwitchState.RIGHT -> resources.getString(R.string.mapFavorite)
      else -> null
    }
    mapTitleHelper.logShopListAppear(filter, presenter.selectedRetailer, shopsCount)
  }

  private fun onFavoriteSelectClick() {
    mapTitleHelper.logFavoritesOpen()
    // Builds the favourites-editing deep link from its scheme and authority and opens it through
    // the bottom bar.
    val uri = Uri.Builder()
      .scheme("zennolix")
      .authority("favoriteShopsEdit")
      .build()
    openDeepLink(DeepLinkUri(uri, false))
  }

  /**
   * True only on an unfiltered, non-tutorial map outside selection mode. onViewReady then
   * recentres on the user when the location changes.
   */
  private val isMapEmpty get() = !isRetailerCatalogMode() && controller.filter.retailerIds.isEmpty()
      && controller.filter.shopIds.isEmpty() && controller.filter.offerIds.isEmpty() && !controller.isTutorialMode

  /**
   * Returns true for the four known item types and false otherwise. For a Shop the view is
   * refreshed only when no shop was selected before. A null or unknown item clears the selection
   * and refreshes only if a shop was selected.
   */
  private fun onMapItemTap(item: Any?): Boolean {
    val shouldUpdateBottomNavBar: Boolean
    val shouldZoomIn = when (item) {
      is Shop -> {
        shouldUpdateBottomNavBar = controller.selectedShopId == Entity2.EMPTY_ID
        presenter.selectedShop = item
        selectShop(item)
        mapTitleHelper.logPinClick(item.retailer, item)
        true
      }
      is MapCluster -> {
        shouldUpdateBottomNavBar = false
        // Clusters zoom in to at least one level deeper than the current floor, and never below 12
        // (see findMeZoom).
        moveCamera(item.pos.toYandexPoint(), findMeZoom)
        true
      }
      is Location -> {
        shouldUpdateBottomNavBar = false
        moveCamera(item.center.toYandexPoint(), 12f)
        true
      }
      is MapPin -> {
        shouldUpdateBottomNavBar = false
        // A pin whose deep link is not handled falls back to centring the camera on the pin at
        // zoom 12.
        if (!openDeepLink(DeepLinkUri(item.deeplink))) {
          moveCamera(item.pos.toYandexPoint(), 12f)
        }
        true
      }
      else -> {
        shouldUpdateBottomNavBar = controller.selectedShopId != Entity2.EMPTY_ID
        if (shouldUpdateBottomNavBar) {
          selectShop(null)
        }
        false
      }
    }
    if (shouldUpdateBottomNavBar) {
      updateView()
    }
    return shouldZoomIn
  }

  /**
   * In selection mode the item is returned to the caller. On a root stack that cannot pop, a click
   * without a position (the selected-shop card passes none) only centres the map on the shop.
   * Other clicks log analytics with the item's retailer, or the shop's own retailer when the
   * item's is empty, and open the shop deep link.
   */
  private fun onShopItemClick(shopItem: ShopListAdapter.Item, position: Int? = null) {
    if (isInSelectionMode) {
      onShopClickInSelection(shopItem, position)
    } else {
      if (!stackEntry.stack.canPop() && position == null) {
        moveToShop(shopItem.shop)
      } else {
        mapTitleHelper.logShopClick(shopItem.retailer.takeIf { it != Retailer.empty } ?: shopItem.shop.retailer,
          shopItem.shop, position)
        openDeepLink(shopItem.buildDeepLink(parentUi))
      }
    }
  }

  private fun onTextSwitchStateChange(value: TextSwitchView.SwitchState) {
    controller.isShowFavorites = value == TextSwitchView.SwitchState.RIGHT
    updateView()
    // If the sheet is collapsed when the filter flips, it is hidden and the zoom controls are
    // hidden with it.
    if (bottomSheet.isCollapsed()) hideBottomSheet()
  }

  /**
   * Records the current query's mod count. isStateUnchanged later compares it with the result
   * query's count to decide whether the list must show loading.
   */
  private fun saveMapState() {
    presenter.zoomIn()
    lastStateKey = presenter.currentQuery.shopListOpenUpdateModCount
  }

  private fun setupShopTips() {
    val padding = appContext.resources.dpToPx(20).toFloat()
    val tail = appContext.resources.dpToPx(7).toFloat()
    // Both tips use 20dp padding and a 7dp tail. The second tip is bottom-anchored with a -18dp
    // offset.
    viewBinding.textShopsTip1.background = BubbleDrawable(resources, 0, 0, padding, tail)
    viewBinding.textShopsTip2.background = BubbleDrawable(resources, Gravity.BOTTOM, -
        resources.dpToPx(18), padding, tail)
  }

  /**
   * Used on destroy. The sheet belongs to the toolbar, so the callback is removed to stop it
   * reaching this screen, and the sheet is left hidden.
   */
  private fun setupBottomSheet() {
    bottomSheet.removeCallback(bottomSheetCallback)
    bottomSheet.setHideableSafe(false)
    bottomSheet.setState(STATE_HIDDEN)
  }

  /**
   * Pops this entry and hands the item to the previous entry as a result, in one builder
   * transaction.
   */
  private fun pushShopDetails(shopItem: ShopListAdapter.Item) {
    dataStore_.applyBuilder(dataStore_.createBuilder().apply {
      pop()
      setResult(shopItem)
    })
  }

  private fun onShopClickInSelection(shopItem: ShopListAdapter.Item, position: Int?) {
    mapTitleHelper.logShopClick(shopItem.retailer.takeIf { it != Retailer.empty } ?: shopItem.shop.retailer, shopItem.shop, position)
    pushShopDetails(shopItem)
  }

  private fun moveToShop(shop: Shop) {
    moveCamera(shop.pos.toYandexPoint(), 16f)
    selectShop(shop)
  }

  /**
   * Passing updateController = false re-applies the presenter's selection without changing the
   * controller's id. The card is re-bound only when both the shop and the user location are known,
   * because the item needs the distance to the user.
   */
  private fun selectShop(shop: Shop?, updateController: Boolean = true) {
    if (updateController) {
      controller.selectedShopId = shop?.id ?: Entity2.EMPTY_ID
    }
    presenter.selectedShop = shop
    shopPlacemarkLayer.setSelectedShop(shop)

    val userLocation = presenter.userLocation
    if (userLocation != null && shop != null) {
      selectedShopHolder.bindItem(ShopListAdapter.Item(shop.retailer, shop,
        shop.totalOffers.toInt(), shop.pos.distanceTo(userLocation)))

      if (presenter.isNeedToFocusOnSelectedShopOneShotFlag) {
        moveCameraToSelected()
      }
    }

    animateViewVisibility(viewBinding.viewShopsSelectedShop, shop != null, true)
    updateShopTips()
  }

  /**
   * A request opposite to a running animation is queued and run when that animation ends. A
   * request that matches the running animation, or the current visibility, is ignored. For
   * example, if a hide is running and a show is requested, the view finishes hiding and then
   * animates back in. Only one reversal is queued, so repeated toggles collapse into one.
   */
  private fun animateViewVisibility(view: View, visible: Boolean, fade: Boolean = false) {
    when {
      animatingViews[view] == !visible -> pendingViews.add(view)
      view.isVisible != visible && animatingViews[view] == null -> {
        val onAnimationEnd = Runnable {
          animatingViews.remove(view)
          if (pendingViews.remove(view)) {
            animateViewVisibility(view, !visible, fade)
          }
        }
        animatingViews[view] = visible
        view.animateVisibility(visible, fade, ViewTransition.FadeAndScale)
          .withEndAction(onAnimationEnd)
      }
    }
  }

  /**
   * Callers pass isBottomSheetExpanded, which is true while the sheet is collapsed. Zoom buttons
   * appear only on tablets or in landscape. The find-me button appears only when a real location
   * exists. When the sheet is not collapsed, both are hidden.
   */
  private fun updateZoomButtons(selectedShop: Boolean) {
    when {
      selectedShop && (resources.isLandscape() || resources.isTablet()) -> {
        animateViewVisibility(viewBinding.imageShopsFindMe, hasUserLocation)
        animateViewVisibility(viewBinding.zoomButtonsContainer, visible = true)
      }
      selectedShop -> {
        animateViewVisibility(viewBinding.imageShopsFindMe, hasUserLocation)
        animateViewVisibility(viewBinding.zoomButtonsContainer, visible = false)
      }
      else -> {
        animateViewVisibility(viewBinding.imageShopsFindMe, visible = false)
        animateViewVisibility(viewBinding.zoomButtonsContainer, visible = false)
      }
    }
  }

  private fun updateSelectedShopVisibility(show: Boolean) {
    val shouldDisplay = show && presenter.selectedShop != null
    animateViewVisibility(viewBinding.viewShopsSelectedShop, shouldDisplay, false)
  }

  private fun hideBottomSheet() {
    bottomSheet.hide(false)
    updateZoomButtons(false)
  }

  private fun updateBottomNavVisibility() {
    shopsBottomSheet.updateFacadeHeight(toolbar.bottomNavFacade.isVisible())
    bottomSheet.setHideableSafe(false)
  }

  // Keeps the range centered and no wider than the tiles that fit into maxPixels at this zoom.
  private fun IntRange.trimToTileCount(maxPixels: Int, zoom: Int): IntRange {
    // For example, a 1080 px width gives ceil(1080/256) = 5 tiles, and at zoom 2 this is also
    // capped at 2^2 = 4. For the range 10..17 at zoom 3 (maxCount 5), the offset is (8-5)/2 = 1,
    // giving 11..15. Integer division trims the odd tile from the end.
    val count = endInclusive - start + 1
    val maxCount = ceil(maxPixels / 256.0).toInt().coerceAtMost(2.0.pow(zoom).toInt())
    if (count > maxCount) {
      val offset = (count - maxCount) / 2
      return IntRange(start + offset, start + offset + maxCount - 1)
    }
    return this
  }

  /**
   * For zoom 13.4 this gives 13 + 1.1 = 14.1. For zoom 9 it gives 10.1, which is raised to 12.
   */
  private val findMeZoom get() = (floor(zoom) + 1.1f).coerceAtLeast(12f)

  /**
   * Defaults to 14 until the first camera event.
   */
  private val zoom get() = lastCameraPosition?.zoom ?: 14f

  private val hasUserLocation: Boolean get() = modelStore_.getRealLocation() != null

  /**
   * The user location is passed only while the sheet is visible. The real location falls back to
   * Location.empty.
   */
  private fun updateMapObjects() {
    shopPlacemarkLayer.update(presenter.tile.shops,
      presenter.tile.clusters,
      presenter.tile.pins,
      presenter.tile.localities,
      modelStore_.getRealLocation(),
      if (presenter.isBottomSheetVisible) presenter.userLocation else null,
      presenter.realLocation ?: Location.empty
    )
  }

  @SuppressLint("SetTextI18n")
  private fun createRadiusView(
    context: Context,
    retailerCatalogSearchRadius: String
  ): View {
    val binding = MapSelectRetailerCatalogItemBinding.inflate(context.inflater())
    // A blank radius argument uses the formatted default of 10. Clicks do nothing until a retailer
    // is selected. In selection mode the result is a retailer item with an empty shop, zero offers
    // and zero distance.
    val radius = if (retailerCatalogSearchRadius.isEmpty()) {
      context.getString(R.string.mapSelectRaduis, 10)
    } else {
      retailerCatalogSearchRadius
    }
    binding.textSearchRadius.text = "$radius ${context.getString(R.string.mapFromYou)}"
    binding.root.setOnClickListener {
      val retailer = presenter.selectedRetailer ?: return@setOnClickListener
      if (isInSelectionMode) {
        pushShopDetails(ShopListAdapter.Item(retailer, Shop.empty(), 0, 0.0))
      } else {
        openDeepLink(DeepLinks.retailerLink(parentUi, retailer.id))
      }
    }
    return binding.root
  }

  private fun setProgressVisible(progress: Boolean) {
    viewBinding.progressContainer.setVisibleOrHidden(progress)
  }

  private fun updateSelectedShopMargin() {
    // For example, a 300 px peek plus 24 px (8dp at 3x) minus a 72 px status bar gives 252. Layout
    // params are replaced only when the margin differs, and the cast requires the card's parent to
    // use RelativeLayout params.
    val margin = bottomSheet.getPeekHeight() + resources.dpToPx(8) - appContext.getStatusBarHeight()
    if ((viewBinding.viewShopsSelectedShop.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0 != margin) {
      viewBinding.viewShopsSelectedShop.apply {
        layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
          setMargins(leftMargin, topMargin, rightMargin, margin)
        }
      }
    }
  }

  /**
   * While loading, only the spinner is shown. An empty result shows the empty state, which depends
   * on the favourites toggle, on whether favourites exist, and on whether any load has run (status
   * not NONE).
   */
  private fun updateShopsList(progress: Boolean) {
    if (progress) {
      shopsBottomSheet.showLoading()
      return
    }
    val favorites = controller.isShowFavorites
    val shopItems = presenter.getShopItems(favorites)
    if (shopItems.isEmpty()) {
      shopsBottomSheet.showEmptyState(favorites, presenter.hasFavorites, presenter.loadStatus != AsyncQueryPresenter.QueryStatus.NONE)
    } else {
      shopsBottomSheet.setShopsData(shopItems)
    }
  }

  private fun moveCameraToSelected() {
    val shop = presenter.selectedShop
    // A camera position saved in onDetach takes priority and is applied without animation. If
    // there is neither a saved position nor a user location, the camera is left as it is.
    val savedCameraPosition = controller.cameraPosition
    if (savedCameraPosition != null) {
      map.move(savedCameraPosition)
      return
    }
    val location = presenter.userLocation
    if (location != null) {
      // The camera centres on a selected shop at zoom 16, else on the user at zoom 14 (no
      // following-the-user state is kept anywhere).
      val toSelected = shop != null
      val position = buildCameraPosition(when(toSelected) {
        true -> shop!!.pos.toYandexPoint()
        false -> location.location.toPoint()
      }, when (toSelected) {
        true -> 16f
        else -> 14f
      })
      map.move(position)
    }
  }

  /**
   * The initial side comes from controller.isShowFavorites. The view is kept in switchView so
   * analytics can read its state.
   */
  private fun createSwitchView(context: Context): View {
    val view = TextSwitchView(context)
    view.setLeftText(resources.getString(R.string.mapAll))
    view.setRightText(resources.getString(R.string.mapFavorite))
    view.onStateChanged = ::onTextSwitchStateChange
    view.setState(if (controller.isShowFavorites) TextSwitchView.SwitchState.RIGHT else TextSwitchView.SwitchState.LEFT)
    switchView = view
    return view
  }

  private fun createShopsListHeaderView(context: Context): MapShopListHeaderLayoutBinding {
    return MapShopListHeaderLayoutBinding.inflate(context.inflater())
  }

  private fun setupHeader(retailerCatalogSearchRadius: String) {
    val (view, type) = if (isSingleRetailerMode) {
      createShopsListHeaderView(appContext).also { headerViewBinding = it }.root to ShopsBottomSheet.HeaderType.Retailer
    } else {
      createSwitchView(appContext) to ShopsBottomSheet.HeaderType.Switch
    }
    shopsBottomSheet.setHeaderView(view, type)
    // The radius row is added only under the retailer header, and not when the map shows only
    // shops.
    if (type == ShopsBottomSheet.HeaderType.Retailer && !controller.isOnlyShops) {
      shopsBottomSheet.setRetailerCatalogView(createRadiusView(appContext, retailerCatalogSearchRadius))
    }
  }

  private fun updateShopTips() {
    // The first tip shows with no selection and the second with one. Both are hidden outside
    // tutorial mode or when favourites are on the map.
    val tutorialMode = controller.isTutorialMode && !presenter.isFavoritesOnMap
    val hasSelectedShop = controller.selectedShopId != Entity2.EMPTY_ID
    viewBinding.textShopsTip1.setVisibleOrHidden(tutorialMode && !hasSelectedShop)
    viewBinding.textShopsTip2.setVisibleOrHidden(tutorialMode && hasSelectedShop)
  }

  private fun updateShopsInVisibleRegion() {
    if (!hasCameraPosition()) return
    val cameraTarget = lastCameraPosition?.target ?: return
    val (tileXRange, tileYRange, zoom) = visibleRegionBounds
    // Before the map view is measured, its size reads 0, so the display size is used instead.
    val width = viewBinding.mapView.measuredWidth.takeIf { it != 0 } ?: resources.displayMetrics.widthPixels
    val height = viewBinding.mapView.measuredHeight.takeIf { it != 0 } ?: resources.displayMetrics.heightPixels
    val finallyXRange = tileXRange.trimToTileCount(width, zoom)
    val finallyYRange = tileYRange.trimToTileCount(height, zoom)
    val mapCenter = com.zennolix.android.model.entity.Point(cameraTarget.latitude, cameraTarget.longitude)
    presenter.refreshMap(MapQuery(finallyXRange, finallyYRange, zoom, mapCenter, controller.selectedShopId,
      controller.filter,
      isOnlyShops = controller.isOnlyShops,
      isNeedFavorites = !isSingleRetailerMode))
  }

  private val visibleRegionBounds: Triple<IntRange, IntRange, Int>
    get() {
      // The four corners are reduced to a bounding box: north-west is (max latitude, min
      // longitude) and south-east is (min latitude, max longitude). The zoom is truncated to an
      // integer for the tile calculation.
      val region = map.visibleRegion
      val tileBounds = listOf(region.topLeft, region.topRight, region.bottomRight, region.bottomLeft)
      val lat = tileBounds.asSequence().map { it.latitude }
      val lon = tileBounds.asSequence().map { it.longitude }
      return presenter
        .calculateTileRange(
          com.zennolix.android.model.entity.Point(lat.max(), lon.min()),
          com.zennolix.android.model.entity.Point(lat.min(), lon.max()),
          zoom.toInt())
    }

  private fun buildCameraPosition(
    point: Point,
    zoom: Float
  ): CameraPosition {
    // Keeps the current azimuth and tilt, or 0 before the first camera event.
    return CameraPosition(point, zoom, lastCameraPosition?.azimuth ?: 0f,
      lastCameraPosition?.tilt ?: 0f)
  }

  private fun moveCamera(point: Point, zoom: Float) {
    // The camera listener sees the end of this move and then refreshes the tiles.
    map.move(buildCameraPosition(point, zoom), animation, null)
  }

  private fun openDeepLink(uri: DeepLinkUri): Boolean {
    // An embedded map is a tab's root stack, which cannot pop; a modal stack can, and closes.
    return parentUi.bottomBar.handleUri(uri, stackEntry.stack.canPop(), null, null)
  }

  private fun hasFavoriteShopSelected() = controller.selectedShopId != Entity2.EMPTY_ID

  private fun hasCameraPosition() = lastCameraPosition != null

  /**
   * Returns false when the sheet was never opened (null key) or when the result query has moved
   * on.
   */
  private fun isStateUnchanged(): Boolean {
    val stateKey = lastStateKey
    val newStateKey = presenter.resultQuery.shopListOpenUpdateModCount
    return stateKey != null && stateKey == newStateKey
  }

  private fun collapseBottomSheet() {
    bottomSheet.collapse()
  }

  private fun setupZoomControls() {
    viewBinding.imageShopsFindMe.setOnClickListener {
      // Centres on the real location without zooming in: from zoom 15 it goes to 12, and from zoom
      // 10 it stays at 10.
      modelStore_.getRealLocation()?.let { location ->
        moveCamera(location.location.toPoint(), min(zoom, 12f))
      }
    }
    if (!hasUserLocation) {
      viewBinding.imageShopsFindMe.setHiddenOrGone()
    }
    viewBinding.imageShopsZoomIn.setOnClickListener {
      // Each zoom button moves one level around the current target and does nothing before the
      // first camera event.
      lastCameraPosition?.run {
        moveCamera(target, zoom + 1)
      }
    }
    viewBinding.imageShopsZoomOut.setOnClickListener {
      lastCameraPosition?.run {
        moveCamera(target, zoom - 1)
      }
    }

    viewBinding.imageCloseMap.setOnClickListener {
      dataStore_.pop()
    }
  }

  private fun isRetailerCatalogMode(): Boolean {
    // The retailer catalog map is the one opened for selection (MapController.createForRetailer).
    return isInSelectionMode
  }

  /**
   * Runs once, from the first onStart. If the restored state is not COLLAPSED, the callback never
   * sees the move out of COLLAPSED, so the state key is saved here. Margin and height updates need
   * a laid-out sheet, so otherwise they run from a layout listener that removes itself after the
   * first layout.
   */
  private fun setupBottomSheetAndList() {
    bottomSheet.setHalfExpandedRatio(0.6f)
    shopsBottomSheet.setBottomNavVisible(!isRetailerCatalogMode())
    shopsBottomSheet.bindFacade(bottomSheet)
    shopsBottomSheet.setupRecycler(adapter)
    bottomSheet.addCallback(bottomSheetCallback)
    bottomSheet.setState(controller.bottomSheetState)
    bottomSheet.setFitToContents(false)
    if (controller.bottomSheetState != STATE_COLLAPSED) {
      saveMapState()
    }
    val sheet = shopsBottomSheet
    if (ViewCompat.isLaidOut(sheet) && !sheet.isLayoutRequested) {
      updateBottomNavVisibility()
      updateSelectedShopMargin()
    } else {
      sheet.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
          v.removeOnLayoutChangeListener(this)
          updateBottomNavVisibility()
          updateSelectedShopMargin()
        }
      })
    }
  }

  override fun onAttach() {
    super.onAttach()
    // The MapKit view must be started before it renders and is stopped in onDetach. Listeners are
    // added here and removed there.
    viewBinding.mapView.onStart()
    map.addCameraListener(cameraListener)
    map.addInputListener(inputListener)
    // A presenter selection that no longer matches the controller's id is dropped before the
    // camera is restored.
    if (controller.selectedShopId != presenter.selectedShop?.id) {
      presenter.selectedShop = null
    }
    shopPlacemarkLayer.setSelectedShop(presenter.selectedShop)
    moveCameraToSelected()
  }

  override fun onDestroy() {
    super.onDestroy()
    shopPlacemarkLayer.clear()
    viewBinding.mapContainer.onActionDown = null
    setupBottomSheet()
  }

  override fun onDetach() {
    super.onDetach()
    map.removeInputListener(inputListener)
    map.removeCameraListener(cameraListener)
    viewBinding.mapView.onStop()
    // The saved position is applied by moveCameraToSelected on the next attach.
    controller.cameraPosition = lastCameraPosition
    controller.selectedRetailersIds = selectedRetailerIds
  }

  override fun onViewReady() {
    super.onViewReady()
    // Placemarks are redrawn only once a camera position exists and no update is running. The list
    // shows loading while updating, or until the result query matches the key saved when the sheet
    // opened.
    val isProgress = presenter.isUpdating
    if (hasCameraPosition() && !isProgress) {
      updateMapObjects()
    }
    updateShopsList(isProgress || !isStateUnchanged())
    selectShop(presenter.selectedShop, false)
    if (isMapEmpty) {
      val mapLocation = presenter.realLocation
      // On an unfiltered map, a change of the location's geoId recentres on the user at zoom 14
      // and stores the new id, or 0 if there is none. The sheet is collapsed only after the first
      // start.
      if (mapLocation == null || controller.locationId != mapLocation.geoId) {
        if (isStarted) collapseBottomSheet()
        controller.locationId = presenter.realLocation?.geoId ?: 0L
        presenter.userLocation?.let { location ->
          moveCamera(location.location.toPoint(), 14f)
        }
      }
    }
    val retailer = presenter.selectedRetailer
    if (retailer != null) {
      headerViewBinding?.textTitle?.text = retailer.title
      headerViewBinding?.imageShopRetailer?.loadImage(retailer.iconUrl,
        R.dimen.retailerMapSelectPicSize, toolbar.placeholderErrorDrawableProvider)
    }

    viewBinding.imageShopsZoomIn.apply {
      // Zoom buttons are disabled and dimmed to half opacity at the map's zoom limits.
      isClickable = zoom < map.maxZoom
      alpha = 1f.takeIf { isClickable } ?: 0.5f
    }

    viewBinding.imageShopsZoomOut.apply {
      isClickable = zoom > map.minZoom
      alpha = 1f.takeIf { isClickable } ?: 0.5f
    }

    val selectedFavoriteShop = hasFavoriteShopSelected()

    updateShopTips()
    updateZoomButtons(isBottomSheetExpanded)
    setProgressVisible(isProgress)

    // Focusing on the nearest shop happens once: the flag is cleared even when a selected
    // favourite shop skips the camera move.
    presenter.nearestShop
      ?.takeIf { !isProgress && controller.shouldFocusOnNearestShop }
      ?.also {
        controller.shouldFocusOnNearestShop = false
        if (!selectedFavoriteShop) {
          moveCamera(it.pos.toYandexPoint(), 12f)
        }
      }
  }

  override fun onStart() {
    // The presenter is attached before super.onStart, and the sheet is set up on the first start
    // only.
    presenter.attach(this)
    if (!isStarted) {
      setupBottomSheetAndList()
    }
    super.onStart()
    isStarted = true
  }

  override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
    // The top and bottom insets are dropped, and only the horizontal padding reaches the base
    // class.
    super.setPadding(left, 0, right, 0)
  }

  override fun handleBack(up: Boolean): Boolean {
    // When the sheet is open, back only collapses it. Otherwise, if the current entry's screen
    // name matches the web app page, it is popped with a cancel result. In every other case the
    // base class handles back.
    return when (bottomSheet.getState()) {
      STATE_SETTLING, STATE_COLLAPSED, STATE_HIDDEN -> {
        if (dataStore_.currentEntry?.screenName == Router.nameOf(WebAppPage::class.java)) {
          dataStore_.applyBuilder(dataStore_.createBuilder().apply {
            pop()
            setResult(MapSelectHandler.CancelSignal)
          })
          false
        } else {
          super.handleBack(up)
        }
      }
      else -> {
        collapseBottomSheet()
        false
      }
    }
  }

  /**
   * Despite the name, this is true when the sheet is collapsed.
   */
  private val isBottomSheetExpanded: Boolean get() = bottomSheet.isCollapsed()

}
