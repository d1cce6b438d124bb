/*
 * Builds the retailers screen: a three-column grid of alias headers, retailer cards and "show
 * more" buttons, a horizontal strip of tag headers above it, and a motion-layout header that
 * collapses while the grid is scrolled. Clicking a tag selects it in the presenter and
 * smooth-scrolls the grid to that alias. Grid scrolling reports tags through
 * RetailersScrollListener, which moves the highlight in the strip. Header progress and app bar
 * expansion are written to the controller and read back in init. onViewReady fills both adapters
 * from presenter.state, and onAttach/onDetach start and stop the impression tracking.
 */
package com.zennolix.android.ui.retailers

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.databinding.RetailersBinding
import com.zennolix.android.ui.common.MetricsRecyclerAttacher
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding
import com.zennolix.android.ui.retailers.bindings.RetailersAliasBinding
import com.zennolix.android.ui.retailers.bindings.RetailersHeaderAliasBinding
import com.zennolix.android.ui.retailers.bindings.RetailersShowMoreBinding
import com.google.android.material.appbar.AppBarLayout
import com.lessy.android.R
import app.image.animateVisibility
import app.image.dpToPxRes
import app.impressions.ItemPositionMapper
import app.impressions.MetricsTrackable
import navigation.StackEntry
import app.retailers.RetailersPresenter
import visibility.VisibilityMode

/**
 * @param controller Контроллер, на котором хранятся состояния UI
 */
class RetailersUi(
    private val controller: RetailerCatalogsController,
    stackEntry: StackEntry,
    parentUi: RootUi,
    inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater) {

    /**
     * Returns the injected controller, so the UI state kept on it outlives this view object.
     */
    override fun createStateController(): RetailerCatalogsController =
        controller

    override val screenModel = VisibilityMode.Dynamic
    override val presenter = appComponent.adsSettings
    override val viewBinding = RetailersBinding.inflate(inflater)
    override val appBarListener_: ViewImpressionTracker =
        toolbar.metricsTrackerFactory.createUi(parentUi, controller)

    /**
     * The card width is computed once, while the properties are being initialised, and is not
     * recalculated on a later width change.
     */
    private val itemsAdapter = BaseRecyclerAdapter(
        // Заголовок
        RetailersAliasBinding { presenter.onAliasClick(it) },
        // Ретейлер
        RetailerInfoItemBinding(computeItemWidth()) { presenter.onRetailerClick(parentUi, it) },
        // Кнопка "Показать еще"
        RetailersShowMoreBinding { presenter.onShowMoreClick(it) }
    ).apply {
        setHasStableIds(true)
    }

    private val gridManager = GridLayoutManager(appContext, ITEMS_COUNT_IN_ROW).apply {
        // Column spans for each position are decided by RetailersSpanSpanLookup, which reads
        // itemsAdapter.
        spanSizeLookup = RetailersSpanSpanLookup(itemsAdapter)
    }

    private val headersRecycler = viewBinding.headersRecycler.root

    /**
     * The lambda reads selectedTag on every bind, so rebinding an item is enough to update its
     * highlight.
     */
    private val headersAdapter = BaseRecyclerAdapter(
        RetailersHeaderAliasBinding(
            { presenter.state.selectedTag },
            ::onAliasClick
        )
    )

    /**
     * Calls onRetailerChanged with the tag reached while scrolling, keeping the header strip in
     * step with the grid.
     */
    private val scrollListener = RetailersScrollListener(::onRetailerChanged)

    /**
     * Each scroller instance is reused; its targetPosition is set before every start.
     */
    private val headerSmoothScroller = RetailersHeaderSmoothScroller(appContext)

    private val smoothScroller = RetailersSmoothScroller(appContext)

    private val motionLayout = viewBinding.header.motionLayout

    /**
     * Only items that are MetricsTrackable and report a viewable position are counted for
     * impressions.
     */
    private val itemController =
        MetricsRecyclerAttacher(
            controller,
            viewBinding.recycler.root,
            appBarListener_,
            positionDelegate = ItemPositionMapper { it is MetricsTrackable && it.trackingTraits.hasViewablePosition }
        )

    init {
        // ---- Recycler view sync ----

        viewBinding.recycler.root.also {
            it.layoutManager = gridManager
            it.addItemDecoration(RetailersItemDecoration(resources, ITEMS_COUNT_IN_ROW))
            it.adapter = itemsAdapter
            it.addOnScrollListener(scrollListener)
        }

        // ---- Motion layout and AppBar sync ----

        motionLayout.apply {
            // Restores the header's collapse progress saved by the scroll listener below.
            progress = controller.headerStateProgress
        }
        viewBinding.appBar.setExpanded(controller.appBarExpandState)

        // Offset 0 means the app bar is fully expanded; any other offset is stored as collapsed.
        viewBinding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, offset -> onAppBarOffsetChanged(offset) }
        )

        // ---- Bottom nav offset ----

        viewBinding.recycler.root.run {
            // Bottom padding of bottomNavHeightWithAdOffset lets the last rows scroll out from
            // under the bottom navigation.
            setPadding(
                0, 0, 0,
                this@RetailersUi.resources.getDimensionPixelSize(R.dimen.bottomNavHeightWithAdOffset)
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // The cast holds because gridManager is a GridLayoutManager, which extends
                    // LinearLayoutManager.
                    val lm = recyclerView.layoutManager as LinearLayoutManager
                    val firstCompletelyVisibleItemPosition =
                        lm.findFirstCompletelyVisibleItemPosition()

                    // A transition starts only from a settled start or end state, so one still in
                    // progress is not restarted. When no item is fully visible the position is -1,
                    // and neither branch runs.
                    if (motionLayout.currentState == R.id.end
                        && firstCompletelyVisibleItemPosition == 0
                    ) {
                        motionLayout.transitionToState(R.id.start)
                        viewBinding.divider.animateVisibility(false)
                        // 0f and 1f match the start and end states, so init restores the same
                        // header shape.
                        controller.headerStateProgress = 0f
                    } else if (motionLayout.currentState == R.id.start
                        && firstCompletelyVisibleItemPosition > 0
                    ) {
                        motionLayout.transitionToState(R.id.end)
                        viewBinding.divider.animateVisibility(true)
                        controller.headerStateProgress = 1f
                    }
                }
            })
        }

        // ---- Header ----

        headersRecycler.run {
            adapter = headersAdapter
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            addItemDecoration(RetailersHeaderAliasDecoration())
        }

        // ---- Header Buttons ----

        viewBinding.header.run {
            buttonSearch.setOnClickListener { presenter.openSearchDeepLink(parentUi) }
            buttonBack.setOnClickListener { presenter.hideLoading(parentUi) }
            textToMap.setOnClickListener { presenter.openAllShopsOnMap() }
        }
    }

    // ----------------------------------------
    // Logic
    // ---------------------------------------

    private fun computeItemWidth(): Int {
        // For example, with the helper returning 48 px per side and 36 px per gap: (1080 - 96 -
        // 72) / 3 = 304 px per card.
        val screenWidth = resources.displayMetrics.widthPixels
        val padding = resources.dpToPxRes(ITEMS_SIDE_PADDING) * 2
        val spacing = resources.dpToPxRes(ITEMS_MARGIN) * (ITEMS_COUNT_IN_ROW - 1)
        return (screenWidth - padding - spacing) / ITEMS_COUNT_IN_ROW
    }

    /**
     * onRetailerChanged must run first: it returns early if the tag is already selected, and it
     * needs the old tag to clear its highlight.
     */
    private fun onAliasClick(tag: String) {
        onRetailerChanged(tag)
        presenter.selectTag(tag)

        // пробегаемся по items и вычисляем позицию, далее - скроллим
        var selectedIndex = -1

        // Finds the first alias item whose tag matches; the loop stops at that match.
        for (i in itemsAdapter.items.indices) {
            val item = itemsAdapter.getItem(i)
            val itemTag = (item as? RetailersAliasBinding.Item)?.tag

            if (tag == itemTag) {
                selectedIndex = i
            }

            if (selectedIndex != -1) break
        }

        if (selectedIndex != -1) {
            smoothScrollTo(selectedIndex)
        } else if (selectedIndex == -1 && tag == "All") {
            smoothScrollTo(0)
        }
    }

    private fun onRetailerChanged(tag: String) {
        // Reselecting the current tag does nothing, so the highlight and header scroll are not
        // redone.
        if (presenter.state.selectedTag == tag) return

        val previousTag = presenter.state.selectedTag
        presenter.selectTag(tag)

        var previousIndex = -1
        var selectedIndex = -1

        for (i in headersAdapter.items.indices) {
            // Every header item is expected to be RetailersHeaderAliasBinding.Item; any other type
            // throws here.
            val item = headersAdapter.getItem(i) as RetailersHeaderAliasBinding.Item
            val itemTag = item.tag

            if (itemTag == previousTag) {
                previousIndex = i
            } else if (itemTag == tag) {
                selectedIndex = i
            }

            // The loop stops once the new tag is found and either the old one was found too or
            // there was no old tag. With the old tag at 2 and the new one at 5, it stops at 5.
            // With the new tag at 1 and the old one at 4, it runs on to 4.
            if (previousIndex != -1 || previousTag.isEmpty()) {
                if (selectedIndex != -1) break
            }
        }

        // Rebinding both rows makes them read the updated selectedTag, moving the highlight.
        if (previousIndex != -1) headersAdapter.notifyItemChanged(previousIndex)
        if (selectedIndex != -1) {
            headersAdapter.notifyItemChanged(selectedIndex)
            smoothScrollHeaderTo(selectedIndex)
        }
    }

    private fun onAppBarOffsetChanged(verticalOffset: Int) {
        controller.appBarExpandState = verticalOffset == 0
    }

    private fun smoothScrollTo(index: Int) {
        smoothScroller.targetPosition = index
        // If no layout manager is set, the safe call skips the scroll silently.
        viewBinding.recycler.root.layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun smoothScrollHeaderTo(index: Int) {
        headerSmoothScroller.targetPosition = index
        headersRecycler.layoutManager?.startSmoothScroll(headerSmoothScroller)
    }

    // ----------------------------------------
    // RootUi views
    // ---------------------------------------

    override fun onAttach() {
        super.onAttach()
        // Impression tracking runs only between attach and detach.
        itemController.attach()
    }

    override fun onDetach() {
        super.onDetach()
        itemController.detach()
    }

    override fun onViewReady() {
        super.onViewReady()

        val state = presenter.state

        // Список магазинов
        itemsAdapter.setItems(state.items, true)

        // Заголовок с начальными тэгами
        headersAdapter.setItems(state.headerItems, true)

        // The saved position is replayed as a smooth scroll only when the presenter has not
        // already restored scrolling.
        if (!presenter.isScrollRestored()) {
            state.scrollToPosition?.let {
                smoothScrollTo(it.retailersPos)
            }
        }
    }

    // ---------------------------------------
    // Utils
    // ---------------------------------------

    /**
     * Пересчитывает состояния видимости по видимым сейчас позициям грида.
     */
    fun updateVisibleStates(
        states: HashMap<String, RetailerCatalogsController.VisibilityState>
    ) {
        // Переносим текущий счётчик в предыдущий и обнуляем текущий
        for (state in states.values) {
            // headerPos holds this pass's count and retailerPos the previous pass's count. Each
            // pass shifts the current count to previous and resets the current count before
            // counting again.
            state.retailerPos = state.headerPos
            state.headerPos = 0
        }
        // Первая и последняя видимые позиции
        val spanTop = gridManager.findFirstVisibleItemPosition()
        // Both ends are inclusive, so every partly visible position is counted.
        val spanBottom = gridManager.findLastVisibleItemPosition()
        for (i in spanTop..spanBottom) {
            val item = itemsAdapter.getItem(i)
            // Only alias and retailer items carry tags; other rows, such as "show more", are
            // skipped.
            val tag: String? = when (item) {
                is RetailersAliasBinding.Item -> item.tag
                is RetailerInfoItemBinding.RetailerInfoItem -> item.tag
                else -> null
            }
            if (tag != null) {
                // A tag seen for the first time gets a new VisibilityState stored in the shared
                // map.
                val state = states.getOrPut(tag) {
                    RetailerCatalogsController.VisibilityState()
                }
                // Ранее не было видно - помечаем ретейлера и заголовок видимыми
                if (state.retailerPos == 0) {
                    state.retailerVisible = true
                    state.headerVisible = true
                }
                ++state.headerPos
            }
        }
    }


    companion object {
        /**
         * Used by the grid, the item decoration and the width formula, so changing it changes all
         * three together.
         */
        private const val ITEMS_COUNT_IN_ROW = 3
        private const val ITEMS_SIDE_PADDING = 16
        private const val ITEMS_MARGIN = 12
    }
}
