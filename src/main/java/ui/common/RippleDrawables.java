/*
 * Builds rounded-rectangle backgrounds in layers. The builder starts from a ShapeDrawable in the
 * base color, and each builder call wraps the current drawable in a new one, so the call order
 * sets the nesting. createRipple adds the disabled state first and the ripple second, which leaves
 * the ripple outermost.
 */
package ui.common;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class RippleDrawables
{
    public interface DrawableBuilder
    {
        @NonNull
        DrawableBuilder addState(@ColorInt int color);

        @NonNull
        DrawableBuilder applyRipple();

        @NonNull
        Drawable build();
    }

    @NonNull
    public static Drawable createRipple(@ColorInt int color, @ColorInt int disabledColor, float radius)
    {
        return builder(color, radius)
                .addState(disabledColor)
                .applyRipple()
                .build();
    }

    private static Drawable createShapeDrawable(RoundRectShape shape, @ColorInt int color)
    {
        ShapeDrawable contentDrawable = new ShapeDrawable();
        contentDrawable.setShape(shape);
        contentDrawable.getPaint().setColor(color);
        return contentDrawable;
    }

    @NonNull
    private static RoundRectShape createRoundRect(float rx)
    {
        float[] radius = null;
        // A radius of zero, NaN or infinity leaves the radii null, giving square corners;
        // otherwise all eight entries, an x and y for each of the four corners, get rx.
        if (rx != 0 && !Float.isNaN(rx) && !Float.isInfinite(rx))
        {
            radius = new float[8];
            for (int i = 0; i < radius.length; ++i)
            {
                radius[i] = rx;
            }
        }
        return new RoundRectShape(radius, null, null);
    }

    @NonNull
    public static Drawable createDefaultRipple(@ColorInt int color, float radiusPx)
    {
        // The disabled color is the base color at half alpha: 0xFF336699 becomes alpha 127,
        // because 127.5 is truncated.
        return createRipple(color, ColorUtil.getDisabledColor(color), radiusPx);
    }

    @NonNull
    public static DrawableBuilder builder(@ColorInt int colorInt, float radiusPx)
    {
        return new DrawableBuilderImpl(colorInt, radiusPx);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static class DrawableBuilderImpl implements DrawableBuilder
    {
        /**
         * Shared by every layer the builder makes, so all of them have the same outline.
         */
        private final RoundRectShape shape;

        private Drawable drawable;

        private final int color;

        private DrawableBuilderImpl(@ColorInt int color, float radiusPx)
        {
            this.color = color;
            shape = createRoundRect(radiusPx);
            drawable = createShapeDrawable(shape, color);
        }

        @NonNull
        @Override
        public DrawableBuilder addState(@ColorInt int color)
        {
            Drawable disabledDrawable = createShapeDrawable(shape, color);
            StateListDrawable sld = new StateListDrawable();
            // The disabled entry must come before the empty catch-all state, because
            // StateListDrawable picks the first state that matches.
            sld.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
            sld.addState(new int[]{}, drawable);
            drawable = sld;
            return this;
        }

        @NonNull
        @Override
        public DrawableBuilder applyRipple()
        {
            // A color of -1 is opaque white; an opaque mask limits the ripple to the whole shape.
            // The ripple color is white or black at alpha 0xE1, and it is black only when the base
            // luminance is at least 0.75.
            Drawable rippleMask = createShapeDrawable(shape, -1);
            ColorStateList rippleColors = ColorStateList.valueOf(ColorUtil.getContrastOverlay(color));
            RippleDrawable rippleDrawable = new RippleDrawable(rippleColors, drawable, rippleMask);
            drawable = rippleDrawable;
            return this;
        }

        @Override
        @NonNull
        public Drawable build()
        {
            return drawable;
        }
    }
}
