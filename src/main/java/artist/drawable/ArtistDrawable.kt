package artist.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Draws its artist from the top left of its bounds. The intrinsic size is the one set, -1 (none)
 * until then.
 */
class ArtistDrawable<T : ArtistTarget>(val artist: T) : Drawable() {

  private var width = -1
  private var height = -1
  private var filter: ColorFilter? = null

  fun setSize(width: Int, height: Int) {
    this.width = width
    this.height = height
    invalidateSelf()
  }

  override fun getIntrinsicWidth(): Int = width

  override fun getIntrinsicHeight(): Int = height

  override fun draw(canvas: Canvas) {
    // A colour filter applies to everything the artist paints, through one layer.
    val count = filter?.let { canvas.saveLayer(RectF(bounds), Paint().apply { colorFilter = it }) }
      ?: canvas.save()
    canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
    artist.draw(canvas)
    canvas.restoreToCount(count)
  }

  override fun setAlpha(alpha: Int) {
    artist.alpha = alpha / 255f
    invalidateSelf()
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    filter = colorFilter
    invalidateSelf()
  }

  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
