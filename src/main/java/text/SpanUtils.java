/*
 * Appends an inline image to text by adding a non-breaking space and a plain space, then spanning
 * the drawable, baseline-aligned, over the final space.
 */
package text;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class SpanUtils {

    @NonNull
    public static CharSequence appendImageSpan(@NonNull CharSequence charSequence,
                                               @NonNull Drawable drawable) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(charSequence);
        // Adds a gap before the image; unlike a plain space, it is not a line-break point.
        builder.append('\u00A0');
        builder.append(" ");
        // the image replaces the trailing space
        builder.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                builder.length() - 1, builder.length(), 0);
        return builder;
    }
}
