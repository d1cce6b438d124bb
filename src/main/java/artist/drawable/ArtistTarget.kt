package artist.drawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.ColorInt

/**
 * What draws itself on a canvas for an ArtistDrawable, with the settings ArtistBuilder pushes onto
 * it.
 */
interface ArtistTarget {

  var visible: Boolean

  /** 0 (transparent) to 1 (as painted). */
  var alpha: Float

  fun setPosition(x: Float, y: Float)

  fun setScale(scale: Float)

  fun setPivot(x: Int, y: Int)

  fun setRotation(degrees: Float)

  fun setPadding(x: Float, y: Float)

  fun setStyle(style: Paint.Style)

  fun setColor(@ColorInt color: Int)

  fun setStrokeWidth(width: Float)

  fun setPaint(paint: Paint)

  fun setShader(shader: Shader)

  fun draw(canvas: Canvas)
}
