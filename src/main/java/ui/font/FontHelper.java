/*
 * Returns a font family's regular typeface, which may be null.
 */
package ui.font;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

public final class FontHelper {

    @Deprecated
    @Nullable
    public static Typeface regularTypeface(FontFamily fontFamily) {
        return fontFamily.getRegular();
    }
}
