package ui.font;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

/**
 * The typefaces of one font family, by weight.
 */
public interface FontFamily {
    @Nullable
    Typeface getRegular();

    @Nullable
    Typeface getMedium();

    @Nullable
    Typeface getBold();

    @Nullable
    Typeface getLight();
}
