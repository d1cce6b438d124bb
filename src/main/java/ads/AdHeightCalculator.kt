/*
 * Gives an ad height for a given width, or a default height, from resources.
 */
package ads

import android.content.res.Resources

interface AdHeightCalculator {
    fun getHeightForWidth(res: Resources, width: Int): Int
    fun getDefaultHeight(res: Resources): Int
}
