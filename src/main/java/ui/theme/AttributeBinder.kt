package ui.theme

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Reads theme attributes.
 */
object AttributeBinder {

    fun hasAttr(context: Context, @AttrRes attrId: Int): Boolean =
        context.theme.resolveAttribute(attrId, TypedValue(), true)

    @ColorInt
    fun getColorAttr(context: Context, @AttrRes attrId: Int): Int = getAttrValue(context.theme, attrId)

    /**
     * The colour the theme gives the attribute, whether set directly or through a colour resource;
     * 0 when the theme does not set it.
     */
    @ColorInt
    fun getAttrValue(theme: Resources.Theme, @AttrRes attrId: Int): Int {
        val attrs = theme.obtainStyledAttributes(intArrayOf(attrId))
        try {
            return attrs.getColor(0, 0)
        } finally {
            attrs.recycle()
        }
    }
}
