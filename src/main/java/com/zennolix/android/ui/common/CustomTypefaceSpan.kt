/*
 * Styles a span from a text appearance and also swaps in the font family that appearance names.
 * The font is loaded once at construction and applied when text is both measured and drawn, so
 * measured widths match what is painted.
 */
package com.zennolix.android.ui.common

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TextAppearanceSpan
import androidx.core.content.res.ResourcesCompat
import com.zennolix.android.R

/**
 * [TextAppearanceSpan] that also applies the font family of the text appearance as a single [Typeface].
 */
class CustomTypefaceSpan(context: Context, appearance: Int) : TextAppearanceSpan(context, appearance) {
    private val typeface: Typeface?

    init {
        val attributes = context.obtainStyledAttributes(appearance, R.styleable.TextAppearance)

        // Of the two styleable indices, the first one present is used; with neither, or a zero
        // resource id, typeface stays null and only the appearance applies.
        val fontAttr = when {
            attributes.hasValue(10) -> 10
            attributes.hasValue(12) -> 12
            else -> null
        }
        typeface = fontAttr?.let { attributes.getResourceId(it, 0) }?.takeIf { it != 0 }?.let { ResourcesCompat.getFont(context, it) }

        attributes.recycle()
    }

    private fun applyTypeface(paint: Paint) {
        val tf = typeface ?: return
        val oldStyle = paint.typeface?.style ?: 0
        // Style bits that the old paint had and the new face lacks are faked: an old bold-italic
        // style (3) with a normal face (0) gives 3, so both fake bold and skew apply.
        val need = oldStyle and tf.style.inv()

        if ((need and Typeface.BOLD) != 0) paint.isFakeBoldText = true
        if ((need and Typeface.ITALIC) != 0) paint.textSkewX = -0.25f

        paint.typeface = tf
    }

    override fun updateDrawState(drawState: TextPaint) {
        super.updateDrawState(drawState)
        applyTypeface(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        super.updateMeasureState(paint)
        applyTypeface(paint)
    }
}
