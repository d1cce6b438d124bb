package ui.common;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

public class ColorUtil
{
    /**
     * Scales the red, green and blue channels of a color by the given factor, keeping its alpha
     *
     * @param color       The 8bit ARGB color to be scaled
     * @param alphaFactor Factor applied to the red, green and blue channel values (0,1)
     * @return A new color with the scaled channel values
     */
    public static int scaleColor(@ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float alphaFactor)
    {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * alphaFactor);
        int g = Math.round(Color.green(color) * alphaFactor);
        int b = Math.round(Color.blue(color) * alphaFactor);
        return Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }

    public static int scaleAlpha(@ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float alphaFactor)
    {
        float alpha = alphaFactor * Color.alpha(color);
        return Color.argb((int) alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Creates a new ColorStateList with pressed, disabled and default colors.
     *
     * @param color         The default base color that the pressed color is derived from.
     * @param disabledColor The color used while disabled.
     * @return A new ColorStateList with the pressed, disabled and default colors.
     */
    public static ColorStateList createRippleColors(@ColorInt int color, @ColorInt int disabledColor)
    {
        @ColorInt int pressedColor = getPressedColor(color);
        int[][] stateSet = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}};

        int[] colors = new int[]{
                pressedColor,
                disabledColor,
                color
        };
        return new ColorStateList(stateSet, colors);
    }

    @ColorInt
    public static int getPressedColor(@ColorInt int color)
    {
        if (ColorUtils.calculateLuminance(color) < 0.25)
        {
            return ColorUtils.blendARGB(color, Color.WHITE, 0.050000012f);
        }
        else
        {
            return scaleColor(color, 0.95f);
        }
    }

    @ColorInt
    public static int getContrastOverlay(@ColorInt int color)
    {
        if (ColorUtils.calculateLuminance(color) < 0.75)
        {
            return Color.argb(0xE1, 0xFF, 0xFF, 0xFF);
        }
        else
        {
            return Color.argb(0xE1, 0, 0, 0);
        }
    }

    @ColorInt
    public static int getDisabledColor(@ColorInt int colorInt)
    {
        return ColorUtil.scaleAlpha(colorInt, 0.5f);
    }

    @NonNull
    public static ColorStateList getColorStateListOrDefault(@NonNull TypedArray ta, int index, @NonNull ColorStateList color)
    {
        ColorStateList styledColor = ta.getColorStateList(index);
        return styledColor != null ? styledColor : color;
    }
}
