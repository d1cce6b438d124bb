/*
 * Static wrappers that take a ViewProvider, get its View through asView(), and forward that View
 * to a ViewExtKt function, a ThemeExtKt function or a plain View method, so code holding only a
 * ViewProvider can reach resources, themes, inflation, visibility and listeners.
 */
package ui.common;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * Class to hold common methods to shorten use of default name space methods
 */
public final class ViewHelpers
{
    public static float spToPx(ViewProvider provider, float scaledPixel)
    {
        return ViewExtKt.spToPx(provider.asView(), scaledPixel);
    }

    @NonNull
    public static String getViewString(ViewProvider provider, @StringRes int resId)
    {
        return ViewExtKt.getString(provider.asView(), resId);
    }

    @NonNull
    public static String getFormattedString(ViewProvider provider, @StringRes int resId, @NonNull Object... o)
    {
        return ViewExtKt.getStringFormatted(provider.asView(), resId, o);
    }

    @Nullable
    public static Drawable getViewDrawable(ViewProvider provider, @DrawableRes int drawableResourceId)
    {
        return ViewExtKt.getTintedDrawable(provider.asView(), drawableResourceId);
    }

    @NonNull
    public static View toView(ViewProvider provider)
    {
        // This casts the provider itself rather than calling asView(), so it throws
        // ClassCastException unless the provider is a View subclass.
        return (View) provider;
    }

    public static boolean hasThemeAttribute(ViewProvider provider, @AttrRes int themeAttr)
    {
        return ViewExtKt.hasThemeAttr(provider.asView(), themeAttr);
    }

    public static void setViewFlag(ViewProvider provider, boolean flag)
    {
        ViewExtKt.setVisible(provider.asView(), flag);
    }

    @ColorInt
    public static int getColorRes(ViewProvider provider, @ColorRes int colorResId)
    {
        return ViewExtKt.getColor(provider.asView(), colorResId);
    }

    @ColorInt
    public static int getThemeColor(ViewProvider provider, @AttrRes int colorAttrResId)
    {
        return ViewExtKt.getThemeColor(provider.asView(), colorAttrResId);
    }

    @ColorInt
    public static int resolveThemeColor(ViewProvider provider, @NonNull Resources.Theme theme, @AttrRes int colorAttrResId)
    {
        // The value is read from the supplied theme alone; the provider's view is not consulted.
        return ThemeExtKt.getThemeAttrValue(theme, colorAttrResId);
    }

    @Nullable
    public static ColorStateList getColorStateList(ViewProvider provider, @ColorRes int colorResources)
    {
        return ViewExtKt.getColorStateList(provider.asView(), colorResources);
    }

    @NonNull
    public static int[] getIntArray(ViewProvider provider, @ArrayRes int intArrayResources)
    {
        return ViewExtKt.getIntArray(provider.asView(), intArrayResources);
    }

    @Px
    public static int getDimensionPixelSize(ViewProvider provider, @DimenRes int dimensionRes)
    {
        return ViewExtKt.getDimensionPixelSize(provider.asView(), dimensionRes);
    }

    public static float getDimension(ViewProvider provider, @DimenRes int dimensionRes)
    {
        return ViewExtKt.getDimensionFloat(provider.asView(), dimensionRes);
    }

    @NonNull
    public static DisplayMetrics getDisplayMetrics(ViewProvider provider)
    {
        return ViewExtKt.getGetDisplayMetrics(provider.asView());
    }

    public static float toPixels(ViewProvider provider, float dp)
    {
        return ViewExtKt.dpToPx(provider.asView(), dp);
    }

    @Nullable
    public static Drawable getDrawable(ViewProvider provider, @DrawableRes int drawableResId)
    {
        return ViewExtKt.getDrawable(provider.asView(), drawableResId);
    }

    @Nullable
    public static Drawable getDrawableWithTheme(ViewProvider provider, @DrawableRes int resId, @NonNull Resources.Theme theme)
    {
        return ViewExtKt.getDrawableWithTheme(provider.asView(), resId, theme);
    }

    @NonNull
    public static Drawable getNonNullDrawable(ViewProvider provider, @DrawableRes int drawableResId)
    {
        // This forwards to requireDrawable, which unlike getDrawable is annotated to return a
        // non-null result.
        return ViewExtKt.requireDrawable(provider.asView(), drawableResId);
    }

    @Nullable
    public static View findViewById2(ViewProvider provider, @IdRes int viewResId)
    {
        return provider.asView().findViewById(viewResId);
    }

    @NonNull
    public static View inflate(ViewProvider provider, @LayoutRes int layoutRes)
    {
        // The provider's view must be a ViewGroup, or the cast throws ClassCastException.
        return ViewExtKt.inflate((ViewGroup) provider.asView(), layoutRes);
    }

    @NonNull
    public static View inflateAttached(ViewProvider provider, @LayoutRes int layoutRes, boolean attachToRoot)
    {
        return ViewExtKt.inflate((ViewGroup) provider.asView(), layoutRes, attachToRoot);
    }

    public static boolean isEnabled2(ViewProvider provider)
    {
        return provider.asView().isEnabled();
    }

    public static void setEnabled2(ViewProvider provider, boolean enabled)
    {
        provider.asView().setEnabled(enabled);
    }

    public static boolean isViewAttached(ViewProvider provider)
    {
        // This delegates to ViewExtKt.isTouchExplorationEnabled on the provider's view.
        return ViewExtKt.isTouchExplorationEnabled(provider.asView());
    }

    public static boolean isViewVisible(ViewProvider provider)
    {
        return ViewExtKt.isVisible(provider.asView());
    }

    @NonNull
    public static View findViewByIdNonNull(ViewProvider provider, @IdRes int viewResId)
    {
        return ViewExtKt.findRequiredView(provider.asView(), viewResId);
    }

    public static void postRunnable(ViewProvider provider, @IdRes int viewResId, @Nullable Runnable runner)
    {
        // This delegates to ViewExtKt.setClickListenerById with the view id and the runnable.
        ViewExtKt.setClickListenerById(provider.asView(), viewResId, runner);
    }

    @NonNull
    public static String getPluralString(ViewProvider provider, @PluralsRes int pluralsResId, int pluralValue, @NonNull Object... formatArgs)
    {
        return ViewExtKt.getQuantityString(provider.asView(), pluralsResId, pluralValue, formatArgs);
    }

    @NonNull
    public static String getPluralFormatted(ViewProvider provider, @PluralsRes int pluralsResId, @StringRes int stringResId, int pluralValue, @NonNull Object... formatArgs)
    {
        // The string resource id is passed with the plurals id to getQuantityStringOrDefault.
        return ViewExtKt.getQuantityStringOrDefault(provider.asView(), pluralsResId, stringResId, pluralValue, formatArgs);
    }

    public static void postOnUi(ViewProvider provider, @Nullable Runnable runner)
    {
        // This delegates to ViewExtKt.setMultiClickListener on the provider's view.
        ViewExtKt.setMultiClickListener(provider.asView(), runner);
    }
}
