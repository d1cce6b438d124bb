/*
 * Builds placeholder drawables: a tinted rectangle or oval with an error icon centered on top, the
 * icon's size picked from the view's dimensions. getDrawable caches each result by all four
 * parameters, so equal requests get the same Drawable instance back and createDrawable runs once
 * per distinct key.
 */
package com.zennolix.android.ui.common.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import app.image.dpToPxRes
import app.image.getContextColor
import app.image.getDrawableCompat
import com.lessy.android.R
import java.util.HashMap

class PlaceholderDrawableFactory(private val context: Context) {

  enum class BackgroundShape {
    RECTANGLE, CIRCLE
  }

  data class PlaceholderParams(val viewWidth: Int,
                               val viewHeight: Int,
                               val radius: Int,
                               val backgroundShape: BackgroundShape)

  private val bigSize = context.dpToPxRes(80)
  private val smallSize = context.dpToPxRes(40)
  /**
   * Entries are never removed, so one drawable per distinct size, radius and shape is kept for the
   * factory's lifetime.
   */
  private val drawableCache = HashMap<PlaceholderParams, Drawable>()

  private fun createDrawable(placeholderParams: PlaceholderParams): Drawable {
    val backgroundDrawable = GradientDrawable().also {
      val shapeType = when (placeholderParams.backgroundShape) {
        BackgroundShape.CIRCLE -> GradientDrawable.OVAL
        BackgroundShape.RECTANGLE -> GradientDrawable.RECTANGLE
      }
      it.shape = shapeType
      it.cornerRadius = placeholderParams.radius.toFloat()
      it.setColor(context.getContextColor(R.color.imagePlaceholderColor))
    }

    /**
     * Both sides must strictly exceed a threshold. A 100dp by 60dp view fails the 80dp check on
     * height but passes 40dp, so it gets the regular icon; a view of exactly 80dp by 80dp also
     * gets the regular one.
     */
    val placeResourceId = when {
      placeholderParams.viewWidth > bigSize && placeholderParams.viewHeight > bigSize -> R.drawable.ic_image_error_placeholder_big
      placeholderParams.viewWidth > smallSize && placeholderParams.viewHeight > smallSize -> R.drawable.ic_image_error_placeholder
      else -> R.drawable.ic_image_error_placeholder_small
    }

    /**
     * Without the icon, only the background is returned, and it is cached like any other result.
     */
    val placeResourceDrawable = context.resources.getDrawableCompat(placeResourceId) ?: return backgroundDrawable

    return LayerDrawable(arrayOf(backgroundDrawable, placeResourceDrawable)).also {
      // Equal insets on each side center the icon at its intrinsic size. A 200px wide view with a
      // 48px icon gives 76px left and right; a view smaller than the icon gives negative insets.
      val imageMarginX = ((placeholderParams.viewWidth.toFloat() - placeResourceDrawable.intrinsicWidth) / 2).toInt()
      val imageMarginY = ((placeholderParams.viewHeight.toFloat() - placeResourceDrawable.intrinsicHeight) / 2).toInt()
      it.setLayerInset(1, imageMarginX, imageMarginY, imageMarginX, imageMarginY)
    }
  }

  fun getDrawable(viewWidth: Int, viewHeight: Int, radius: Int, backgroundShape: BackgroundShape): Drawable {
    val params = PlaceholderParams(viewWidth, viewHeight, radius, backgroundShape)
    var drawable = drawableCache[params]
    if (drawable == null) {
      drawable = createDrawable(params)
      drawableCache[params] = drawable
    }
    return drawable
  }

  fun getCircleDrawable(viewSize: Int): Drawable {
    return getDrawable(viewSize, viewSize, 0, BackgroundShape.CIRCLE)
  }

  fun getRectangleDrawable(viewWidth: Int, viewHeight: Int, radius: Int): Drawable {
    return getDrawable(viewWidth, viewHeight, radius, BackgroundShape.RECTANGLE)
  }

}
