/*
 * Shows one view at a time inside a bottom sheet driven by StatelessBottomSheetBehavior, over a
 * dimmed background whose alpha follows the slide offset. show() puts the view in the container
 * and expands the sheet; close() collapses it and records the view id to report. The callback
 * tracks opening and closing through the isOpened, isCloseRequested and isExpanded flags and, once
 * the sheet collapses, empties the container and calls the item's onClosed with the recorded id.
 * While a ContentScrollStateSource view reports scrollable content, the behavior is made
 * non-interactive.
 */
package com.zennolix.android.ui.common.views

import android.graphics.Color
import android.graphics.Path
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.core.view.updatePadding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.disposables.Disposable
import app.image.animateVisibility
import app.webview3.ContentScrollStateSource

class BottomSheetController(bottomSheet: FrameLayout,
                            private val container: FrameLayout,
                            private val background: FrameLayout) {

    /**
     * viewPaddingBottom keeps the view's bottom padding from show time, so each inset update adds
     * to it instead of piling up.
     */
    private class BottomSheetItem(val view: View,
                                  val onClosed: (viewId: Int?) -> Unit,
                                  val isCloseBySwipeAllowed: Boolean,
                                  val isCloseByBackgroundTapAllowed: Boolean,
                                  val isNeedBottomInset: Boolean,
                                  val viewPaddingBottom: Int,
                                  val isCloseByBackgroundTapInteractive: Boolean)

    private val interpolatorLazy = lazy {
        PathInterpolator(Path().apply {
            cubicTo(0.45f, 0.33f, 0.93f, 0.44f, 1.0f, 1.0f)
        })
    }

    /**
     * The cast needs the sheet's behavior to be a StatelessBottomSheetBehavior; any other behavior
     * throws ClassCastException when the controller is built.
     */
    private val behavior = (BottomSheetBehavior.from(bottomSheet) as StatelessBottomSheetBehavior<FrameLayout>).apply {
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState != BottomSheetBehavior.STATE_SETTLING) {
                    // On any state other than settling, isExpanded becomes true only when a close
                    // was requested while an open was still in progress, and both request flags
                    // reset.
                    isExpanded = isOpened && isCloseRequested
                    isOpened = false
                    isCloseRequested = false
                }

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    background.animateVisibility(false)
                    container.removeAllViews()
                    val item = currentItem
                    // The item and id are captured before clearSheet and the reset, so onClosed
                    // still receives them after the fields are cleared.
                    val closeViewId = closeViewId
                    clearSheet()
                    this@BottomSheetController.closeViewId = null
                    item?.onClosed?.invoke(closeViewId)
                } else {
                    if (!isExpanded) {
                        background.animateVisibility(true)
                    } else {
                        background.animateVisibility(false)

                        // A close requested during opening that ends in the expanded state is
                        // issued again, so the sheet still ends up collapsed.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            close(closeViewId)
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateBackgroundAlpha(slideOffset)
            }
        })
    }

    private var currentItem: BottomSheetItem? = null
    private var closeViewId: Int? = null
    private var isExpanded = false
    private var isOpened = false
    private var isCloseRequested = false
    private var disposable: Disposable? = null

    init {
        bottomSheet.setOnClickListener {
            // A tap closes the sheet unless the item forbids background-tap closing; when the
            // interactive flag is set, the behavior must also be interactive at that moment. With
            // no current item, both checks pass.
            if (currentItem?.isCloseByBackgroundTapAllowed != false &&
                (currentItem?.isCloseByBackgroundTapInteractive != true || behavior.isInteractive)) {
                close(null)
            }
        }

        bottomSheet.setOnApplyWindowInsetsListener { _, insets ->
            bottomSheet.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            currentItem?.let { item ->
                if (item.isNeedBottomInset && container.childCount == 1) {
                    val child = container.getChildAt(0)
                    child.updatePadding(bottom = item.viewPaddingBottom + insets.systemWindowInsetBottom)
                }
            }
            insets
        }
    }

    private fun clearSheet() {
        background.animateVisibility(false)
        container.removeAllViews()
        isExpanded = false
        currentItem = null
        // Stops the scroll-state subscription so it no longer changes the behavior's
        // interactivity.
        disposable?.dispose()
        disposable = null
    }

    private fun observeScroll(item: BottomSheetItem): Disposable? {
        return (item.view as? ContentScrollStateSource)
                ?.contentScrollStateChanges
                ?.subscribe { state -> behavior.isInteractive = !state.isContentScrollable }
    }

    private fun showItem(item: BottomSheetItem) {
        container.removeAllViews()
        container.addView(item.view)
        currentItem = item
        // Initial interactivity comes from the item, but observeScroll may overwrite it as the
        // content's scroll state changes.
        behavior.isInteractive = item.isCloseBySwipeAllowed
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        isOpened = true
        disposable?.dispose()
        disposable = observeScroll(item)
    }

    fun show(view: View,
             onClosed: (viewId: Int?) -> Unit,
             isCloseBySwipeAllowed: Boolean,
             isCloseByBackgroundTapAllowed: Boolean,
             isNeedBottomInset: Boolean,
             isCloseByBackgroundTapInteractive: Boolean) {
        showItem(BottomSheetItem(view, onClosed, isCloseBySwipeAllowed, isCloseByBackgroundTapAllowed,
                isNeedBottomInset, view.paddingBottom, isCloseByBackgroundTapInteractive))
    }

    private fun updateBackgroundAlpha(offset: Float) {
        val interpolatedValue = interpolatorLazy.value.getInterpolation(offset)
        // Alpha is 180 times the interpolated value; for example, an interpolated 0.5 gives alpha
        // 90 over dark grey.
        background.setBackgroundColor(Color.argb((180 * interpolatedValue).toInt(), 46, 46, 46))
    }

    fun close(viewId: Int?) {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        isCloseRequested = true
        // The id is delivered to onClosed once the collapsed state is reached; calling close again
        // before that replaces it.
        closeViewId = viewId
    }
}
