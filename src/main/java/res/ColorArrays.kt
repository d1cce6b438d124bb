package res

import android.content.Context
import android.graphics.Color
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import logging.Logger
import logging.LogLevel

/**
 * The colour that an array resource holds: its first item, a colour or a colour reference (no
 * caller says which item, so the first). An empty array gives a transparent colour and is logged
 * under [tag].
 */
@ColorInt
fun getColorFromArray(context: Context, @ArrayRes arrayRes: Int, tag: String): Int {
    val array = context.resources.obtainTypedArray(arrayRes)
    try {
        if (array.length() == 0) {
            Logger.log(LogLevel.ERROR, tag, "colour array is empty")
            return Color.TRANSPARENT
        }
        return array.getColor(0, Color.TRANSPARENT)
    } finally {
        array.recycle()
    }
}
