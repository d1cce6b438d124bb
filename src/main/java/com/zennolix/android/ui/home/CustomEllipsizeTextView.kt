/*
 * Shortens a multi-line label so that only an allowed tail may wrap onto the second line, then
 * redraws it with its first character in one style and the rest in another. After each measure,
 * onMeasure splits the laid-out text into lines. When the second line differs from
 * allowedSecondLineText, ellipsizeText trims the text before ellipsizeDelimiter and appends "...".
 * setStyledText then assigns the result as spans. Both ellipsizeDelimiter and
 * allowedSecondLineText must be non-empty for any trimming to happen.
 */
package com.zennolix.android.ui.home

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lessy.android.R
import app.text.SpanTextBuilder

class CustomEllipsizeTextView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(ctx, attrs, defStyle) {

    private val replaceString = "..."

    /**
     * Style span laid over every character after the first in setStyledText.
     */
    var textStyle = R.style.Text16_LightBgPrimary

    /**
     * Style used only for the first character.
     */
    var firstCharStyle = R.style.Text16_Yandex

    var ellipsizeDelimiter = ""

    /**
     * Text that may sit on the second line; it is removed before the overflow is counted.
     */
    var allowedSecondLineText = ""

    /**
     * Everything after the first line, minus allowedSecondLineText, counts as overflow. That many
     * characters plus three for "..." are cut, so 5 overflow characters drop 8. If the delimiter
     * is absent, replaceBefore returns the text unchanged.
     */
    private fun ellipsizeText(list: List<String>) {
        val textAfterDelimiter = list
            .drop(1)
            .joinToString(separator = "", transform = { it })
            .replace(allowedSecondLineText, "")
        val length = textAfterDelimiter.length
        // Nothing is trimmed when all the wrapped text is the allowed text.
        if (length >= 1) {
            val newText = text
                .toString()
                .substringBefore(ellipsizeDelimiter)
                .dropLast(length + replaceString.length)
            setStyledText(text
                .toString()
                .replaceBefore(ellipsizeDelimiter, "$newText$replaceString"))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        when {
            lineCount >= 2 -> {
                val list = mutableListOf<String>()
                val lines = layout
                val text = this.text.toString()
                var lineStart = 0
                // getLineEnd is an exclusive offset, so each slice starts where the previous one
                // ended and the slices together rebuild the whole text.
                repeat(lineCount) {
                    val lineEnd = lines.getLineEnd(it)
                    val line = text.substring(lineStart, lineEnd)
                    list += line
                    lineStart = lineEnd
                }
                if (list[1] != allowedSecondLineText && ellipsizeDelimiter.isNotEmpty() && allowedSecondLineText.isNotEmpty()) {
                    ellipsizeText(list)
                }
            }
        }
    }

    /**
     * Throws on empty input, because first() needs at least one character.
     */
    fun setStyledText(input: String) {
        SpanTextBuilder(context)
            .appendStyled(firstCharStyle, input.first().toString())
            .also { builder ->
                val span = builder.createSpan(textStyle)
                val position = builder.length
                builder.append(input.removeRange(0..0))
                span?.let {
                    builder.setSpan(
                        span,
                        position,
                        builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                text = ""
                text = builder
            }
    }
}
