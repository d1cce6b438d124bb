/*
 * Gives a RecyclerView view holder short instance methods for resources, theme attributes,
 * inflation, view lookup and view state, so row-binding code can call color(id) or string(id) on
 * the holder itself. The holder keeps no state of its own beyond the itemView passed to the
 * RecyclerView.ViewHolder constructor. asView exposes that view to satisfy ViewProvider. Every
 * other method passes this holder, typed as a ViewProvider, to a static ViewHelpers method and
 * returns that result unchanged. Nothing is cached here, so each call goes to ViewHelpers again.
 */
package ru.yandex.taxi.design.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import ui.common.ViewHelpers;
import ui.common.ViewProvider;

public class RecyclerViewHolderSupport extends RecyclerView.ViewHolder implements ViewProvider {

    /**
     * itemView must be non-null, because RecyclerView.ViewHolder rejects a null view with
     * IllegalArgumentException; every helper below can therefore count on a view being present.
     */
    public RecyclerViewHolderSupport(@NonNull View itemView) {
        super(itemView);
    }

    @NonNull
    @Override
    public View asView() {
        return itemView;
    }

    public boolean booleanAttr(@AttrRes int attrRes) {
        return ViewHelpers.hasThemeAttribute(this, attrRes);
    }

    @ColorInt
    public int color(@ColorRes int id) {
        return ViewHelpers.getColorRes(this, id);
    }

    @ColorInt
    public int colorAttr(@AttrRes int attrRes) {
        return ViewHelpers.getThemeColor(this, attrRes);
    }

    /**
     * Takes the theme to resolve against from the caller, whereas the one-argument overload passes
     * no theme and leaves that choice to ViewHelpers.getThemeColor.
     */
    @ColorInt
    public int colorAttr(@NonNull Resources.Theme theme, @AttrRes int attrRes) {
        return ViewHelpers.resolveThemeColor(this, theme, attrRes);
    }

    @Nullable
    public ColorStateList colorStateList(@ColorRes int id) {
        return ViewHelpers.getColorStateList(this, id);
    }

    @NonNull
    public int[] colors(@ArrayRes int colorArrRes) {
        return ViewHelpers.getIntArray(this, colorArrRes);
    }

    @Px
    public int dimen(@DimenRes int id) {
        return ViewHelpers.getDimensionPixelSize(this, id);
    }

    public float dimenInAssociatedUnit(@DimenRes int id) {
        return ViewHelpers.getDimension(this, id);
    }

    @NonNull
    public DisplayMetrics displayMetrics() {
        return ViewHelpers.getDisplayMetrics(this);
    }

    /**
     * Returns a float and does no rounding here, so a caller setting an int size must convert the
     * result itself; spToPx behaves the same way.
     */
    public float dpToPx(float dp) {
        return ViewHelpers.toPixels(this, dp);
    }

    @Nullable
    public Drawable drawable(@DrawableRes int id) {
        return ViewHelpers.getDrawable(this, id);
    }

    /**
     * Theme-taking overload that goes through getDrawableWithTheme rather than getDrawable, so the
     * caller picks the theme the drawable is resolved with.
     */
    @Nullable
    public Drawable drawable(@DrawableRes int id, @NonNull Resources.Theme theme) {
        return ViewHelpers.getDrawableWithTheme(this, id, theme);
    }

    @NonNull
    public Drawable drawableRequired(@DrawableRes int id) {
        return ViewHelpers.getNonNullDrawable(this, id);
    }

    @Nullable
    public View findViewById(@IdRes int viewId) {
        return ViewHelpers.findViewById2(this, viewId);
    }

    @NonNull
    public View inflate(@LayoutRes int layoutId) {
        return ViewHelpers.inflate(this, layoutId);
    }

    /**
     * Lets the caller choose attachToRoot and routes through inflateAttached, whereas the
     * one-argument form passes no flag at all.
     */
    @NonNull
    public View inflate(@LayoutRes int layoutId, boolean attachToRoot) {
        return ViewHelpers.inflateAttached(this, layoutId, attachToRoot);
    }

    public boolean isEnabled() {
        return ViewHelpers.isEnabled2(this);
    }

    public boolean isTouchExplorationEnabled() {
        return ViewHelpers.isViewAttached(this);
    }

    public boolean isVisible() {
        return ViewHelpers.isViewVisible(this);
    }

    @NonNull
    public View nonNullViewById(@IdRes int viewId) {
        return ViewHelpers.findViewByIdNonNull(this, viewId);
    }

    public void onClick(@IdRes int viewId, @Nullable Runnable action) {
        ViewHelpers.postRunnable(this, viewId, action);
    }

    @NonNull
    public String quantityString(
            @PluralsRes int res,
            int quantity,
            @NonNull Object... args
    ) {
        return ViewHelpers.getPluralString(this, res, quantity, args);
    }

    @NonNull
    public String quantityStringWithFallback(
            @PluralsRes int res,
            @StringRes int fallBackRes,
            int quantity,
            @NonNull Object... args
    ) {
        return ViewHelpers.getPluralFormatted(this, res, fallBackRes, quantity, args);
    }

    public void setDebounceClickListener(@Nullable Runnable debounceClickListener) {
        ViewHelpers.postOnUi(this, debounceClickListener);
    }

    public void setEnabled(boolean enabled) {
        ViewHelpers.setEnabled2(this, enabled);
    }

    public void setVisible(boolean visible) {
        ViewHelpers.setViewFlag(this, visible);
    }

    public float spToPx(float sp) {
        return ViewHelpers.spToPx(this, sp);
    }

    @NonNull
    public String string(@StringRes int id) {
        return ViewHelpers.getViewString(this, id);
    }

    /**
     * Varargs overload for format arguments; it goes through getFormattedString, while string(id)
     * uses getViewString.
     */
    @NonNull
    public String string(@StringRes int stringRes, @NonNull Object... args) {
        return ViewHelpers.getFormattedString(this, stringRes, args);
    }

    @Nullable
    public Drawable tintableDrawable(@DrawableRes int drawableRes) {
        return ViewHelpers.getViewDrawable(this, drawableRes);
    }
}
