/*
 * Serves as a placeholder drawable whose drawing is done by a PlaceholderController, using a
 * single-rect layout built from the size given to setSize. The started and paused flags decide
 * when it is registered with the controller: start, resume and setController add it, and stop,
 * pause and a controller swap remove it, so it stays registered only while started and not paused.
 * Nothing is drawn until both a controller and a size are set. It also reports its size as a
 * ViewSizeListener and redraws on refresh.
 */
package app.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.zennolix.android.ui.common.ViewSizeListener
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderController
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams

class MosaicDrawable(private val radius: Int) : Drawable(), Animatable, ViewSizeListener {

    private var width: Int = 0
    private var height: Int = 0
    private var controller: PlaceholderController? = null
    private var layout: PlaceholderParams? = null
    private var started: Boolean = false
    private var paused: Boolean = false

    fun setController(controller: PlaceholderController) {
        // Detaches from the old controller; registers with the new one right away if running,
        // otherwise in start or resume.
        this.controller?.removeDrawable(this)
        this.controller = controller
        if (started && !paused) {
            controller.addDrawable(this)
        }
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        // The layout is built from radius and height only; width feeds just the intrinsic and view
        // sizes.
        layout = PlaceholderParams.SingleRectParams(radius, height)
    }

    fun resume() {
        // The drawable is re-added only when a pause removed it from a running state; resuming a
        // drawable that was never started only clears the flag.
        if (paused && started) {
            controller?.addDrawable(this)
        }
        paused = false
    }

    fun pause() {
        if (started && !paused) {
            controller?.removeDrawable(this)
        }
        paused = true
    }

    override fun draw(canvas: Canvas) {
        // Draw does nothing until setController and setSize have both been called.
        val controller = controller ?: return
        val layout = layout ?: return
        layout.draw(canvas, this, controller)
    }

    override fun setAlpha(alpha: Int) {
        // unsupported
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // unsupported
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        // Start needs a controller. With none set it does nothing and started stays false, so a
        // later setController will not register the drawable until start is called again.
        controller?.takeIf { !started }?.let {
            started = true
            paused = false
            it.addDrawable(this)
        }
    }

    override fun stop() {
        if (started) {
            controller?.removeDrawable(this)
        }
        // Both flags are reset, so a later start begins from a clean state.
        started = false
        paused = false
    }

    override fun isRunning(): Boolean {
        return started && !paused
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }

    override fun getIntrinsicWidth(): Int {
        return width
    }

    override val viewWidth: Int
        get() = width

    override val viewHeight: Int
        get() = height

    /**
     * invalidateSelf asks the attached Drawable.Callback to redraw, and the layout then draws
     * again with the controller.
     */
    override fun refresh() {
        invalidateSelf()
    }
}
