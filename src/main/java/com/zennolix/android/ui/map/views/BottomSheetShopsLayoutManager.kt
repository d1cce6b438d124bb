/*
 * Lays out the shops bottom sheet's list like a plain vertical list, except for the
 * SelectFavoritesViewHolder row. That row is centered in the space left below its top edge and
 * then shifted vertically as the sheet slides. The caller must provide the recycler height through
 * updateRecyclerHeight and each slide offset through updateSlideOffset. Layout records the
 * centered row and its unshifted top, and later slide updates use them to move the row without a
 * new layout.
 */
package com.zennolix.android.ui.map.views

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.getDimenPixels
import com.zennolix.android.ui.map.bindings.SelectFavoritesBinding
import com.lessy.android.R
import java.lang.ref.WeakReference

class BottomSheetShopsLayoutManager(
    ctx: Context,
    private val getChildViewHolder: (View) -> RecyclerView.ViewHolder?
) : LinearLayoutManager(ctx) {
    private val navBarOffset = ctx.resources.getDimenPixels(R.dimen.bottomNavHeight)
    var halfExpandRatio = 0f
    private var recyclerHeight = 0
    var isBottomNavVisible = false
    private var lastChildBottom = 0
    private var slideOffset = 0f
    private var viewWeekRef = WeakReference<View>(null)

    /**
     * Worked example with recyclerHeight 1000, halfExpandRatio 0.4 and the nav bar hidden: offset
     * 1 gives 0, and offset 0.5 gives -0.5 * 600 = -300.
     */
    private fun calcTranslation(slideOffset: Float): Float {
        // vertical shift that follows the bottom sheet's slide offset
        return (slideOffset - 1f) * (recyclerHeight * (1f - halfExpandRatio) + getNavBarHeight())
    }

    private fun getNavBarHeight(): Float = if (isBottomNavVisible) navBarOffset.toFloat() else 0f

    private fun updateTranslation(view: View, slideOffset: Float) {
        val translation = calcTranslation(slideOffset)
        // The translation is applied only while the shifted top stays below the row's unshifted
        // layout top. Otherwise the previous translationY is kept.
        if (lastChildBottom < view.top + translation) {
            view.translationY = translation
        }
    }

    /**
     * Worked example with recyclerHeight 1000, top 400, nav bar hidden and a child 200 high:
     * freeSpace is 600 and offset is 200, so the row is placed at 600..800.
     */
    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        val holder = getChildViewHolder(child)
        if (holder !is SelectFavoritesBinding.SelectFavoritesViewHolder) {
            super.layoutDecoratedWithMargins(child, left, top, right, bottom)
            return
        }
        // A weak reference lets the manager reach the row on slide updates without keeping the
        // view from being garbage collected.
        if (viewWeekRef.get() != child) {
            viewWeekRef = WeakReference(child)
        }

        val freeSpace = recyclerHeight - top - getNavBarHeight()
        lastChildBottom = top
        val childHeight = bottom - top
        if (childHeight < freeSpace) {
            val offset = (freeSpace.toInt() - childHeight) / 2
            super.layoutDecoratedWithMargins(child, left, top + offset, right, bottom + offset)
            updateTranslation(child, slideOffset)
        } else {
            super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        }
    }

    /**
     * The offset is stored so the next layout uses it, and it is applied at once if the row is
     * still reachable.
     */
    fun updateSlideOffset(slideOffset: Float) {
        this.slideOffset = slideOffset
        val view = viewWeekRef.get() ?: return
        updateTranslation(view, slideOffset)
    }

    /**
     * Until this is called, recyclerHeight is 0, so freeSpace is negative and the row is laid out
     * without centering.
     */
    fun updateRecyclerHeight(recyclerHeight: Int) {
        this.recyclerHeight = recyclerHeight
    }
}
