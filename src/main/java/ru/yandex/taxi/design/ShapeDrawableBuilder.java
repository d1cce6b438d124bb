/*
 * Fluent builder for a rounded rectangle background with optional stroke, ripple and disabled
 * look. build creates a GradientDrawable from the fill and stroke settings and wraps it in a
 * RippleDrawable when ripple is enabled. Once a disabled fill color has been set, it places the
 * result in a StateListDrawable alongside a separate disabled shape. All colors start transparent
 * and the stroke width starts at 0.
 */
package ru.yandex.taxi.design;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.common.ColorUtil;

public class ShapeDrawableBuilder {

    @ColorInt
    private int fillColor = Color.TRANSPARENT;
    @ColorInt
    private int strokeColor = Color.TRANSPARENT;
    @ColorInt
    private int disabledFillColor = Color.TRANSPARENT;
    @ColorInt
    private int disabledStrokeColor = Color.TRANSPARENT;
    @ColorInt
    @Nullable
    private Integer rippleColor = null;

    /**
     * Turned on only by setDisabledFillColor; setting the disabled stroke color alone does not add
     * a state list.
     */
    private boolean hasStateList = false;
    private boolean rippleEnabled = false;

    private float cornerRadius = 0f;
    private int strokeWidth = 0;

    @NonNull
    private Drawable createShape(final float cornerRadius,
                                 @ColorInt final int color,
                                 final int strokeWidth,
                                 @ColorInt final int strokeColor) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    @NonNull
    public Drawable build() {
        Drawable shapesDrawable = createShape(cornerRadius, fillColor, strokeWidth, strokeColor);
        if (rippleEnabled) {
            // The mask uses the same geometry in opaque white, so the ripple is clipped to the
            // rounded shape.
            final Drawable mask = createShape(
                    cornerRadius, Color.WHITE, strokeWidth, strokeColor);
            // An explicit ripple color wins; otherwise one is derived from the fill color through
            // ColorUtil.getContrastOverlay.
            final ColorStateList rippleColor = this.rippleColor != null
                    ? ColorStateList.valueOf(this.rippleColor)
                    : ColorStateList.valueOf(ColorUtil.getContrastOverlay(fillColor));
            shapesDrawable = new RippleDrawable(rippleColor, shapesDrawable, mask);
        }
        if (hasStateList) {
            final StateListDrawable stateListDrawable = new StateListDrawable();
            // The disabled shape is a plain GradientDrawable without ripple that shares the corner
            // radius and stroke width.
            final Drawable shapeDisable = createShape(
                    cornerRadius, disabledFillColor, strokeWidth, disabledStrokeColor);
            // Order matters: StateListDrawable uses the first matching entry, so the not-enabled
            // state comes first and the empty state set catches every other state.
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, shapeDisable);
            stateListDrawable.addState(new int[0], shapesDrawable);
            return stateListDrawable;
        } else {
            return shapesDrawable;
        }
    }

    @NonNull
    public ShapeDrawableBuilder setDisabledFillColor(@ColorInt final int disabledFillColor) {
        this.disabledFillColor = disabledFillColor;
        // Setting any disabled fill color, transparent included, switches build to the state list
        // form.
        hasStateList = true;
        return this;
    }

    @NonNull
    public ShapeDrawableBuilder setFillColor(@ColorInt final int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    @NonNull
    public ShapeDrawableBuilder setCornerRadius(final float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    @NonNull
    public ShapeDrawableBuilder setDisabledStrokeColor(@ColorInt final int disabledStrokeColor) {
        this.disabledStrokeColor = disabledStrokeColor;
        return this;
    }

    @NonNull
    public ShapeDrawableBuilder setStrokeColor(@ColorInt final int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    @NonNull
    public ShapeDrawableBuilder setStrokeWidth(final int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    @NonNull
    public ShapeDrawableBuilder withRipple() {
        return setRippleEnabled(true);
    }

    @NonNull
    public ShapeDrawableBuilder setRippleEnabled(final boolean rippleEnabled) {
        this.rippleEnabled = rippleEnabled;
        return this;
    }

    @NonNull
    public ShapeDrawableBuilder setRippleColor(@ColorInt @Nullable final Integer rippleColor) {
        // Passing null returns to the ripple color derived from the fill.
        this.rippleColor = rippleColor;
        return this;
    }
}
