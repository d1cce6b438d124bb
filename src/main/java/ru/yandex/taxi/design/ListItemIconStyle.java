/*
 * Holds the icon settings of one ListItemComponent: size, margin, padding, drawable resource and
 * tint. The tint is given either as a color or as a theme attribute. When no color was given,
 * createTintStateList resolves the attribute against the component's theme.
 */
package ru.yandex.taxi.design;

import android.content.res.ColorStateList;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import ui.common.ViewExtKt;

public class ListItemIconStyle {

    @NonNull
    private final ListItemComponent component;
    @Px
    private int iconSize;
    @Px
    private int iconMargin;
    @DrawableRes
    private int iconRes;
    @ColorInt
    @Nullable
    private Integer tintColor;
    @AttrRes
    private int tintAttr;
    @Px
    private int iconPadding;

    ListItemIconStyle(@NonNull final ListItemComponent component,
                      @ColorInt @Nullable final Integer tintColor,
                      @AttrRes final int tintAttr,
                      final int iconSize,
                      final int iconRes,
                      final int iconMargin,
                      final int iconPadding) {
        this.component = component;
        this.tintColor = tintColor;
        this.tintAttr = tintAttr;
        this.iconSize = iconSize;
        this.iconRes = iconRes;
        this.iconMargin = iconMargin;
        this.iconPadding = iconPadding;
    }

    @NonNull
    public ColorStateList createTintStateList() {
        // A non-null tintColor takes precedence; tintAttr is looked up only when tintColor is
        // null, so its value is ignored whenever a color is supplied.
        final int color = tintColor != null
                ? tintColor
                : ViewExtKt.getThemeColor(component, tintAttr);
        // valueOf yields a single-color list, so the tint is the same in every state.
        return ColorStateList.valueOf(color);
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getIconPadding() {
        return iconPadding;
    }

    public int getIconSize() {
        return iconSize;
    }

    public int getIconMargin() {
        return iconMargin;
    }
}
