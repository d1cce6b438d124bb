/*
 * Measures text for a TextView by laying it out, or measuring it, with a copy of the view's own
 * paint.
 */
package ui.common;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import java.util.Arrays;
import java.util.List;

import util.CollectionUtils;

public class TextMeasure
{
    public static int countLines(@NonNull TextView view, @Nullable CharSequence content, int width)
    {
        // The layout uses the view's paint, normal alignment, a spacing multiplier of 1, no extra
        // spacing and included font padding.
        @NonNull StaticLayout staticLayout = new StaticLayout(content, view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        return staticLayout.getLineCount();
    }

    public static float findFittingTextSize(@NonNull TextView view, @Nullable CharSequence text, @Px int fontSize, @Px int minFontSize, int availableWidth)
    {
        if (text == null)
        {
            // With null text the view's current size is returned unchanged.
            return view.getTextSize();
        }
        TextPaint textPaint = new TextPaint(view.getPaint());

        List<String> glyphs = Arrays.asList(text.toString().split(""));
        // Sizes step down one pixel at a time from fontSize while above minFontSize; the first
        // size for which noneMatch returns true wins, otherwise minFontSize is returned.
        for (float i = fontSize; i > minFontSize; i--)
        {
            final float textSize = i;
            textPaint.setTextSize(textSize);
            boolean matches = CollectionUtils.noneMatch(glyphs, glyph -> fitsWidth(textPaint, text, availableWidth, glyph));
            if (matches)
            {
                return textSize;
            }
        }

        return minFontSize;
    }

    private static boolean fitsWidth(TextPaint textPaint, CharSequence text, int availableWidth, String glyph)
    {
        float width = textPaint.measureText(text, 0, text.length());
        return width <= availableWidth;
    }
}
