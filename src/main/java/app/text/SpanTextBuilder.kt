package app.text

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

import app.image.getResourceColor

import com.lessy.android.R

/**
 * A SpannableStringBuilder that appends text with styles, colours and sizes taken from resources.
 * Each append returns the builder, so calls chain, and the builder itself is the text to show.
 */
class SpanTextBuilder(private val context: Context) : SpannableStringBuilder() {

    // A span that the next appended text gets (see bold).
    private var pendingSpan: Any? = null

    override fun append(text: CharSequence?): SpanTextBuilder {
        val start = length
        super.append(text)
        pendingSpan?.let {
            pendingSpan = null
            if (length > start) setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    private fun appendWithSpan(span: Any?, text: CharSequence): SpanTextBuilder {
        val start = length
        append(text)
        if (span != null && length > start) setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun appendRes(@StringRes res: Int): SpanTextBuilder = append(context.getString(res))

    fun appendStyled(@StyleRes style: Int, text: CharSequence): SpanTextBuilder = appendWithSpan(createSpan(style), text)

    fun appendStyled(@StyleRes style: Int, @StringRes res: Int): SpanTextBuilder = appendStyled(style, context.getString(res))

    fun appendColored(@ColorRes color: Int, text: CharSequence): SpanTextBuilder =
        appendWithSpan(foregroundColorSpan(color), text)

    fun appendSecondary(text: CharSequence): SpanTextBuilder = appendColored(R.color.textLightBgSecondary, text)

    fun appendRelativeSize(size: Float, text: CharSequence): SpanTextBuilder = appendWithSpan(RelativeSizeSpan(size), text)

    /** [size] is in dp, like the text sizes of the styles. */
    fun appendSized(size: Int, text: CharSequence): SpanTextBuilder = appendWithSpan(AbsoluteSizeSpan(size, true), text)

    fun appendSpace(): SpanTextBuilder = append(" ")

    fun newLine(): SpanTextBuilder = append("\n")

    /** The next appended text is bold. */
    fun bold(): SpanTextBuilder {
        pendingSpan = StyleSpan(Typeface.BOLD)
        return this
    }

    /** Text appended after this call takes [style], until a later style covers it. */
    fun setTextStyle(@StyleRes style: Int): SpanTextBuilder {
        createSpan(style)?.let { setSpan(it, length, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }
        return this
    }

    /** A text appearance span of [style], or null for no style (0); the caller sets it where it needs. */
    fun createSpan(@StyleRes style: Int): TextAppearanceSpan? =
        if (style == 0) null else TextAppearanceSpan(context, style)

    /** A colour span of [color], or null for no colour (0); the caller sets it where it needs. */
    fun foregroundColorSpan(@ColorRes color: Int): ForegroundColorSpan? =
        if (color == 0) null else ForegroundColorSpan(context.resources.getResourceColor(color))

    fun strikethrough(): StrikethroughSpan = StrikethroughSpan()
}
