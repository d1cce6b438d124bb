/*
 * Gives each item its spacing in a RecyclerView. isEligible decides which items get offsets at
 * all, and setOffsets picks the spacing by the item's type, using the previous item and the
 * neighbours on its left and right. Ad, catalog and cucumber spacing come from dimension resources
 * read once in the constructor, while the other cases pass fixed numbers to setDp. A null left or
 * right neighbour means the item has nothing on that side, and that side gets its own edge
 * spacing.
 */
package com.zennolix.android.ui.common

import android.content.res.Resources
import android.graphics.Rect
import app.image.getDimenPixels
import ads.AdItem
import ads.BannerAd
import app.cart.Offer2
import com.zennolix.android.ui.common.base.OffsetDecoration
import com.zennolix.android.ui.common.bindings.ZennolixHelpBinding
import com.zennolix.android.ui.common.bindings.ShopListAdapter
import com.zennolix.android.ui.common.bindings.SwitchBinding
import com.zennolix.android.ui.common.bindings.ad.AdMarker
import com.zennolix.android.ui.common.bindings.ad.DivAdBinding
import com.zennolix.android.ui.common.bindings.ad.HiddenAdBinding
import com.zennolix.android.ui.home.YandexAuthBinding
import com.zennolix.android.ui.home.CatalogBinding
import com.zennolix.android.ui.home.CucumberBinding
import com.zennolix.android.ui.home.StoryBinding
import com.lessy.android.R

internal class MainOffsetDecoration(res: Resources) : OffsetDecoration(res) {
    private val cucumberTopOffset = res.getDimenPixels(R.dimen.cucumberTopOffset)
    private val cucumberSideOffset = res.getDimenPixels(R.dimen.cucumberSideOffset)
    private val adVerticalOffset = res.getDimenPixels(R.dimen.adVerticalOffset)
    private val adHorizontalOffset = res.getDimenPixels(R.dimen.adHorizontalOffset)
    private val adEdgeOffset = res.getDimenPixels(R.dimen.adEdgeOffset)
    private val catalogHorizontalOffset = res.getDimenPixels(R.dimen.catalogHorizontalOffset)
    private val catalogEdgeOffset = res.getDimenPixels(R.dimen.catalogEdgeOffset)

    /**
     * Div ads get only vertical spacing, so they span the full width. Other ads use
     * adHorizontalOffset on a side with a neighbour and adEdgeOffset on a side without one.
     */
    private fun setAdOffsets(outRect: Rect, adItem: AdItem<*>, left: Any?, right: Any?) {
        when {
            adItem.content is DivAdBinding.ParsedDivAd -> {
                outRect.set(0, adVerticalOffset, 0, adVerticalOffset)
            }
            else -> {
                val leftOffset = if (left != null) adHorizontalOffset else adEdgeOffset
                val rightOffset = if (right != null) adHorizontalOffset else adEdgeOffset
                outRect.set(leftOffset, adVerticalOffset, rightOffset, adVerticalOffset)
            }
        }
    }

    /**
     * Example: a catalog item with no left neighbour but one on its right gets catalogEdgeOffset
     * on the left and catalogHorizontalOffset on the right, while top and bottom stay 0.
     */
    private fun setCatalogOffsets(outRect: Rect, left: Any?, right: Any?) {
        val leftOffset = if (left != null) catalogHorizontalOffset else catalogEdgeOffset
        val rightOffset = if (right != null) catalogHorizontalOffset else catalogEdgeOffset
        outRect.set(leftOffset, 0, rightOffset, 0)
    }

    /**
     * Unlike catalog items, side space goes only on a side with no neighbour, with 0 between two
     * compilation items. Every one also gets cucumberTopOffset above it and nothing below.
     */
    private fun setCucumberOffsets(outRect: Rect, left: Any?, right: Any?) {
        val leftOffset = if (left == null) cucumberSideOffset else 0
        val rightOffset = if (right == null) cucumberSideOffset else 0
        outRect.set(leftOffset, cucumberTopOffset, rightOffset, 0)
    }

    /**
     * BannerAd is matched before AdItem, so a value of both types counts only once it is loaded.
     * Hidden ads, div ads without divData and ad markers get no offsets, and any other item does.
     */
    override fun isEligible(item: Any): Boolean = when (item) {
        is BannerAd<*> -> item.isLoaded
        is AdItem<*> -> {
            when (val content = item.content) {
                is HiddenAdBinding.HiddenAdContent -> false
                is DivAdBinding.ParsedDivAd -> content.divData != null
                else -> true
            }
        }
        is AdMarker -> false
        else -> true
    }

    /**
     * Item types not listed here leave outRect as it was passed in.
     */
    override fun setOffsets(outRect: Rect, item: Any?, prevItem: Any?, nextItem: Any?, left: Any?, right: Any?) {
        when (item) {
            is AdMarker -> outRect.setEmpty()
            is CatalogBinding.CatalogItem -> {
                setCatalogOffsets(outRect, left, right)
            }
            is CucumberBinding.CompilationItem -> {
                setCucumberOffsets(outRect, left, right)
            }
            is ShopListAdapter.Item -> {
                // Extra top space of 8 appears only when a shop list item with a retailer follows
                // another shop list item. For example, the first shop item after another kind of
                // item gets 0.
                val top = if (item.hasRetailer && prevItem is ShopListAdapter.Item) 8 else 0
                outRect.setDp(0, top, 0, 0)
            }
            is AdItem<*> -> {
                setAdOffsets(outRect, item, left, right)
            }
            is YandexAuthBinding.Item -> {
                outRect.setDp(16, 24, 16, 24)
            }
            is StoryBinding.StoryItem -> {
                val sidePadding = 12
                val edgePadding = 16
                val bottom = 24

                // Edge stories get 16 on the outer side and 12 toward a neighbour, so the first
                // story gets start 16 and end 12.
                val start = if (left == null) edgePadding else sidePadding
                val end = if (right == null) edgePadding else sidePadding
                outRect.setDp(start, 0, end, bottom)
            }
            is ZennolixHelpBinding.HelpItem -> {
                outRect.setDp(16, 16, 16, 32)
            }
            is SwitchBinding.SwitchItem -> {
                outRect.setDp(0, 16, 0, 16)
            }
            is Offer2 -> {
                outRect.setDp(0, 1, 0, 1)
            }
        }
    }
}
