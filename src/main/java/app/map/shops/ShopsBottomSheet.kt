/*
 * Hosts a shop list inside a bottom sheet, with a header slot, a retailer catalog slot, and a
 * recycler that switches with loading and empty views. bindFacade places this view inside the
 * sheet host. It then registers two slide callbacks: one turns sheet geometry into arrow progress,
 * and the other forwards the slide offset to the layout manager. The bottomNavVisible flag is
 * shared by centering, recycler padding and the layout manager. showLoading, showEmptyState and
 * setShopsData each leave exactly one of the loading, empty or list views visible.
 */
package app.map.shops

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.image.getViewColor
import app.image.getViewDimenPixels
import app.image.inflater
import ui.common.isVisible
import app.image.setMargins
import ui.common.setVisible
import com.zennolix.android.databinding.BottomSheetShopsLayoutBinding
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.components.BottomSheetController as BottomSheetFacade
import com.zennolix.android.ui.common.views.ArrowView
import com.zennolix.android.ui.map.views.BottomSheetShopsLayoutManager
import com.zennolix.android.ui.map.views.MapShopsEmptyView
import com.zennolix.android.ui.map.views.MapShopsEmptyView.EmptyState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lessy.android.R

@SuppressLint("ViewConstructor")
class ShopsBottomSheet constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayout(ctx, attributeSet, defStyle) {

    /**
     * Default for onItemsUpdate, so callers can invoke the listener without a null check when
     * nobody has subscribed.
     */
    private object NoopItemsListener : (Int) -> Unit {
        override operator fun invoke(count: Int) = Unit
    }

    private val resources = ctx.resources
    private val viewBinding = BottomSheetShopsLayoutBinding.inflate(ctx.inflater(), this)

    /** CALLBACK THAT UPDATES ARROW STATE WHILE SHEET SLIDES */
    private val arrowCallback = ArrowSlideCallback(viewBinding.arrowView)

    /**
     * Reused buffer that getGlobalVisibleRect fills on every layout pass, so centering does not
     * allocate a new Rect each time.
     */
    private val visibleRect = Rect()

    /** RE-CENTERS EMPTY AND LOADING VIEWS ON EVERY LAYOUT PASS */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        with(viewBinding) {
            emptyView.centerInFreeSpace()
            loadingView.centerInFreeSpace()
        }
    }

    /** Whether the bottom navigation panel is visible. */
    private var bottomNavVisible = false

    /**
     * The recycler's bottom padding reads this flag only inside setupRecycler, so set it before
     * that call for the padding to apply.
     */
    fun setBottomNavVisible(visible: Boolean) {
        bottomNavVisible = visible
        layoutManager.isBottomNavVisible = visible
    }

    /**
     * Centers the view in free space: between header and bottom navigation
     */
    private fun View.centerInFreeSpace() {
        // A hidden view, or a content container with no visible area on screen, keeps its previous
        // translationY.
        if (!isVisible) return
        if (!viewBinding.contentContainer.getGlobalVisibleRect(visibleRect)) return

        val bottomPanelHeight = if (bottomNavVisible) {
            viewBinding.root.getViewDimenPixels(R.dimen.bottomNavHeight)
        } else {
            0
        }
        val headerHeight = viewBinding.headerViewContainer.height
        val headerTopMargin = (viewBinding.headerViewContainer.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        val retailerCatalogHeight = viewBinding.retailerCatalogViewContainer.height
        val emptyViewHeight = height

        // Example: visible height 1000, header 100, header margin 20, catalog 80 and bottom nav 56
        // give freeSpace 744.
        val freeSpace = visibleRect.height() - headerHeight -
                headerTopMargin - retailerCatalogHeight - bottomPanelHeight

        // With freeSpace 744, a view 200 high and header bottom padding 16, the result is (744 -
        // 200) / 2 - 16 = 256. A view taller than freeSpace gets 0, and coerceAtLeast keeps a
        // negative result from padding at 0.
        translationY = (if (freeSpace < emptyViewHeight) {
            0
        } else {
            val freeSpaceMiddle = (freeSpace - emptyViewHeight) / 2
            freeSpaceMiddle - viewBinding.headerViewContainer.paddingBottom
        }).coerceAtLeast(0).toFloat()
    }

    /**
     * The lambda maps a child view back to its view holder through the recycler, which the layout
     * manager cannot reach on its own.
     */
    private val layoutManager = BottomSheetShopsLayoutManager(ctx) {
        viewBinding.recycler.root.getChildViewHolder(it)
    }

    /** PASSES SHEET SLIDE OFFSET TO LAYOUT MANAGER */
    private val sheetCallback = LayoutManagerSheetCallback(layoutManager)

    /**
     * Stays null until bindFacade runs, so the peek height update and callback removal do nothing
     * before binding.
     */
    private var facade: BottomSheetFacade? = null

    /** DISPATCHES INFO ABOUT SHOP ITEMS COUNT */
    var onItemsUpdate: (Int) -> Unit = NoopItemsListener

    /**
     * Starts in the loading state, so neither the empty view nor the list shows before any data
     * arrives.
     */
    init {
        showLoading()
        layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        orientation = VERTICAL
    }

    /**
     * Clears the host first so this sheet is its only child. It also copies the host's
     * half-expanded ratio into the layout manager.
     */
    fun bindFacade(bottomSheetFacade: BottomSheetFacade) {
        facade = bottomSheetFacade
        bottomSheetFacade.removeAllViews()
        bottomSheetFacade.addView(this)
        bottomSheetFacade.addCallback(arrowCallback)
        bottomSheetFacade.addCallback(sheetCallback)
        layoutManager.halfExpandRatio = bottomSheetFacade.getHalfExpandedRatio()
    }

    fun showEmptyState(showFavorites: Boolean, noShops: Boolean, error: Boolean) {
        with(viewBinding) {
            // Checks run in order, so an error wins over every favorites case. Favorites with
            // noShops gives EMPTY_FAVORITES, favorites alone gives NO_FAVORITES, and everything
            // else gives EMPTY.
            emptyView.setState(when {
                error -> EmptyState.ERROR
                showFavorites && noShops -> EmptyState.EMPTY_FAVORITES
                showFavorites -> EmptyState.NO_FAVORITES
                else -> EmptyState.EMPTY
            })
            emptyView.setVisible(true)
            loadingView.setVisible(false)
            recycler.root.setVisible(false)
        }
        // The empty state always reports zero items to the listener.
        onItemsUpdate(0)
    }

    enum class HeaderType { Retailer, Switch }

    /**
     * Replaces any previous header. A Switch header sets the top margin and bottom padding. A
     * Retailer header sets only the top margin and leaves any bottom padding already on the
     * container. That padding is later subtracted in centerInFreeSpace.
     */
    fun setHeaderView(view: View, headerType: HeaderType) {
        viewBinding.headerViewContainer.removeAllViews()
        view.layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        when (headerType) {
            HeaderType.Switch -> {
                viewBinding.headerViewContainer.setMargins(
                    top = resources.getDimensionPixelSize(R.dimen.mapTextSwitchTopMargin)
                )

                val bottomPadding = resources.getDimensionPixelSize(R.dimen.mapTextSwitchBottomPadding)
                viewBinding.headerViewContainer.setPadding(
                    viewBinding.headerViewContainer.paddingLeft,
                    viewBinding.headerViewContainer.paddingTop,
                    viewBinding.headerViewContainer.paddingRight,
                    bottomPadding
                )
            }
            HeaderType.Retailer -> {
                viewBinding.headerViewContainer.setMargins(
                    top = resources.getDimensionPixelSize(R.dimen.mapSelectRetailerHeaderTopMargin)
                )
            }
        }
        viewBinding.headerViewContainer.addView(view)
    }

    fun showLoading() {
        viewBinding.emptyView.setVisible(false)
        viewBinding.recycler.root.setVisible(false)
        viewBinding.loadingView.setVisible(true)
    }

    /**
     * Peek height is the sum of this view's top, arrow height and bottom margin, header height and
     * top margin, catalog height and bottom nav height. For example, 0 + 24 + 8 + 100 + 20 + 80 +
     * 56 = 288. It relies on measured heights, so it only gives a real value after layout.
     */
    fun updateFacadeHeight(bottomNavVisible: Boolean) {
        val arrowLayoutParams = viewBinding.arrowView.layoutParams as? MarginLayoutParams
        val headerLayoutParams = viewBinding.headerViewContainer.layoutParams as? MarginLayoutParams
        val headerContainerHeight =
            top + viewBinding.arrowView.height + (arrowLayoutParams?.bottomMargin ?: 0) +
                    viewBinding.headerViewContainer.height + (headerLayoutParams?.topMargin ?: 0) +
                    viewBinding.retailerCatalogViewContainer.height

        val bottomNavHeight = if (bottomNavVisible) resources.getDimension(R.dimen.bottomNavHeight).toInt() else 0
        facade?.setPeekHeight(bottomNavHeight + headerContainerHeight)
    }

    /**
     * Never intercepting lets child views receive gestures first. Returning true from onTouchEvent
     * consumes touches that reach the sheet itself, so they do not fall through to the views
     * beneath.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean = true

    fun setOnActionClickListener(listener: (EmptyState) -> Unit) {
        viewBinding.emptyView.setOnActionClickListener(listener)
    }

    /**
     * The global layout listener is added on attach and removed on detach, so centering only runs
     * while the view is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * The sheet callbacks are removed here but not added again on re-attach. Only bindFacade
     * registers them.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        facade?.removeCallback(arrowCallback)
        facade?.removeCallback(sheetCallback)
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    fun setRetailerCatalogView(view: View) {
        viewBinding.retailerCatalogViewContainer.removeAllViews()
        viewBinding.retailerCatalogViewContainer.addView(view)
    }

    /**
     * If the adapter is missing or is not a BaseRecyclerAdapter, no items are set. The list still
     * becomes visible and the count is still reported.
     */
    fun setShopsData(items: List<Any>) {
        (viewBinding.recycler.root.adapter as? BaseRecyclerAdapter)?.setItems(items, true)
        viewBinding.emptyView.setVisible(false)
        viewBinding.loadingView.setVisible(false)
        viewBinding.recycler.root.setVisible(true)
        onItemsUpdate(items.size)
    }

    /**
     * With clipToPadding off, items scroll into the bottom padding under the navigation bar
     * instead of being cut off at it. The layout manager needs the recycler's real height.
     */
    fun setupRecycler(adapter: BaseRecyclerAdapter) {
        with (viewBinding.recycler.root) {
            clipToPadding = false
            this.adapter = adapter
            background = ColorDrawable(getViewColor(R.color.mapShopsBgColor))
            layoutManager = this@ShopsBottomSheet.layoutManager
            if (bottomNavVisible) {
                setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.bottomNavHeight))
            }
            // we need to be sure that layout has been already done
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                this@ShopsBottomSheet.layoutManager.updateRecyclerHeight(viewBinding.recycler.root.height)
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself first, so the height is pushed only once instead of on
                        // every later layout.
                        view.removeOnLayoutChangeListener(this)

                        this@ShopsBottomSheet.layoutManager.updateRecyclerHeight(viewBinding.recycler.root.height)
                    }
                })
            }
        }
    }

    /**
     * Computes arrow progress from pixel positions instead of slideOffset. The arrow goes from 1
     * at peek height to 0 at the half-expanded position.
     */
    private class ArrowSlideCallback(private val arrowView: ArrowView) : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val behavior = (bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
            // If the sheet is not in a CoordinatorLayout with a BottomSheetBehavior, the arrow is
            // left as it was.
            val bottomSheetBehavior = behavior as? BottomSheetBehavior<*> ?: return
            val peekSlide = bottomSheetBehavior.peekHeight
            val halfExpandRatio = bottomSheetBehavior.halfExpandedRatio

            // Example: sheet height 2000, ratio 0.5 and peek 300 give halfPeekSlide 700. With top
            // 1500, currentSlide is 200 and the progress is 1 - 200/700 ≈ 0.71. Below peek, the
            // value goes above 1 and coerceIn clamps it back to 1.
            val halfPeekSlide = bottomSheet.height * halfExpandRatio - peekSlide
            val currentSlide = bottomSheet.height - bottomSheet.top - peekSlide
            val arrowSlide = if (currentSlide <= halfPeekSlide) 1 - currentSlide / halfPeekSlide else 0f

            arrowView.setProgress(arrowSlide.coerceIn(0f, 1f))
        }
    }

    private class LayoutManagerSheetCallback(
        private val layoutManager: BottomSheetShopsLayoutManager
    ) : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

        /**
         * Passes the raw slide offset through unchanged, and state changes are ignored.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            layoutManager.updateSlideOffset(slideOffset)
        }
    }
}
