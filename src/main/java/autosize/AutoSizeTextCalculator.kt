package autosize

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.TextView
import androidx.annotation.Px

/**
 * Finds the largest text size, from maxTextSize down to minTextSize in granularity steps, at which
 * the text view's text fits its width without breaking into more lines than the view allows.
 */
class AutoSizeTextCalculator(
    private val textView: TextView,
    @Px private val minTextSize: Float,
    @Px private val maxTextSize: Float,
    granularity: Int
) {
    private var granularity = granularity.coerceAtLeast(1)

    fun setGranularity(granularity: Int) {
        this.granularity = granularity.coerceAtLeast(1)
    }

    /**
     * 0 when the view has no room yet (not laid out), which its caller takes as no answer.
     */
    fun calculateTextSize(): Float {
        val width = textView.width - textView.compoundPaddingLeft - textView.compoundPaddingRight
        if (width <= 0) return 0f
        val text = textView.text ?: return 0f
        val maxLines = textView.maxLines.takeIf { it > 0 } ?: 1
        val paint = TextPaint(textView.paint)
        var size = maxTextSize
        while (size > minTextSize) {
            paint.textSize = size
            @Suppress("DEPRECATION") // the builder needs API 23, the app starts at 21
            val layout = StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, textView.includeFontPadding)
            if (layout.lineCount <= maxLines && (0 until layout.lineCount).all { layout.getLineWidth(it) <= width }) {
                return size
            }
            size -= granularity
        }
        return minTextSize
    }
}
