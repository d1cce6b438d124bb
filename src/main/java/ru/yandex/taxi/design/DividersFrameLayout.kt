/*
 * A FrameLayout that paints dividers over its children. DividerDrawer gets the view size on each
 * size change and draws after the children in dispatchDraw. It can ask for a redraw through the
 * invalidate callback.
 */
package ru.yandex.taxi.design

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import ui.common.DividerDrawer
import app.policy.Policy
import ru.yandex.taxi.widget.ViewUtils

open class DividersFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), Policy {

    /**
     * Set once at construction from ViewUtils.isRtl(context) and never changed afterwards.
     */
    protected val isDividersEnabled = ViewUtils.isRtl(context)
    private val dividers = DividerDrawer(context, attrs) { invalidate() }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after super so that the dividers appear on top of the children.
        dividers.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        dividers.setSize(w, h)
    }

    /**
     * No value is stored here, because reads and writes go straight to the DividerDrawer.
     */
    @get:FloatRange(from = 0.0, to = 1.0)
    @setparam:FloatRange(from = 0.0, to = 1.0)
    var dividersAlpha: Float
        get() = dividers.alpha
        set(alpha) {
            dividers.setAlpha(alpha)
        }

}
