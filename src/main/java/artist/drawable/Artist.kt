package artist.drawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import kotlin.math.ceil

/**
 * Draws a text: at its position, turned and scaled about its pivot, inside its bounds less the
 * padding. The text wraps at the bounds' width; with no width set it keeps its own lines.
 */
open class Artist : ArtistTarget {

  private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
  private var text: CharSequence = ""
  private var layout: StaticLayout? = null

  private var x = 0f
  private var y = 0f
  private var scale = 1f
  private var pivotX = 0f
  private var pivotY = 0f
  private var rotation = 0f
  private var paddingX = 0f
  private var paddingY = 0f
  private var lineSpacingMultiplier = 1f
  private var lineSpacingExtra = 0f
  private val bounds = RectF()

  override var visible = true
  override var alpha = 1f

  open fun setText(text: CharSequence) {
    this.text = text
    layout = null
  }

  fun setTextParams(textSize: Float, lineSpacingMultiplier: Float, lineSpacingExtra: Float) {
    paint.textSize = textSize
    this.lineSpacingMultiplier = lineSpacingMultiplier
    this.lineSpacingExtra = lineSpacingExtra
    layout = null
  }

  fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
    bounds.set(left, top, right, bottom)
    layout = null
  }

  override fun setPosition(x: Float, y: Float) {
    this.x = x
    this.y = y
  }

  override fun setScale(scale: Float) {
    this.scale = scale
  }

  override fun setPivot(x: Int, y: Int) {
    pivotX = x.toFloat()
    pivotY = y.toFloat()
  }

  override fun setRotation(degrees: Float) {
    rotation = degrees
  }

  override fun setPadding(x: Float, y: Float) {
    paddingX = x
    paddingY = y
    layout = null
  }

  override fun setStyle(style: Paint.Style) {
    paint.style = style
  }

  override fun setColor(color: Int) {
    paint.color = color
  }

  override fun setStrokeWidth(width: Float) {
    paint.strokeWidth = width
  }

  override fun setPaint(paint: Paint) {
    this.paint.set(paint)
    layout = null
  }

  override fun setShader(shader: Shader) {
    paint.shader = shader
  }

  override fun draw(canvas: Canvas) {
    if (!visible) return
    val textLayout = layout ?: createLayout().also { layout = it }
    val count = canvas.save()
    canvas.translate(x, y)
    canvas.rotate(rotation, pivotX, pivotY)
    canvas.scale(scale, scale, pivotX, pivotY)
    canvas.translate(bounds.left + paddingX, bounds.top + paddingY)
    val paintAlpha = paint.alpha
    paint.alpha = (paintAlpha * alpha.coerceIn(0f, 1f)).toInt()
    textLayout.draw(canvas)
    paint.alpha = paintAlpha
    canvas.restoreToCount(count)
  }

  @Suppress("DEPRECATION")
  private fun createLayout(): StaticLayout {
    val width =
      if (bounds.width() > 0f) bounds.width() - 2 * paddingX
      else StaticLayout.getDesiredWidth(text, paint)
    return StaticLayout(
      text, paint, ceil(width).toInt().coerceAtLeast(0), Layout.Alignment.ALIGN_NORMAL,
      lineSpacingMultiplier, lineSpacingExtra, false
    )
  }

  companion object {
    fun text(text: String): Artist = Artist().apply { setText(text) }
  }
}
