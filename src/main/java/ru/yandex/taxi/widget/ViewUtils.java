/*
 * Static helpers for views: finding an ancestor by type, reading float resources, checking
 * visibility, and changing gravity, padding, size, margins and strike-through. Helpers that change
 * layout params write them back with setLayoutParams; the padding shorthands go through
 * setPaddingNullable for left and right or setRelativePadding for start and end.
 */
package ru.yandex.taxi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Various utilities for working with View classes.
 */
public class ViewUtils {

    /**
     * Scratch rect reused by every isFullyVisible call instead of allocating; its contents hold
     * only until the next call.
     */
    private static final Rect tmpRect = new Rect();
    private static final Size tmpSize = new Size(0, 0);

    /**
     * Starts from the parent, never start itself, and returns the nearest ancestor whose class is
     * parentClass or a subtype, or null when the chain ends; the isAssignableFrom check is what
     * makes the unchecked cast hold.
     */
    @Nullable
    public static <T> T findParent(@NonNull View start, @NonNull Class<T> parentClass) {
        @Nullable ViewParent parent = start.getParent();
        while (parent != null) {
            if (parentClass.isAssignableFrom(parent.getClass())) {
                return (T) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * The resource must hold a plain float: references are followed, and getFloat reads the raw
     * data as float bits, not as a scaled dimension.
     */
    public static float getFloatRes(@NonNull Resources resources, @DimenRes int id) {
        TypedValue typedValue = new TypedValue();
        resources.getValue(id, typedValue, true);
        return typedValue.getFloat();
    }

    /**
     * True only when part of the view is on screen and the visible rect matches its full size: a
     * 100x50 view clipped to 100x30 returns false.
     */
    public static boolean isFullyVisible(@NonNull View view) {
        boolean visibilityFlag = view.getGlobalVisibleRect(tmpRect);
        return visibilityFlag && tmpRect.width() == view.getWidth() && tmpRect.height() == view.getHeight();
    }

    /**
     * Only the four param types checked below are handled; any other type, or null params on a
     * view with no parent, throws IllegalArgumentException.
     */
    public static void setLayoutGravity(@NonNull View view, int gravity) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = gravity;
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = gravity;
        } else if (layoutParams instanceof GridLayout.LayoutParams) {
            ((GridLayout.LayoutParams) layoutParams).setGravity(gravity);
        } else if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).gravity = gravity;
        } else {
            throw new IllegalArgumentException("parent ViewGroup doesn't support layout_gravity");
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Reads the direction from the Context configuration, not from the view's own layout
     * direction.
     */
    public static boolean isRtl(@NonNull Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getScreenX(@NonNull View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static boolean isVisible(@NonNull View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * A null side keeps its current value; despite the names, start and end map to left and right
     * padding whatever the layout direction.
     */
    public static void setPaddingNullable(@NonNull View view,
                                          @Nullable Integer start,
                                          @Nullable Integer top,
                                          @Nullable Integer end,
                                          @Nullable Integer bottom) {
        view.setPadding(start != null ? start : view.getPaddingLeft(),
                top != null ? top : view.getPaddingTop(),
                end != null ? end : view.getPaddingRight(),
                bottom != null ? bottom : view.getPaddingBottom());
    }

    /**
     * Direction-aware counterpart: in RTL, end is applied to the left side; null sides keep their
     * current padding.
     */
    public static void setRelativePadding(@NonNull View view,
                                          @Nullable Integer start,
                                          @Nullable Integer top,
                                          @Nullable Integer end,
                                          @Nullable Integer bottom) {
        view.setPaddingRelative(start != null ? start : view.getPaddingStart(),
                top != null ? top : view.getPaddingTop(),
                end != null ? end : view.getPaddingEnd(),
                bottom != null ? bottom : view.getPaddingBottom());
    }

    public static void setStrikeThrough(@NonNull TextView textView, boolean strikeThrough) {
        // Only the strike-through bit is toggled; all other paint flags are kept.
        int flags = textView.getPaintFlags();
        if (strikeThrough) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        } else {
            flags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
        }
        textView.setPaintFlags(flags);
    }

    public static int getDimenPixelSize(@NonNull Context context, @DimenRes int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static void setPaddingHorizontal(@NonNull View view, int horizontal) {
        setPaddingNullable(view, horizontal, null, horizontal, null);
    }

    public static void setPaddingVertical(@NonNull View view, int vertical) {
        setPaddingNullable(view, null, vertical, null, vertical);
    }

    /**
     * These two go through setRelativePadding, so they follow layout direction, unlike
     * setPaddingHorizontal.
     */
    public static void setPaddingEnd(@NonNull View view, int end) {
        setRelativePadding(view, null, null, end, null);
    }

    public static void setPaddingStart(@NonNull View view, int start) {
        setRelativePadding(view, start, null, null, null);
    }

    public static void setPaddingTop(@NonNull View view, int top) {
        setPaddingNullable(view, null, top, null, null);
    }

    public static void setPaddingBottom(@NonNull View view, int bottom) {
        setPaddingNullable(view, null, null, null, bottom);
    }

    /**
     * Sets the layout width and height to the same size.
     */
    public static void setSize(@NonNull View view, int size) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    /**
     * Sets the same margin on all four sides.
     */
    public static void setMargin(@NonNull View view, int margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
    }

    // A view not yet added to a parent has no layout params: it gets wrap-content ones.
    @NonNull
    private static ViewGroup.MarginLayoutParams marginParams(@NonNull View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Other param types are copied into new MarginLayoutParams that keep width and height;
        // callers then write the copy back with setLayoutParams.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        return params == null
                ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.MarginLayoutParams(params);
    }
}
