/*
 * Hosts floating action buttons in a frame at the bottom of a coordinator layout, and builds the
 * FabController objects that add and remove them. Each controller added through add gets a view
 * made by its style, pinned to the bottom edge and kept in a list. The attached scroll behavior
 * reads that list to hide or show the buttons while content scrolls. switchPositionMode moves the
 * whole frame between dodging bottom insets and sitting above a fixed bottom padding.
 */
package com.zennolix.android.ui.common.fab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.Unit
import com.zennolix.android.ui.common.HideOnScrollBehavior
import com.lessy.android.R
import app.fab.FabController
import app.fab.FabControllerFactory
import app.fab.FabPosition
import app.fab.FabStyle
import app.image.dpToPxRes
import app.image.getDimenPixels

class FabContainerLayout : FrameLayout, CoordinatorLayout.AttachedBehavior, FabControllerFactory {
    /**
     * Controllers whose views are currently in this layout, in the order they were added; the
     * scroll behavior walks them in this order.
     */
    private val fabs = mutableListOf<FabController>()

    constructor(ctx: Context) : this(ctx, null)
    @JvmOverloads
    constructor(ctx: Context, set: AttributeSet?, defStyle: Int = 0) : super(ctx, set, defStyle)

    internal fun add(fabController: FabController): View {
        val fabStyle = fabController.fabStyle
        val fab = fabStyle.createView(this, fabController.title)
        fab.elevation = fab.dpToPxRes(6).toFloat()
        addView(fab)
        (fab.layoutParams as LayoutParams).let {
            // Horizontal placement comes from the style's position and is combined with BOTTOM, so
            // a Right button gets BOTTOM or RIGHT.
            val gravity = when (fabStyle.position) {
                FabPosition.Left -> Gravity.LEFT
                FabPosition.Right -> Gravity.RIGHT
                FabPosition.Center -> Gravity.CENTER_HORIZONTAL
            }
            it.gravity = Gravity.BOTTOM or gravity
        }
        // The controller is tracked only after its view is attached, so the scroll behavior never
        // sees a controller without a view.
        fabs.add(fabController)
        return fab
    }

    /**
     * Detaches the controller's view and stops tracking the controller; a controller that was
     * never added leaves both unchanged.
     */
    internal fun remove(controller: FabController) {
        removeView(controller.fabView)
        fabs.remove(controller)
    }

    internal fun switchPositionMode(isTipEnabled: Boolean) {
        (layoutParams as? CoordinatorLayout.LayoutParams)?.dodgeInsetEdges =
            if (isTipEnabled) Gravity.NO_GRAVITY else Gravity.BOTTOM
        // With the tip enabled the frame stops dodging bottom insets and instead keeps a bottom
        // padding of bottomNavHeight; otherwise the padding is zero.
        val padding = if (isTipEnabled) resources.getDimenPixels(R.dimen.bottomNavHeight) else 0
        setPadding(0, 0, 0, padding)
    }

    override fun createFabController(fabStyle: FabStyle, title: String?, onClick: () -> Unit): FabController =
        FabController(this, fabStyle, title, onClick)

    override fun getBehavior(): CoordinatorLayout.Behavior<*> = FabScrollBehavior()

    private class FabScrollBehavior : HideOnScrollBehavior() {
        override fun handleScroll(view: View, isVisible: Boolean) {
            // Views that are not a FabContainerLayout are ignored.
            val layout = view as? FabContainerLayout ?: return
            layout.fabs
                .filter { it.isVisible() }
                .forEach {
                    // The return leaves handleScroll at the first visible button that is animating
                    // or whose enabledProvider is true, so the buttons after it keep their state.
                    if (!it.isAnimating && !it.enabledProvider()) {
                        it.setVisible(isVisible)
                    } else {
                        return
                    }
                }
        }
    }
}
