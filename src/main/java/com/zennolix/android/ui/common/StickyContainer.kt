/*
 * Mirrors the current sticky item of a RecyclerView into a separate container, either as a header
 * above the list or as a footer below it. update(isVisible) rebuilds a map from each sticky key to
 * its first adapter position when the item list changes. The private update, also run on every
 * scroll, binds the nearest key to one reused view holder and shows or hides the container.
 * Nothing shows until update(true) is called.
 */
package com.zennolix.android.ui.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.image.ViewTransition
import app.image.animateVisibility
import app.image.dpToPxRes
import ui.common.isVisible
import app.image.setElevationInt
import ui.common.setVisible

abstract class StickyContainer(
    private val recycler: RecyclerView,
    private val container: ViewGroup,
    stickyBinding: ItemAdapterFactory,
    private val isHeader: Boolean = true,
    private val isAnimated: Boolean = true,
    private val headerAnim: ViewTransition = ViewTransition.SlideBottom,
    withDivider: Boolean = true
) : RecyclerView.OnScrollListener() {

    private val stickyViewHolder: BaseViewHolder<*>
    /**
     * Headers are scanned top-down and footers bottom-up, so for either kind the last matching
     * entry is the nearest sticky group.
     */
    private val stickyItemStartPositions = LinkedHashMap<Any, Int>()

    /**
     * Compared by identity, so the map is rebuilt only when the adapter exposes a new list object.
     */
    private var lastItems: List<Any>? = null
    private var lastBindItem: Any? = null
    /**
     * Reset to a sentinel by update(isVisible), which no real position equals, forcing a fresh
     * binding check.
     */
    private var savedEdgeItemPos = Int.MIN_VALUE
    private var isVisible = false
    /**
     * Null while no animation runs; otherwise, the visibility the running animation is heading
     * toward.
     */
    private var isAnimatingShow: Boolean? = null

    open fun getEdgeStickyItem(): Any? {
        return null
    }

    abstract fun getStickyItem(item: Any): Any?

    init {
        stickyViewHolder = stickyBinding.createViewHolder(container)
        val itemView = stickyViewHolder.itemView
        itemView.setElevationInt(0)
        container.addView(itemView)
        if (withDivider) {
            View(container.context).apply {
                setBackgroundResource(R.color.mainBg)
                container.addView(this, -1, container.dpToPxRes(1))
            }
        }
        container.post { stickyViewHolder.itemView.requestLayout() }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        update()
    }

    fun update(isVisible: Boolean) {
        this.isVisible = isVisible
        val items = (recycler.adapter as BaseRecyclerAdapter).items
        val edgePos = if (isHeader) Int.MIN_VALUE else Int.MAX_VALUE

        if (lastItems !== items) {
            stickyItemStartPositions.clear()

            val edgeStickyItem = getEdgeStickyItem()
            if (edgeStickyItem != null) {
                // Placed first, at MIN_VALUE or MAX_VALUE, the edge item matches every position
                // and keeps a header from ever hiding.
                stickyItemStartPositions[edgeStickyItem] = edgePos
            }

            val iterator = if (isHeader) {
                0 until items.size
            } else {
                items.size - 1 downTo 0
            }

            for (i in iterator) {
                val item = items.getOrNull(i)
                item ?: continue

                val sticky = getStickyItem(item)
                // Only the first occurrence of each key in scan order is kept.
                if (sticky != null && stickyItemStartPositions[sticky] == null) {
                    stickyItemStartPositions[sticky] = i
                }
            }
            lastItems = items
        }

        savedEdgeItemPos = edgePos

        return update()
    }

    private fun update() {
        val childCount = recycler.childCount
        val itemCount = recycler.adapter?.itemCount ?: 0
        val lm = recycler.layoutManager as LinearLayoutManager

        val lastVisibleItemPos = if (isHeader) {
            lm.findFirstVisibleItemPosition()
        } else {
            lm.findLastVisibleItemPosition()
        }

        val lastVisibleStickyItemPosition = if (isHeader) {
            stickyItemStartPositions.values.firstOrNull() ?: Integer.MAX_VALUE
        } else {
            stickyItemStartPositions.values.lastOrNull() ?: Integer.MIN_VALUE
        }

        // For a header, true when the item's top is at or above 0; for a footer, true when its
        // bottom reaches the list height.
        val isItemEdgeVisible = lm.findViewByPosition(lastVisibleItemPos)?.let {
            if (isHeader) {
                it.top <= 0
            } else {
                it.bottom >= recycler.height
            }
        } ?: false

        // Example header, first sticky item at 3: at position 2 the container hides. At 3 the
        // animated mode still hides, while the plain mode shows once item 3's top reaches 0.
        val isItemHidden = if (isHeader && isAnimated) {
            lastVisibleItemPos <= lastVisibleStickyItemPosition
        } else if (isHeader) {
            lastVisibleItemPos <= lastVisibleStickyItemPosition &&
                (lastVisibleItemPos != lastVisibleStickyItemPosition || !isItemEdgeVisible)
        } else if (isAnimated) {
            lastVisibleItemPos >= lastVisibleStickyItemPosition
        } else {
            lastVisibleItemPos >= lastVisibleStickyItemPosition &&
                (lastVisibleItemPos != lastVisibleStickyItemPosition || !isItemEdgeVisible)
        }

        // Binding is skipped when the position is unchanged, the list has no children, or no valid
        // position (-1) was found.
        if (lastVisibleItemPos != savedEdgeItemPos && childCount > 0 && lastVisibleItemPos >= 0 &&
            lastVisibleItemPos < itemCount
        ) {
            stickyItemStartPositions
                .entries
                .mapNotNull {
                    // Keeps entries starting at or before the edge position for a header, or at or
                    // after it for a footer; the last one is bound only if it differs from
                    // lastBindItem.
                    if (isHeader && lastVisibleItemPos >= it.value || !isHeader && lastVisibleItemPos <= it.value) {
                        it
                    } else {
                        null
                    }
                }
                .lastOrNull()?.key?.takeIf { it != lastBindItem }?.let {
                    stickyViewHolder.bindItem(it)
                    lastBindItem = it
                }
        }

        savedEdgeItemPos = lastVisibleItemPos

        val needShow = (itemCount > 0) && isVisible && !isItemHidden

        // A running animation toward the opposite state is cancelled, and a new one starts only
        // when the visibility actually differs.
        if (container.width == 0 || !isAnimated) {
            container.setVisible(needShow)
        } else {
            if (isAnimatingShow != null && isAnimatingShow != needShow) {
                isAnimatingShow = null
                container.animate().cancel()
            }

            if (isAnimatingShow == null) {
                if (container.isVisible != needShow) {
                    isAnimatingShow = needShow
                    val anim = if (isHeader) headerAnim else ViewTransition.SlideTop
                    container.animateVisibility(needShow, transition = anim)
                        .withEndAction { isAnimatingShow = null }
                }
            }
        }
    }
}
