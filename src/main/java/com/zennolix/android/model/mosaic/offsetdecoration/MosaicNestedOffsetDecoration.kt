/*
 * Computes the padding around items in a nested RecyclerView that mixes stories, catalog tiles,
 * compilations, dividers, shop links, categories and banners. For each child view, getItemOffsets
 * looks up its adapter item and drops it unless the injected isEligible predicate accepts it. It
 * then searches both ways for the nearest eligible neighbour. A missing neighbour means the item
 * sits at that edge and gets the wider outer margin; otherwise it gets a narrower inner gap. All
 * sizes are dp values turned into pixels through the given Resources.
 */
package com.zennolix.android.model.mosaic.offsetdecoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.home.CatalogBinding
import com.zennolix.android.ui.home.CucumberBinding
import com.zennolix.android.ui.home.StoryBinding
import com.zennolix.android.ui.home.allshops.CategoryBinding
import com.zennolix.android.ui.home.allshops.DividerBinding
import com.zennolix.android.ui.home.allshops.MoreShopsBinding
import app.image.dpToPxRes
import ads.BannerAd

/**
 * isEligible decides both which items get offsets and which items count as neighbours, so
 * ineligible items in between are skipped when choosing edge or inner spacing.
 */
class MosaicNestedOffsetDecoration(
    private val res: Resources,
    private val isEligible: (item: Any) -> Boolean
) : RecyclerView.ItemDecoration() {

    // Walks from startPos towards the adapter edge given by the sign of step.
    private fun findEligibleItem(adapter: BaseRecyclerAdapter, startPos: Int, step: Int): Any? {
        // If startPos is already past the edge, the progression is empty and null is returned. For
        // example, position 0 searching backwards from -1 to 0 with step -1 visits nothing.
        val lastIndex = if (step < 0) 0 else adapter.items.size - 1
        for (pos in IntProgression.fromClosedRange(startPos, lastIndex, step)) {
            // A null item is skipped; it does not end the search.
            val candidate = adapter.getItem(pos) ?: continue
            if (isEligible(candidate)) {
                return candidate
            }
        }
        return null
    }

    /**
     * Compilations get 16dp at an outer edge, 6dp beside a neighbour, 8dp on top and none below. A
     * lone compilation gets 16dp on both sides.
     */
    private fun setCucumberOffsets(prevItem: Any?, nextItem: Any?, outRect: Rect) {
        val leftNarrowOffset = res.dpToPxRes(6)
        val leftWideOffset = res.dpToPxRes(16)
        val topOffset = res.dpToPxRes(8)
        val rightNarrowOffset = leftNarrowOffset
        val rightWideOffset = res.dpToPxRes(16)
        outRect.set(
            if (prevItem == null) leftWideOffset else leftNarrowOffset,
            topOffset,
            if (nextItem == null) rightWideOffset else rightNarrowOffset,
            0
        )
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Starting from zero means every early return, and an unloaded banner, leaves no offsets.
        outRect.setEmpty()
        val pos = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as BaseRecyclerAdapter
        val item = adapter.getItem(pos) ?: return
        if (!isEligible(item)) { return }
        // Both searches start one step away, so the item never counts as its own neighbour.
        val prevItem = findEligibleItem(adapter, pos - 1, -1)
        val nextItem = findEligibleItem(adapter, pos + 1, 1)
        // Example: the first of several stories gets left 16dp and right 6dp. Catalog tiles use
        // 6dp at the start edge, 16dp at the end edge and 3dp between. Dividers and the shop
        // link's left and top ignore neighbours.
        when (item) {
            is StoryBinding.StoryItem ->
                outRect.set(
                    if (prevItem == null) res.dpToPxRes(16) else res.dpToPxRes(6),
                    0,
                    if (nextItem == null) res.dpToPxRes(16) else res.dpToPxRes(6),
                    0
                )
            is CatalogBinding.CatalogItem ->
                outRect.set(
                    if (prevItem == null) res.dpToPxRes(6) else res.dpToPxRes(3),
                    0,
                    if (nextItem == null) res.dpToPxRes(16) else res.dpToPxRes(3),
                    0
                )
            is CucumberBinding.CompilationItem ->
                setCucumberOffsets(prevItem, nextItem, outRect)
            is DividerBinding.Item ->
                outRect.set(
                    res.dpToPxRes(12),
                    0,
                    res.dpToPxRes(2),
                    0
                )
            is MoreShopsBinding.MoreShopsItem ->
                outRect.set(
                    res.dpToPxRes(13),
                    res.dpToPxRes(10),
                    if (nextItem == null) res.dpToPxRes(13) else res.dpToPxRes(6),
                    0
                )
            is CategoryBinding.Item ->
                outRect.set(
                    if (prevItem == null) res.dpToPxRes(13) else res.dpToPxRes(9),
                    0,
                    if (nextItem == null) res.dpToPxRes(13) else res.dpToPxRes(9),
                    0
                )
            // banners that are not loaded get no offsets
            is BannerAd<*> -> if (item.isLoaded) outRect.set(
                if (prevItem == null) res.dpToPxRes(16) else res.dpToPxRes(6),
                0,
                if (nextItem == null) res.dpToPxRes(16) else res.dpToPxRes(6),
                0
            )
            else ->
                outRect.set(
                    if (prevItem == null) res.dpToPxRes(16) else res.dpToPxRes(6),
                    0,
                    if (nextItem == null) res.dpToPxRes(16) else res.dpToPxRes(6),
                    0
                )
        }
    }
}
