/*
 * Returns one third of the display height in pixels as an ad size.
 */
package app.inapp.direct

import android.content.Context

object AdSizing {

    fun getAdWidth(context: Context): Int {
        return context.resources.displayMetrics.heightPixels / 3
    }
}
