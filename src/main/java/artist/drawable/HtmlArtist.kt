package artist.drawable

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** An artist whose text comes from HTML: the layout draws its spans (bold, colours, links). */
class HtmlArtist : Artist()

fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
