/*
 * Builds a text Artist. In html mode the text goes through fromHtml into an HtmlArtist; otherwise
 * Artist.text is used. After that the shared ArtistBuilder settings, the text parameters and any
 * bounds are applied, in that order.
 */
package artist.drawable

import android.content.Context
import android.graphics.RectF
import androidx.annotation.StringRes

open class TextArtistBuilder(
  private val context: Context
) : ArtistBuilder(context) {

  private var text: String = ""
  @StringRes private var textRes: Int = 0
  private var html: Boolean = false
  private var textSize: Float = 0f
  private var lineSpacingMultiplier: Float = 1f
  private var lineSpacingExtra: Float = 0f

  private var bounds: RectF? = null

  fun build(): Artist {
    val artist = if (html) {
      HtmlArtist().apply {
        setText(text.fromHtml())
      }
    } else {
      Artist.text(text)
    }
    applyTo(artist)
    // Text parameters are applied even when never set, so the defaults of size 0f, multiplier 1f
    // and extra 0f reach the artist.
    artist.setTextParams(textSize, lineSpacingMultiplier, lineSpacingExtra)
    bounds?.let {
      artist.setBounds(it.left, it.top, it.right, it.bottom)
    }
    return artist
  }

  fun setTextRes(value: Int) {
    textRes = value
    text = context.resources.getString(value)
  }

  /**
   * A null value leaves bounds untouched. The first non-null width or height creates bounds
   * anchored at the origin, so setHeight(40f) alone gives bounds 0, 0, 0, 40.
   */
  fun setHeight(value: Float?) {
    if (bounds == null && value != null) {
      bounds = RectF()
    }
    bounds?.let {
      if (value != null) {
        it.top = 0f
        it.bottom = value
      }
    }
  }

  fun setWidth(value: Float?) {
    if (bounds == null && value != null) {
      bounds = RectF()
    }
    bounds?.let {
      if (value != null) {
        it.left = 0f
        it.right = value
      }
    }
  }

}
