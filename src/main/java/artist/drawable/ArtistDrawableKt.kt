/*
 * Context extensions that run a builder block and return the finished drawable; textArtist casts
 * the result unchecked.
 */
package artist.drawable

import android.content.Context

fun Context.artistDrawable(init: ArtistDrawableBuilder.() -> Unit) =
  ArtistDrawableBuilder(this).apply(init).build()

fun Context.textArtist(init: TextArtistBuilder.() -> Unit) =
  artistDrawable { configureArtist(init) } as ArtistDrawable<Artist>
