/*
 * Computes pixel offsets for home-screen cards. Each getter fills the Rect passed in and returns
 * that same Rect. Ad and item offsets depend on neighbours: findNeighborItem walks the adapter,
 * skipping ad markers and banners that have not loaded, and isAdNeighbor decides whether the gap
 * on that side is the larger or smaller value. Full-width ad content skips the neighbour logic and
 * gets fixed thin vertical offsets. Every literal passes through the px extension, which uses the
 * Resources given at construction, and the apply helpers reuse tempRect on the main thread.
 */
package com.zennolix.android.ui.home

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import ads.AdItem
import ads.AdSource
import ads.BannerAd
import app.image.dpToPxRes
import app.image.setMargins
import com.zennolix.android.model.MosaicCarouselBinding
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.bindings.ad.AdBannerBinding
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.AdDesignTemplate
import com.zennolix.android.ui.common.bindings.ad.NativeAdResultHolder
import com.zennolix.android.ui.common.bindings.ad.AdMarker
import com.zennolix.android.ui.common.bindings.ad.PicAdBinding
import com.zennolix.android.ui.common.bindings.ad.SliderAdResult

/**
 * Helps lay out mosaic cards.
 */
@MainThread
class HomeItemOffsets(private val resources: Resources) {
    /**
     * A reusable rectangle.
     * Don't hold the reference.
     */
    val tempRect = Rect()

    /**
     * Returns the first padded item, starting one step from itemPosition in the direction of
     * delta, or null if none is found before the adapter's edge. For example, with delta -1 at
     * position 0 the range runs from -1 down to 0, which is empty, so the result is null; the last
     * position with delta 1 is likewise empty.
     */
    private fun findNeighborItem(
        recyclerAdapter: BaseRecyclerAdapter,
        itemPosition: Int,
        delta: Int,
    ): Any? {
        // A negative delta stops at index 0 and any other delta at the last index; delta must be
        // nonzero, because IntProgression rejects a zero step.
        val endPosition = if (delta < 0) 0 else recyclerAdapter.itemCount - 1
        // Walks from the neighbouring position to the adapter's edge in the direction of delta
        val range = IntProgression.fromClosedRange(itemPosition + delta, endPosition, delta)
        // Null items, ad markers and unloaded banners are skipped and do not end the search.
        return range.firstNotNullOfOrNull { index ->
            recyclerAdapter.getItem(index)?.takeIf { it.isPaddedItem() }
        }
    }

    /**
     * Ad markers never count as neighbours and a banner counts only once loaded; every other item
     * counts.
     */
    private fun Any.isPaddedItem(): Boolean {
        return when (this) {
            is AdMarker -> false
            is BannerAd<*> -> isLoaded
            else -> true
        }
    }

    /**
     * True only when the holder has a bound adapter position and no padded item comes before it. A
     * null holder, an unbound position or a missing adapter all give false.
     */
    private fun BaseViewHolder<*>?.isFirstItem(): Boolean {
        val action = this?.bindingAdapterPosition?.takeIf { it != RecyclerView.NO_POSITION } ?: return false
        val recyclerAdapter = this.recyclerAdapter ?: return false
        return findNeighborItem(recyclerAdapter, action, -1) == null
    }

    /**
     * Only AdContent whose design template is one of the four listed values is laid out edge to
     * edge; any other source gives false.
     */
    private fun AdSource.isFullWidthContent(): Boolean {
        if (this !is AdContent) return false
        return when (designTemplate) {
            AdDesignTemplate.COMPACT_OFFSETS,
            AdDesignTemplate.BIG_2,
            AdDesignTemplate.DIV_TEMPLATE,
            AdDesignTemplate.DIRECT_INLINE,
                -> true
            else -> false
        }
    }

    /**
     * Decides whether a neighbour calls for the larger gap. Carousels never do and banner items
     * always do. Banners do only when their content is full width, other ad items only for slide
     * content, and every other item does.
     */
    private fun Any.isAdNeighbor(): Boolean {
        return when (this) {
            is MosaicCarouselBinding -> false
            is AdBannerBinding.AdBannerItem -> true
            is BannerAd<*> -> content.isFullWidthContent()
            is AdItem<*> -> content is PicAdBinding.SlideAdContent
            else -> true
        }
    }

    /**
     * Sets only top and bottom, leaving left and right for the caller. Each side gets 13 dp when
     * the neighbour on that side is absent or ad-like, otherwise 8 dp; an unbound holder gets 12
     * dp on both sides. For example, an item between two plain items gets 8 dp on both sides.
     */
    private fun applyVerticalSpacing(
        vh: BaseViewHolder<*>?,
        result: Rect,
    ) {
        var topOffset: Int
        var bottomOffset: Int
        val action = vh?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
        val recyclerAdapter = vh?.recyclerAdapter
        if (action == RecyclerView.NO_POSITION || recyclerAdapter == null) {
            topOffset = 12.px
            bottomOffset = 12.px
        } else {
            // Both lookups go through findNeighborItem, so markers and unloaded banners between
            // this item and its real neighbour are skipped.
            val nextItem = findNeighborItem(recyclerAdapter, action, 1)
            val prevItem = findNeighborItem(recyclerAdapter, action, -1)
            topOffset = when {
                prevItem == null -> 13.px
                prevItem.isAdNeighbor() -> 13.px
                else -> 8.px
            }
            bottomOffset = when {
                nextItem == null -> 13.px
                nextItem.isAdNeighbor() -> 13.px
                else -> 8.px
            }
        }
        result.apply {
            top = topOffset
            bottom = bottomOffset
        }
    }

    /**
     * A slider result or full-width content gets full-width offsets; otherwise the holder gets
     * neighbour-based vertical spacing plus 16 dp on the left and right.
     */
    fun getAdOffsets(
        vh: BaseViewHolder<*>,
        content: AdContent,
        result: AdSource.Loader.LoadedAd,
        outResult: Rect,
    ): Rect {
        // Any other LoadedAd type falls through to the content template check.
        val loadResult = result as? NativeAdResultHolder
        if (loadResult?.result is SliderAdResult) {
            getFullWidthOffsets(outResult)
        } else if (content.isFullWidthContent()) {
            getFullWidthOffsets(outResult)
        } else {
            applyVerticalSpacing(vh, outResult)
            outResult.left = 16.px
            outResult.right = 16.px
        }
        return outResult
    }

    /**
     * Mirrors getAdOffsets without a loaded result, choosing full width only from the content
     * itself.
     */
    fun getContentOffsets(
        vh: BaseViewHolder<*>,
        content: AdContent,
        outResult: Rect,
    ): Rect {
        // The adfoxLayout flag forces full width regardless of the template.
        if (content.adfoxLayout || content.isFullWidthContent()) {
            getFullWidthOffsets(outResult)
        } else {
            applyVerticalSpacing(vh, outResult)
            outResult.left = 16.px
            outResult.right = 16.px
        }
        return outResult
    }

    /**
     * Sets zero horizontal offsets and 3 dp below, and 3 dp above unless the holder is the first
     * padded item, in which case the top is 0.
     */
    fun getTopOffsets(vh: BaseViewHolder<*>, outResult: Rect): Rect {
        val top = (if (vh.isFirstItem()) 0 else 3).px
        outResult.set(0.px, top, 0.px, 3.px)
        return outResult
    }

    /**
     * Uses the same neighbour rules as applyVerticalSpacing, but an unbound holder gets 13 dp
     * rather than 12 dp on each side. Left and right are set to zero because set overwrites all
     * four sides.
     */
    fun getItemOffsets(vh: BaseViewHolder<*>, outResult: Rect): Rect {
        val action = vh.bindingAdapterPosition
        val recyclerAdapter = vh.recyclerAdapter
        var topOffset: Int
        var bottomOffset: Int
        if (action == RecyclerView.NO_POSITION || recyclerAdapter == null) {
            topOffset = 13.px
            bottomOffset = 13.px
        } else {
            val nextItem = findNeighborItem(recyclerAdapter, action, 1)
            val prevItem = findNeighborItem(recyclerAdapter, action, -1)
            topOffset = when {
                prevItem == null -> 13.px
                prevItem.isAdNeighbor() -> 13.px
                else -> 8.px
            }
            bottomOffset = when {
                nextItem == null -> 13.px
                nextItem.isAdNeighbor() -> 13.px
                else -> 8.px
            }
        }
        outResult.set(0.px, topOffset, 0.px, bottomOffset)
        return outResult
    }

    fun getSmallOffsets(outResult: Rect): Rect {
        outResult.set(8.px, 0.px, 8.px, 0.px)
        return outResult
    }

    /**
     * With a title the top is 0, otherwise 18 dp; the sides are 10 dp and the bottom is 18 dp.
     */
    fun getTitleOffsets(outResult: Rect, hasTitle: Boolean): Rect {
        val topOffset = (if (hasTitle) 0 else 18).px
        outResult.set(10.px, topOffset, 10.px, 18.px)
        return outResult
    }

    /**
     * Fixed 3 dp top and bottom with no horizontal inset; shared by the ad and content offsets and
     * by applyFullWidthOffsets.
     */
    fun getFullWidthOffsets(outResult: Rect): Rect {
        outResult.set(0.px, 3.px, 0.px, 3.px)
        return outResult
    }

    /** Sets the full-width offsets as the view's margins. */
    fun applyFullWidthOffsets(view: View) = view.applyMargins(getFullWidthOffsets(tempRect))

    /** Sets the button offsets as the view's margins. */
    fun applyButtonOffsets(view: View) = view.applyMargins(getButtonOffsets(tempRect))

    /**
     * Copies the four Rect sides into the view's margins as plain ints, so tempRect can be
     * overwritten by the next call.
     */
    private fun View.applyMargins(offsets: Rect) = setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom)

    fun getButtonOffsets(outResult: Rect): Rect {
        outResult.set(20.px, 18.px, 0.px, 14.px)
        return outResult
    }

    fun getTinyOffsets(outResult: Rect): Rect {
        outResult.set(1.px, 0.px, 1.px, 0.px)
        return outResult
    }

    fun getIconOffsets(outResult: Rect): Rect {
        outResult.set(3.px, 4.px, 15.px, 18.px)
        return outResult
    }

    fun getTrailingOffsets(outResult: Rect): Rect {
        outResult.set(20.px, 4.px, 0.px, 0.px)
        return outResult
    }

    /**
     * The bottom is 0 with a subtitle and 14 dp without; the other sides match getButtonOffsets.
     */
    fun getSubtitleOffsets(outResult: Rect, hasSubtitle: Boolean): Rect {
        val bottomOffset = if (hasSubtitle) 0 else 14
        outResult.set(20.px, 18.px, 0.px, bottomOffset.px)
        return outResult
    }

    fun getNarrowOffsets(outResult: Rect): Rect {
        outResult.set(5.px, 0.px, 5.px, 0.px)
        return outResult
    }

    fun getWideOffsets(outResult: Rect): Rect {
        outResult.set(6.px, 0.px, 6.px, 0.px)
        return outResult
    }

    /**
     * Scales the receiver through resources.dpToPxRes; each offset value in this class goes
     * through it.
     */
    private val Int.px: Int
        get() = resources.dpToPxRes(this)
}
