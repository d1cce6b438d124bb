/*
 * Draws an upward chevron whose measured size is interpolated by progress. setProgress clamps the
 * value and requests layout, and onDraw rebuilds the path from the resulting width and height.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.image.dpToPxRes
import app.image.getContextColor
import com.lessy.android.R

class ArrowView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(ctx, attrs, defStyle) {

    private val minWidth = ctx.dpToPxRes(28)
    private val maxHeight = ctx.dpToPxRes(10)
    private val maxWidth = ctx.dpToPxRes(40)
    private val minHeight = ctx.dpToPxRes(4)

    private var progress: Float = 1f
    private val path: Path = Path()
    @ColorInt private val color = ctx.getContextColor(R.color.mapArrowColor)
    private val strokeWidth = ctx.dpToPxRes(4)
    private val margin = ctx.dpToPxRes(4)

    private val paint = Paint().apply {
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        color = this@ArrowView.color
        strokeWidth = this@ArrowView.strokeWidth.toFloat()
    }

    private fun getPath(): Path {
        path.reset()
        // The ends sit half a margin in from the sides and half a stroke above the bottom. The
        // apex sits half a stroke below the top, so the round-capped stroke stays inside the view.
        path.moveTo((margin / 2).toFloat(), height.toFloat() - strokeWidth / 2)
        path.lineTo(width / 2f, (strokeWidth / 2).toFloat())
        path.lineTo(width - (margin / 2).toFloat(), height.toFloat() - strokeWidth / 2)
        return path
    }

    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, 1f)
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(getPath(), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height goes from minHeight at progress 0 to maxHeight at 1. wDiff is negative, so width
        // goes from minWidth plus margin down to 2·minWidth − maxWidth plus margin; with the dp
        // arguments 28, 40 and 4 that is 32 to 20.
        val hDiff = maxHeight - minHeight
        val wDiff = minWidth - maxWidth
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec((minWidth + wDiff * progress + margin).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((minHeight + hDiff * progress).toInt(), MeasureSpec.EXACTLY)
        )
    }
}
