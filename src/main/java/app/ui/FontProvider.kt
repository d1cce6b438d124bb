/*
 * Lazily loads the title and body typefaces from font resources and caches them, so later calls
 * reuse the first loaded Typeface.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import ru.yandex.taxi.ixbelia.R

object FontProvider {
    private var titleTypeface: Typeface? = null

    private var bodyTypeface: Typeface? = null

    fun getTitleTypeface(context: Context): Typeface? {
        // A null result from getFont leaves the cache empty, so the next call tries again.
        if (titleTypeface == null) {
            titleTypeface = ResourcesCompat.getFont(context, R.font.title_font)
        }
        return titleTypeface
    }

    fun getBodyTypeface(context: Context): Typeface? {
        if (bodyTypeface == null) {
            bodyTypeface = ResourcesCompat.getFont(context, R.font.body_font)
        }
        return bodyTypeface
    }
}
