/*
 * Draws a PlaceholderParams shape with a shared PlaceholderController. The view registers with the
 * controller only while it is started, attached to a window and shown. start and stop switch the
 * active flag, while window and visibility events move the view in and out of the controller
 * through attachPending. Each controller tick calls refresh, which invalidates the view so that
 * onDraw repaints with the current shader.
 */
package com.zennolix.android.ui.common.bindings.mosaic

import android.content.Context
import android.graphics.Canvas
import android.view.View
import com.zennolix.android.ui.common.ViewSizeListener

class PlaceholderView(ctx: Context) : View(ctx), ViewSizeListener {

    /**
     * The view is registered with its controller exactly when active is true and attachPending is
     * false. Both helpers check these flags before acting, so repeated events never add the view
     * to the controller's duplicate-tolerant list twice.
     */
    private var attachPending = false
    private var active = false
    private var placeholderParams: PlaceholderParams? = null
    private var placeholderController: PlaceholderController? = null

    private fun detachController() {
        val controller = placeholderController.takeIf { active && !attachPending } ?: return
        attachPending = true
        controller.removeDrawable(this)
    }

    private fun attachController() {
        val controller = placeholderController.takeIf { active && attachPending } ?: return
        attachPending = false
        controller.addDrawable(this)
    }

    fun start() {
        // Without a controller, start returns early and leaves the view inactive, so
        // setPlaceholderController must be called first.
        val controller = placeholderController.takeIf { !active } ?: return
        val attachPending = !isAttachedToWindow
        this.attachPending = attachPending
        active = true
        if (!attachPending) {
            controller.addDrawable(this)
        }
    }

    fun stop() {
        if (active && !attachPending) {
            placeholderController?.removeDrawable(this)
        }
        attachPending = false
        active = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (active && isShown) {
            attachController()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachController()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val params = placeholderParams ?: return
        val controller = placeholderController ?: return
        params.draw(canvas, this, controller)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (!active) return
        // The view attaches when it has itself just become visible, or when it and all its
        // ancestors are shown; any other visibility change detaches it.
        if ((visibility == View.VISIBLE && changedView === this) || isShown) {
            attachController()
        } else {
            detachController()
        }
    }

    fun setPlaceholderController(controller: PlaceholderController) {
        // Removing the view from the previous controller changes nothing there if the view was
        // never registered.
        placeholderController?.removeDrawable(this)
        placeholderController = controller
        if (active && !attachPending) {
            controller.addDrawable(this)
        }
    }

    override fun refresh() = invalidate()

    override val viewHeight: Int
        get() = height

    override val viewWidth: Int
        get() = width

    fun setPlaceholderParams(params: PlaceholderParams) {
        placeholderParams = params
    }
}
