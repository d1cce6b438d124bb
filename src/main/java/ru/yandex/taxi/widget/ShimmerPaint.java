/*
 * A Paint whose shader is a horizontal band of three colors, barWidth pixels wide, moved by a
 * ValueAnimator. Each update sets the shader's local matrix to the animated value minus the view's
 * screen x, then rotates it, so the band keeps one screen position across all views that use it.
 * seekToCurrentTime sets the play time from the static startTime shared by every instance, keeping
 * separate shimmers in phase. Until attachToView or setBarWidth runs, barWidth is 0 and the band
 * has no width.
 */
package ru.yandex.taxi.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import ru.yandex.taxi.design.R;

import ui.theme.AttributeBinder;

public class ShimmerPaint extends Paint {

    /**
     * Static, so it is fixed once at class load and shared by every instance; all elapsed times
     * are measured from it.
     */
    private static long startTime = AnimationUtils.currentAnimationTimeMillis();

    private final int[] colors;
    private final Matrix matrix = new Matrix();
    private final float[] stopPositions = new float[]{0, 0.5f, 1};

    public final ValueAnimator animator;

    private LinearGradient gradient;
    private int viewWidth;
    private int offset;
    private boolean rtl;
    private float rotation;
    private int barWidth;
    private int screenX;
    /**
     * Start of the current animation range, kept so stopAnimation can park the band there.
     */
    private float savedTranslate = 0;

    public ShimmerPaint(@NonNull Context context) {
        colors = new int[]{0xFFFFFF, AttributeBinder.INSTANCE.getColorAttr(context, R.attr.u), 0xFFFFFF};
        updateGradient();
        animator = new ValueAnimator();
        initAnimator();
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500);
        updateAnimationRange();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @ColorInt
    public int getMidColor() {
        return colors[1];
    }

    public void setMidColor(@ColorInt int midColor) {
        colors[1] = midColor;
        updateGradient();
    }

    @FloatRange(from = 0f, to = 1f)
    public float getMidStop() {
        return stopPositions[1];
    }

    public void setMidStop(@FloatRange(from = 0f, to = 1f) float fraction) {
        stopPositions[1] = fraction;
        updateGradient();
    }

    public long getDuration() {
        return animator.getDuration();
    }

    public void setDuration(long durationMs) {
        animator.setDuration(durationMs);
    }

    @ColorInt
    public int getStartColor() {
        return colors[0];
    }

    /**
     * Note the argument order: mid first, then start, which is written to both outer entries.
     */
    public void setColors(@ColorInt int midColor, @ColorInt int startColor) {
        colors[0] = colors[2] = startColor;
        colors[1] = midColor;
        updateGradient();
    }

    public int getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(int width) {
        barWidth = width;
        updateGradient();
        updateAnimationRange();
    }

    public void attachToView(@NonNull View view) {
        // The root width is read only while viewWidth is still 0, so a root not yet laid out gets
        // another try on the next call; barWidth falls back to R.dimen.z only if still unset.
        if (viewWidth == 0) {
            viewWidth = view.getRootView().getWidth();
            if (barWidth == 0) {
                barWidth = view.getContext().getResources().getDimensionPixelSize(R.dimen.z);
                updateGradient();
            }
        }
        rtl = ViewUtils.isRtl(view.getContext());
        screenX = ViewUtils.getScreenX(view);
        updateAnimationRange();
    }

    /**
     * Example: with the 1500 ms default and 4000 ms elapsed, the repeating animator lands 1000 ms
     * into a cycle, fraction about 0.667; for LTR, barWidth 100 and root width 1080, the range
     * -100 to 1080 gives about 687, and a view at screen x 200 is translated by about 487.
     */
    public void seekToCurrentTime() {
        long curTime = AnimationUtils.currentAnimationTimeMillis();
        long timeSpent = curTime - startTime;
        animator.setCurrentPlayTime(timeSpent);
    }

    public void syncToView(@NonNull View view) {
        screenX = ViewUtils.getScreenX(view);
        seekToCurrentTime();
    }

    /**
     * Removes every update listener, including any added to the public animator elsewhere, then
     * applies savedTranslate without subtracting screenX; initAnimator resumes updates.
     */
    public void stopAnimation() {
        animator.removeAllUpdateListeners();
        applyTranslate(savedTranslate);
    }

    /**
     * Each call adds one more listener, so call it once after each stopAnimation.
     */
    public void initAnimator() {
        animator.addUpdateListener(this::onAnimatorUpdate);
    }

    private void onAnimatorUpdate(ValueAnimator animator) {
        applyTranslate(((float) animator.getAnimatedValue()) - screenX);
    }

    private void applyTranslate(float value) {
        matrix.setTranslate(value, 0);
        matrix.postRotate(rotation);
        gradient.setLocalMatrix(matrix);
    }

    /**
     * LTR runs from one bar width left of x 0 to the root's right edge; RTL runs the same span
     * backwards.
     */
    private void updateAnimationRange() {
        if (rtl) {
            savedTranslate = viewWidth - offset;
            animator.setFloatValues(savedTranslate, -barWidth - offset);
        } else {
            savedTranslate = -barWidth - offset;
            animator.setFloatValues(savedTranslate, viewWidth - offset);
        }
    }

    /**
     * A new gradient is built for each color, stop or width change; reusing matrix keeps the band
     * where the last update left it.
     */
    private void updateGradient() {
        gradient = new LinearGradient(0, 0, barWidth, 0, colors, stopPositions, Shader.TileMode.CLAMP);
        gradient.setLocalMatrix(matrix);
        setShader(gradient);
    }
}
