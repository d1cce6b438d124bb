/*
 * An app bar whose toolbar wrapper switches between two AppBarLayout scroll modes and whose
 * vertical offset is shifted by the wrapper's height beyond the toolbar.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.zennolix.android.databinding.LayoutCollapsedAppbarBinding
import com.google.android.material.appbar.AppBarLayout
import com.lessy.android.R

open class CollapsedAppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CustomAppBar(context, attrs) {

    private val viewBinding: LayoutCollapsedAppbarBinding = LayoutCollapsedAppbarBinding.bind(this)

    override fun updateScrollingInternal(isScrolls: Boolean): Boolean {
        val lp = viewBinding.toolbarWrapper.layoutParams as? AppBarLayout.LayoutParams ?: return false

        // When scrolling, the wrapper leaves fully and returns collapsed on any downward scroll.
        // Otherwise it scrolls only to its collapsed height. Both modes snap.
        val scrollFlags = if (isScrolls) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }

        // Reports true only when the flags actually change.
        if (scrollFlags != lp.scrollFlags) {
            lp.scrollFlags = scrollFlags
            return true
        }
        return false
    }

    override fun calculateVerticalOffset(verticalOffset: Int): Int {
        // For example, an offset of −50 with a 200 px wrapper and a 56 px toolbar gives 94.
        return verticalOffset + viewBinding.toolbarWrapper.height - viewBinding.toolbar.height
    }

    @LayoutRes
    override fun getLayout(): Int = R.layout.layout_collapsed_appbar

}
