/*
 * Draws a scanner overlay: a dark gradient band fading inward from the top and bottom edges, plus
 * four white rounded corner brackets framing a sight rectangle. Setting sight only records the
 * requested ScanSightShape and invalidates. The next onDraw calls updateSightRect, which either
 * snaps sightRect to the shape's rect or hands the old and new rects to sightAnimator, whose
 * callback replaces sightRect and invalidates again. The Path, the Paints and the gradient shaders
 * are kept and reused across draws. Detaching clears sightRect, so the next draw snaps instead of
 * animating.
 */
package com.zennolix.android.ui.barcodereader

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.image.withAlpha
import com.lessy.android.R

class ScannerSightView
constructor(ctx: Context, attrs: AttributeSet) : View(ctx, attrs) {
    // Each bracket runs cornerLength along both edges, and drawCorners also uses this as the side
    // of the square box each bracket is drawn in.
    private val cornerLength = dpToPxRes(20).toFloat()
    private val strokeWidth = dpToPxRes(4).toFloat()
    private val cornerRadius = resources.getDimenPixels(R.dimen.scannerCornerRadius).toFloat()

    private val cornerPath = Path()
    private val shadePaint = Paint()
    // Height in pixels of each gradient band; both shaders run from 0 to this value in local
    // coordinates.
    private val shadeHeight = dpToPxRes(108)

    // Shaders are built lazily on the first draw and kept, since they depend only on shadeHeight
    // and not on the view size.
    private var shadeTop: LinearGradient? = null
    private var shadeBottom: LinearGradient? = null

    // requestedSight is what callers asked for; currentSight is the shape sightRect was last
    // derived from, and a difference between them is what makes updateSightRect start an
    // animation.
    private var requestedSight = ScanSightShape.square
    private var currentSight = ScanSightShape.square
    private var sightRect = Rect()

    // Canvas size seen by the last snap in updateSightRect; a different size forces a new snap and
    // cancels any running animation.
    private var lastWidth = 0
    private var lastHeight = 0

    private val cornerPaint = Paint().apply {
        strokeWidth = this@ScannerSightView.strokeWidth
        // Round joins smooth the joints between the straight segments and the curve of each
        // bracket.
        strokeJoin = Paint.Join.ROUND
        style = Paint.Style.STROKE
        color = Color.WHITE
        isAntiAlias = true
    }

    // Receives the animated sight rect and redraws the view with it
    private val sightAnimator = SightRectAnimator(resources) { rect ->
        sightRect = rect
        invalidate()
    }

    private fun drawShades(canvas: Canvas) {
        // Top band goes from half-alpha black at the edge to transparent at shadeHeight, with
        // CLAMP holding the end colours beyond that range.
        shadePaint.shader = shadeTop ?: LinearGradient(0f, 0f, 0f, shadeHeight.toFloat(), intArrayOf(
            Color.BLACK.withAlpha(0.5f),
            Color.BLACK.withAlpha(0.31478637f),
            Color.BLACK.withAlpha(0.19568634f),
            Color.BLACK.withAlpha(0.09311866f),
            Color.TRANSPARENT
        ), floatArrayOf(0f, .4f, .6f, .8f, 1f), Shader.TileMode.CLAMP).also {
            shadeTop = it
        }
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()
        canvas.drawRect(0f, 0f, width, shadeHeight.toFloat(), shadePaint)
        // Bottom band uses the reverse ramp, so it is darkest at the bottom edge.
        shadePaint.shader = shadeBottom ?: LinearGradient(0f, 0f, 0f, shadeHeight.toFloat(), intArrayOf(
            Color.TRANSPARENT,
            Color.BLACK.withAlpha(0.06708676f),
            Color.BLACK.withAlpha(0.18521361f),
            Color.BLACK.withAlpha(0.3294656f),
            Color.BLACK.withAlpha(0.5f)
        ), floatArrayOf(0f, .2f, .4f, .6f, 1f), Shader.TileMode.CLAMP).also {
            shadeBottom = it
        }
        canvas.save()
        // Shift the origin so the same 0..shadeHeight gradient lands on the last shadeHeight
        // pixels; e.g. a 1000 px tall canvas with a 300 px band draws at y 700..1000.
        canvas.translate(0f, height - shadeHeight)
        canvas.drawRect(0f, 0f, width, shadeHeight.toFloat(), shadePaint)
        canvas.restore()
    }

    private fun drawCorners(canvas: Canvas) {
        canvas.save()
        // Resolve the rect first, since it may snap or start an animation; after this the canvas
        // is moved step by step, each translate adding to the previous one.
        val rect = updateSightRect(canvas.width, canvas.height)
        // Cubic control points at half the radius approximate a rounded corner of radius
        // cornerRadius.
        val half = cornerRadius * 0.5f
        // Path points are offset by half the stroke so the stroke's outer edge stays inside the
        // sight rect rather than straddling its border.
        val halfStroke = strokeWidth * 0.5f
        // Offsets from the rect's origin to the boxes of the right and bottom brackets; e.g. a 300
        // px wide rect with cornerLength 60 px gives right = 240, so the top-right bracket spans x
        // 240..300 within the rect.
        val right = rect.width() - cornerLength
        val bottom = rect.height() - cornerLength
        // top left
        cornerPath.reset()
        cornerPath.moveTo(halfStroke, cornerLength + halfStroke)
        cornerPath.lineTo(halfStroke, cornerRadius + halfStroke)
        cornerPath.cubicTo(halfStroke, half + halfStroke, half + halfStroke, halfStroke, cornerRadius + halfStroke, halfStroke)
        cornerPath.lineTo(cornerLength + halfStroke, halfStroke)
        // Move the origin to the rect's top-left corner; every later translate is relative to
        // this.
        canvas.translate(rect.left.toFloat(), rect.top.toFloat())
        canvas.drawPath(cornerPath, cornerPaint)

        // top right
        cornerPath.reset()
        cornerPath.moveTo(0f, halfStroke)
        cornerPath.lineTo(cornerLength - cornerRadius, halfStroke)
        cornerPath.cubicTo(cornerRadius + halfStroke, halfStroke, cornerLength.toFloat(),
            half + halfStroke, cornerLength.toFloat(), cornerRadius + halfStroke)
        cornerPath.lineTo(cornerLength.toFloat(), cornerLength + halfStroke)
        // Origin is now at (right, 0) relative to the rect.
        canvas.translate(right, 0f)
        canvas.drawPath(cornerPath, cornerPaint)

        // bottom right
        cornerPath.reset()
        cornerPath.moveTo(cornerLength.toFloat(), 0f)
        cornerPath.lineTo(cornerLength.toFloat(), cornerLength - cornerRadius)
        cornerPath.cubicTo(cornerLength.toFloat(), cornerRadius + halfStroke,
            cornerRadius + halfStroke, cornerLength.toFloat(),
            cornerLength - cornerRadius, cornerLength.toFloat())
        cornerPath.lineTo(0f, cornerLength.toFloat())
        // Origin is now at (right, bottom).
        canvas.translate(0f, bottom)
        canvas.drawPath(cornerPath, cornerPaint)

        // bottom left
        cornerPath.reset()
        cornerPath.moveTo(cornerLength + halfStroke, cornerLength.toFloat())
        cornerPath.lineTo(cornerRadius + halfStroke, cornerLength.toFloat())
        cornerPath.cubicTo(half + halfStroke, cornerLength.toFloat(),
            halfStroke, cornerRadius + halfStroke,
            halfStroke, cornerLength - cornerRadius)
        cornerPath.lineTo(halfStroke, 0f)
        // Undo the horizontal step, leaving the origin at (0, bottom) for the bottom-left bracket.
        canvas.translate(-right, 0f)
        canvas.drawPath(cornerPath, cornerPaint)

        // One save was made, so this restore pops all four translations at once.
        canvas.restore()
    }

    private fun updateSightRect(contentWidth: Int, contentHeight: Int): Rect {
        // Snap without animating when there is no rect yet (first draw or after detach) or the
        // canvas size changed, cancelling any running animation and adopting the requested shape
        // directly.
        if (sightRect.isEmpty || lastWidth != contentWidth || lastHeight != contentHeight) {
            sightAnimator.cancel()
            currentSight = requestedSight
            lastWidth = contentWidth
            lastHeight = contentHeight
            sightRect = currentSight.getSightRect(contentWidth, contentHeight)
        }
        // Because the snap branch sets currentSight to requestedSight, this runs only when the
        // shape changed without a resize; it starts from the old shape's rect at the current size
        // and animates toward the new shape's rect.
        if (currentSight != requestedSight) {
            sightRect = currentSight.getSightRect(contentWidth, contentHeight)
            currentSight = requestedSight
            sightAnimator.animate(sightRect, currentSight.getSightRect(contentWidth, contentHeight))
        }
        return sightRect
    }

    // Uses the requested shape's rect, not the animated one, shrunk by the stroke width on every
    // side; e.g. a 300x300 rect with a 12 px stroke gives 276x276 around the same centre.
    fun getInsetSightRect(contentWidth: Int, contentHeight: Int): Rect {
        return requestedSight.getSightRect(contentWidth, contentHeight).apply {
            inset(strokeWidth.toInt(), strokeWidth.toInt())
        }
    }

    // Replaces the rect reference without invalidating; updateSightRect keeps it unless it is
    // empty, the size differs from the last seen size, or the sight changes.
    internal fun setSightRectDirect(rect: Rect) {
        sightRect = rect
    }

    /**
     * The shape of the scanner sight; a different value redraws the view.
     */
    var sight: ScanSightShape
        set(value) {
            // Only a real change invalidates; reading sight returns the requested shape even while
            // the drawn rect is still animating.
            val oldValue = requestedSight
            requestedSight = value
            if (value != oldValue) {
                invalidate()
            }
        }
        get() = requestedSight

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stop the animation and empty the rect so that, once attached again, the first draw snaps
        // to the requested shape.
        sightAnimator.cancel()
        sightRect.setEmpty()
    }

    override fun onDraw(canvas: Canvas) {
        // Skip drawing until the view has a size, so no sight rect is computed from a zero area.
        if (measuredWidth != 0 && measuredHeight != 0) {
            drawShades(canvas)
            drawCorners(canvas)
        }
    }
}
