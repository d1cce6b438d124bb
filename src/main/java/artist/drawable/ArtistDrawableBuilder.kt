/*
 * Builds an ArtistDrawable around the artist made by configureArtist, and build fails with an
 * error if configureArtist was never called.
 */
package artist.drawable

import android.content.Context

class ArtistDrawableBuilder(
  private val context: Context
) {

  private var width: Int = -1
  private var height: Int = -1
  private var size: Int = -1

  private var artist: ArtistTarget? = null

  fun build(): ArtistDrawable<out ArtistTarget> {
    val artist = artist ?: error("No artist provided")
    val drawable = ArtistDrawable(artist = artist)
    // A size of zero or more sets both dimensions. Otherwise width and height are passed on, and
    // they are -1 when never set.
    if (size > -1) {
      drawable.setSize(size, size)
    } else {
      drawable.setSize(width, height)
    }
    return drawable
  }

  fun configureArtist(init: TextArtistBuilder.() -> Unit) {
    val builder = TextArtistBuilder(context).apply(init)
    artist = builder.build()
  }

}
