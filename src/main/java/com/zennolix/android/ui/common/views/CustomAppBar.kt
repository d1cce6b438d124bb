/*
 * Extends AppBarLayout with a toolbar and a collapsing container taken from an inflatable layout,
 * and turns the bar's vertical offset into an expanded flag and a translation for an attached
 * search view. Elevation is placed on either the toolbar or the whole bar, depending on whether
 * the collapsing container has visible content. The attach methods store the search view, the root
 * flag, the local-search mode and the navigation listener. Each setupAppBar call passes whatever
 * is stored at that moment, so the attach call made later sees the state left by the earlier one.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import com.zennolix.android.databinding.LayoutCustomAppbarBinding
import com.zennolix.android.ui.common.StickyContainer
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.search.SimpleSearchView
import com.google.android.material.appbar.AppBarLayout
import com.lessy.android.R
import app.image.dpToPxRes
import app.image.getResourceColor
import app.image.getViewColor
import app.image.inflateLayout
import ui.common.isVisible
import app.image.setElevationInt
import app.image.setVisibleOrHidden

open class CustomAppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppBarLayout(context, attrs) {

    /**
     * Starts as true until attachToolbar or updateNavigationIcon replaces it, and is forwarded to
     * every setupAppBar call.
     */
    private var isRoot: Boolean = true

    /**
     * True only when the raw offset is exactly 0, meaning fully expanded; it is also restored from
     * saved state.
     */
    var isCollapsingContainerExpanded: Boolean = true
        private set

    /**
     * Fires only when the expanded flag flips, not on every offset callback.
     */
    var onCollapsingContainerStateChanged: ((isExpanded: Boolean) -> Unit)? = null

    private var searchView: SimpleSearchView? = null

    /**
     * Bound to the attached search view's setTranslationY; while it is null, offsets do not move
     * anything.
     */
    private var setSearchViewTranslationY: ((Float) -> Unit)? = null

    private var alternativeNavListener: (() -> Unit)? = null

    // Always null; assigned values are ignored
    var stickyHeaderViewDelegate: StickyContainer?
        get() = null
        set(value) {}

    /**
     * Subclasses may return another layout, but it must contain the views that
     * LayoutCustomAppbarBinding.bind looks up.
     */
    open fun getLayout() = R.layout.layout_custom_appbar

    /**
     * The setter reapplies elevation immediately, so toggling takes effect without waiting for a
     * layout change.
     */
    var elevationEnabled: Boolean = true
        set(value) {
            field = value
            updateElevation()
        }

    private var isLocalSearchMode: Boolean = false

    private val viewBinding: LayoutCustomAppbarBinding

    /**
     * Inflation must precede bind, and viewBinding must be assigned before updateElevation reads
     * it.
     */
    init {
        inflateLayout(getLayout(), true)
        viewBinding = LayoutCustomAppbarBinding.bind(this)
        // Removing the state list animator stops AppBarLayout from animating its own elevation
        // over the values that updateElevation sets.
        setStateListAnimator(null)
        addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            onOffsetChanged(verticalOffset)
        })
        updateElevation()

        setBackgroundColor(getViewColor(R.color.appBarColor))
    }

    /**
     * Hook for subclasses; its result only drives the search view translation, while the expanded
     * flag always uses the raw offset.
     */
    open fun calculateVerticalOffset(verticalOffset: Int) = verticalOffset

    /**
     * For example, a raw offset of -40 gives expanded = false, and with the default hook the
     * translation is coerced to 0; only a subclass returning a positive value moves the search
     * view down.
     */
    private fun onOffsetChanged(verticalOffsetRaw: Int) {
        val verticalOffset = calculateVerticalOffset(verticalOffsetRaw)
        val searchViewVerticalOffset = verticalOffset.coerceAtLeast(0)
        val newValue = verticalOffsetRaw == 0
        if (isCollapsingContainerExpanded != newValue) {
            isCollapsingContainerExpanded = newValue
            onCollapsingContainerStateChanged?.invoke(newValue)
        }
        setSearchViewTranslationY?.invoke(searchViewVerticalOffset.toFloat())
    }

    /**
     * When the collapsing container has at least one child and is visible, the bar gets 0 and the
     * toolbar gets the elevation; otherwise the toolbar gets 0 and the bar gets it, so only one
     * layer casts the shadow.
     */
    private fun updateElevation() = with(viewBinding) {
        val elevation = if (elevationEnabled) {
            resources.getDimension(R.dimen.elevationAppBar)
        } else {
            0f
        }
        if (viewCollapsingContainer.run { childCount > 0 && isVisible }) {
            this@CustomAppBar.setElevationInt(0)
            toolbar.elevation = elevation
        } else {
            toolbar.setElevationInt(0)
            this@CustomAppBar.elevation = elevation
        }
    }

    /**
     * The title gets a 16dp start margin when there is no navigation icon and 0 when there is one;
     * this runs after every icon or title change.
     */
    private fun updateToolbarMargins() = with(viewBinding.toolbar) {
        val startMargin = if (navigationIcon == null) context.dpToPxRes(16) else 0
        setTitleMarginStart(startMargin)
    }

    fun setCollapsingContainerVisibility(isVisible: Boolean) = with(viewBinding) {
        viewCollapsingContainer.setVisibleOrHidden(isVisible)
        updateElevation()
    }

    fun setToolbarColor(@ColorRes color: Int) {
        viewBinding.toolbar.background = ColorDrawable(resources.getResourceColor(color))
    }

    /**
     * Asks for layout only when some flag actually changed and no layout pass is already running.
     */
    fun setScrolling(isScrolls: Boolean) {
        if (updateScrollingInternal(isScrolls) && !isInLayout) {
            requestLayout()
        }
    }

    /**
     * Returns true if any child's flags changed, and skips children whose params are not
     * AppBarLayout.LayoutParams. When scrolling is enabled, the views scroll off, re-enter on any
     * upward scroll and snap to fully shown or fully hidden.
     */
    protected open fun updateScrollingInternal(isScrolls: Boolean): Boolean {
        var isChanged = false
        listOf<ViewGroup>(viewBinding.toolbar, viewBinding.viewCollapsingContainer).forEach { view ->
            val layoutParams = view.layoutParams as? AppBarLayout.LayoutParams ?: return@forEach
            val flags = if (isScrolls) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                0
            }
            if (flags != layoutParams.scrollFlags) {
                layoutParams.scrollFlags = flags
                isChanged = true
            }
        }
        return isChanged
    }

    /**
     * False when no search view is attached.
     */
    private fun isSearchViewEnabled() = searchView?.isVisible == true

    /**
     * A view that already has a parent is silently ignored, so adding the same view twice does
     * nothing.
     */
    fun addToCollapsingContainer(view: View) {
        if (view.parent == null) {
            viewBinding.viewCollapsingContainer.addView(view)
            updateElevation()
        }
    }

    /**
     * The offset is applied only when one is given; setupAppBar receives the current isRoot and
     * the stored navigation listener.
     */
    fun attachSearchView(
        childUi: BaseController,
        searchView: SimpleSearchView,
        isLocalSearchMode: Boolean = false,
        rightOffset: Int? = null
    ) {
        this.searchView = searchView
        this.isLocalSearchMode = isLocalSearchMode
        this.setSearchViewTranslationY = searchView::setTranslationY
        rightOffset?.let(searchView::setOffset)
        childUi.setupAppBar(this, searchView, isRoot, isSearchViewEnabled(), isLocalSearchMode, alternativeNavListener)
    }

    /**
     * Stores the listener and root flag first, so that both this setupAppBar call and later ones
     * use them.
     */
    fun attachToolbar(childUi: BaseController, isRoot: Boolean, alternativeNavListener: (() -> Unit)? = null) {
        this.alternativeNavListener = alternativeNavListener
        this.isRoot = isRoot
        with(viewBinding) {
            childUi.setToolbar(toolbar)
            childUi.setupAppBar(this@CustomAppBar, searchView, isRoot, isSearchViewEnabled(), isLocalSearchMode, alternativeNavListener)
        }
    }

    /**
     * Runs setup again with the new root flag while keeping the stored search view, mode and
     * listener.
     */
    fun updateNavigationIcon(childUi: BaseController, isRoot: Boolean) {
        this.isRoot = isRoot
        childUi.setupAppBar(this@CustomAppBar, searchView, isRoot, isSearchViewEnabled(), isLocalSearchMode, alternativeNavListener)
    }

    /**
     * Does nothing when no search view is attached.
     */
    fun setSearchNavigationIcon(icon: Drawable, action: () -> Unit) {
        searchView?.setArrowAction(icon, action)
    }

    fun setNavigationIcon(icon: Drawable, action: () -> Unit) {
        viewBinding.toolbar.run {
            setNavigationIcon(icon)
            setNavigationOnClickListener { action() }
        }
        updateToolbarMargins()
    }

    fun clearNavigationIcons() {
        viewBinding.toolbar.setNavigationIcon(null)
        updateToolbarMargins()
    }

    fun setToolbarTitle(toolbarTitle: String) {
        viewBinding.toolbar.apply {
            setTitleTextAppearance(context, R.style.TextShortBodyL_Medium_LightBgPrimary)
            title = toolbarTitle
        }
        updateToolbarMargins()
    }

    /**
     * The parent state and the expanded flag are wrapped together in one Bundle, under the keys
     * that onRestoreInstanceState reads.
     */
    override fun onSaveInstanceState(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("stateSuper", super.onSaveInstanceState())
        bundle.putBoolean("isExpanded", isCollapsingContainerExpanded)
        return bundle
    }

    /**
     * Any state that is not a Bundle is ignored entirely, including the parent's restore; the
     * expanded state is reapplied without animation.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is Bundle) return

        super.onRestoreInstanceState(state.getParcelable("stateSuper"))
        isCollapsingContainerExpanded = state.getBoolean("isExpanded")
        setExpanded(isCollapsingContainerExpanded, false)
    }
}
