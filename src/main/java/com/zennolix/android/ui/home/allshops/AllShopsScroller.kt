/*
 * Smoothly scrolls two linked horizontal lists, a category strip and a retailer list, to the entry
 * matching a tag, and tracks which category is highlighted. selectCategory moves only the category
 * strip, while selectType moves the retailer list and then the category strip if the same tag is
 * found there. Both adapters are read lazily on first use, so they must be attached before any
 * call.
 */
package com.zennolix.android.ui.home.allshops

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.home.CatalogBinding

/**
 * Плавно прокручивает списки категорий и магазинов к выбранному элементу.
 */
class AllShopsScroller(
    private val typesRecycler: RecyclerView,
    private val retailersRecycler: RecyclerView
) {
    /**
     * Index of the highlighted category in the category adapter; it starts at 0 and is changed
     * only through updateSelectedIndex.
     */
    var selectedIndex = 0
        private set

    private val retailersAdapter by lazy {
        (retailersRecycler.adapter as BaseRecyclerAdapter)
    }
    private val typesAdapter by lazy {
        (typesRecycler.adapter as BaseRecyclerAdapter)
    }

    private val retailersSpeed = 0.5f

    private val typesSpeed = 0.1f

    private fun findTypeIndex(tabTag: String): Int =
        retailersAdapter.items.indexOfFirst { (it as? CatalogBinding.CatalogItem)?.selectedTab == tabTag }

    /**
     * Every item in the category adapter must be a CategoryBinding.Item, because the cast is not a
     * safe one; an absent tag gives -1.
     */
    private fun findCategoryIndex(categoryTag: String): Int =
        typesAdapter.items.indexOfFirst { (it as CategoryBinding.Item).tag == categoryTag }

    /**
     * Rebinds both the old and the new row with a Unit payload so that only their highlight
     * changes; if the two indices are equal, the same row is notified twice.
     */
    private fun updateSelectedIndex(newIndex: Int) {
        val oldIndex = selectedIndex
        selectedIndex = newIndex
        typesAdapter.notifyItemChanged(oldIndex, Unit)
        typesAdapter.notifyItemChanged(selectedIndex, Unit)
    }

    private fun smoothScrollTo(view: RecyclerView, position: Int, speed: Float) {
        val scroller = SpeedScroller(view.context, speed).apply { targetPosition = position }
        view.layoutManager?.startSmoothScroll(scroller)
    }

    fun selectCategory(categoryTag: String?) {
        categoryTag ?: return

        val newIndex = findCategoryIndex(categoryTag)
        if (newIndex < 0) return

        updateSelectedIndex(newIndex)

        smoothScrollTo(typesRecycler, newIndex, typesSpeed)
    }

    /**
     * The tag is looked up in both lists separately, so a tag found only among retailers still
     * scrolls that list but leaves the highlight unchanged.
     */
    fun selectType(typeTag: String?) {
        typeTag ?: return

        val typeIndex = findTypeIndex(typeTag)

        if (typeIndex >= 0) smoothScrollTo(retailersRecycler, typeIndex, retailersSpeed)

        val categoryIndex = findCategoryIndex(typeTag)
        if (categoryIndex < 0) return
        updateSelectedIndex(categoryIndex)
        smoothScrollTo(typesRecycler, categoryIndex, typesSpeed)
    }

    /**
     * This needs a non-empty category list, since selectedIndex defaults to 0.
     */
    val selectedCategoryTag: String
        get() = (typesAdapter.getItem(selectedIndex) as CategoryBinding.Item).tag

    private class SpeedScroller(ctx: Context, private val speedMultiplier: Float) :
        LinearSmoothScroller(ctx) {

        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

        /**
         * The base time per pixel is divided by the multiplier, so 0.5 doubles the scroll time and
         * 0.1 makes it ten times longer.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            super.calculateSpeedPerPixel(displayMetrics) / speedMultiplier
    }
}
