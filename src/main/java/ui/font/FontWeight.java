/*
 * Picks the typeface matching a weight from a FontFamily.
 */
package ui.font;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

public enum FontWeight {
    REGULAR,
    MEDIUM,
    BOLD,
    LIGHT;

    public Typeface getTypeface(@NonNull FontFamily fontFamily) {
        switch (this) {
            case MEDIUM:
                return fontFamily.getMedium();
            case BOLD:
                return fontFamily.getBold();
            case LIGHT:
                return fontFamily.getLight();
            // REGULAR falls through to this branch along with any weight that has no case of its
            // own.
            default:
                return fontFamily.getRegular();
        }
    }
}
