/*
 * A view that fills its padded rectangle, with corners rounded by the bevel radius, using a
 * ShimmerPaint, and schedules a redraw after every draw. Layout hands the paint the root width,
 * direction and screen position; each draw then re-reads the screen position when syncToView is
 * set, or else only seeks to the shared clock, before painting.
 */
package ru.yandex.taxi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.policy.Policy;

import ui.common.ViewProvider;
import ui.common.ViewHelpers;

import ru.yandex.taxi.design.R;

public class ShimmeringBar extends View implements ViewProvider, Policy {

    /**
     * Field initializers run after the View constructor returns, so getContext() is already set
     * here.
     */
    private final ShimmerPaint shimmer = new ShimmerPaint(getContext());
    private final boolean syncToView;
    private final Path path = new Path();

    public ShimmeringBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmeringBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShimmeringBar, defStyle, 0);
        // Falls back to R.dimen.q as a whole-pixel size when the bevel attribute is absent.
        float bevel = a.getDimension(R.styleable.ShimmeringBar_bevel, dimen(R.dimen.q));
        syncToView = a.getBoolean(R.styleable.ShimmeringBar_syncToView, false);
        a.recycle();
        shimmer.setPathEffect(new CornerPathEffect(bevel));
        // setColors takes the mid color first, so R.attr.b becomes the middle color and R.attr.c
        // the two outer ones.
        shimmer.setColors(colorAttr(R.attr.b), colorAttr(R.attr.c));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        shimmer.attachToView(this);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The reused path is reset each frame so the outline follows the current size and padding.
        path.reset();
        path.moveTo(getPaddingLeft(), getPaddingTop());
        path.lineTo(canvas.getWidth() - getPaddingRight(), getPaddingTop());
        path.lineTo(canvas.getWidth() - getPaddingRight(), canvas.getHeight() - getPaddingBottom());
        path.lineTo(getPaddingLeft(), canvas.getHeight() - getPaddingBottom());
        path.lineTo(getPaddingLeft(), getPaddingTop());
        path.close();
        // Re-reading screen x keeps the band aligned when the view moves between frames, for
        // example while scrolling.
        if (syncToView) {
            shimmer.syncToView(this);
        } else {
            shimmer.seekToCurrentTime();
        }
        canvas.drawPath(path, shimmer);
        postInvalidateOnAnimation();
    }

    public int colorAttr(int attr) {
        return ViewHelpers.getThemeColor(this, attr);
    }

    @Override
    public View asView() {
        return ViewHelpers.toView(this);
    }

    public int dimen(int resId) {
        return ViewHelpers.getDimensionPixelSize(this, resId);
    }

    public void setDebounceClickListener(@Nullable Runnable runnable) {
        ViewHelpers.postOnUi(this, runnable);
    }

    public void setVisible(boolean visible) {
        ViewHelpers.setViewFlag(this, visible);
    }
}
