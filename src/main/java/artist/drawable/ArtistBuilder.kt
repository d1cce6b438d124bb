/*
 * Collects optional drawing settings, each left null until set, and applyTo copies only the ones
 * that were set onto an ArtistTarget, leaving the target's own values for the rest. Subclasses
 * create the concrete artist and then call applyTo with it.
 */
package artist.drawable

import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Shader
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import res.getColorFromArray

abstract class ArtistBuilder(
  private val context: Context
) {

  private var positionX: Float? = null
  private var positionY: Float? = null
  private var scale: Float? = null
  private var pivot: Point? = null
  private var alpha: Float? = null
  private var rotation: Float? = null

  private var paddingX: Float? = null
  private var paddingY: Float? = null

  private var style: Paint.Style? = null
  @ColorInt private var color: Int? = null
  @ColorRes private var colorRes: Int? = null
  @ArrayRes private var colorArrayRes: Int? = null

  private var visible: Boolean? = null

  private var strokeWidth: Float? = null

  private var paint: Paint? = null
  private var shader: Shader? = null

  /**
   * Settings go on in a fixed order: transform, then padding, then style and color, stroke width,
   * paint and shader, and visibility and alpha last. The three color sources are applied one after
   * another, so when several are set the array color is the last setColor call.
   */
  fun applyTo(artist: ArtistTarget) {
    // Position needs both coordinates, so with only positionX set no position is applied at all.
    if (positionX != null && positionY != null) {
      artist.setPosition(positionX!!, positionY!!)
    }
    scale?.let { artist.setScale(it) }
    pivot?.let { artist.setPivot(it.x, it.y) }
    rotation?.let { artist.setRotation(it) }
    // Either axis is enough to apply padding, and the missing one becomes 0f; for example,
    // paddingX = 4f alone gives setPadding(4f, 0f).
    if (paddingX != null || paddingY != null) {
      artist.setPadding(
        paddingX ?: 0f,
        paddingY ?: 0f
      )
    }

    style?.let { artist.setStyle(it) }
    color?.let { artist.setColor(it) }
    // The resource is resolved through the context when applyTo runs, not when setColorRes is
    // called.
    colorRes?.let { artist.setColor(context.resources.getColor(it)) }
    colorArrayRes?.let { artist.setColor(getColorFromArray(context, it, "ArtistBuilder")) }

    strokeWidth?.let { artist.setStrokeWidth(it) }

    paint?.let { artist.setPaint(it) }
    shader?.let { artist.setShader(it) }

    visible?.let { artist.visible = it }
    alpha?.let { artist.alpha = it }
  }

  fun setColorRes(colorRes: Int?) {
    this.colorRes = colorRes
  }

}
