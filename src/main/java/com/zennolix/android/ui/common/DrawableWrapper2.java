/*
 * Wraps one inner Drawable and forwards drawing, sizing, opacity, padding, state, level, alpha,
 * filters, tint and hotspot calls to it, while registering itself as the inner drawable's callback
 * so that invalidate and schedule requests from the inner drawable are raised again on the
 * wrapper's own callback. Bounds reach the inner drawable through onBoundsChange, so setting
 * bounds on the wrapper is enough. A drawable has to be set, through the constructor or
 * setDrawable, before any forwarding method runs, because none of them checks the field for null.
 */
package com.zennolix.android.ui.common;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper2 extends Drawable implements Drawable.Callback {
    /**
     * The wrapped drawable that every forwarding method dereferences directly; it must be non-null
     * whenever one of them is called.
     */
    private Drawable drawable;

    public DrawableWrapper2(Drawable drawable) {
        setDrawable(drawable);
    }

    /**
     * Clears this wrapper as the old drawable's callback before swapping, so the old one stops
     * invalidating or scheduling through it, then attaches to the new one; null leaves nothing
     * attached. No bounds, level or state are handed to the new drawable here, so it receives them
     * only on the wrapper's next change.
     */
    public void setDrawable(Drawable drawable) {
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.setCallback(null);
        }
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
    }

    public void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }

    public int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    public Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    public boolean getPadding(Rect rect) {
        return this.drawable.getPadding(rect);
    }

    public int[] getState() {
        return this.drawable.getState();
    }

    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    /**
     * Ignores which drawable asked and invalidates the wrapper itself, because the wrapper's own
     * callback is what the host knows about.
     */
    public void invalidateDrawable(Drawable drawable) {
        invalidateSelf();
    }

    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.drawable);
    }

    public boolean isStateful() {
        return this.drawable.isStateful();
    }

    public void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    /**
     * The framework calls this when the wrapper's bounds change, so the inner drawable always
     * draws in the same rectangle as the wrapper.
     */
    protected void onBoundsChange(Rect rect) {
        this.drawable.setBounds(rect);
    }

    protected boolean onLevelChange(int i) {
        return this.drawable.setLevel(i);
    }

    /**
     * Scheduling is passed up through scheduleSelf to the wrapper's callback; the drawable
     * argument is not used.
     */
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        scheduleSelf(runnable, j);
    }

    public void setAlpha(int i) {
        this.drawable.setAlpha(i);
    }

    public void setAutoMirrored(boolean z) {
        DrawableCompat.setAutoMirrored(this.drawable, z);
    }

    public void setChangingConfigurations(int i) {
        this.drawable.setChangingConfigurations(i);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    public void setDither(boolean z) {
        this.drawable.setDither(z);
    }

    public void setFilterBitmap(boolean z) {
        this.drawable.setFilterBitmap(z);
    }

    public void setHotspot(float f, float f2) {
        DrawableCompat.setHotspot(this.drawable, f, f2);
    }

    public void setHotspotBounds(int i, int i2, int i3, int i4) {
        DrawableCompat.setHotspotBounds(this.drawable, i, i2, i3, i4);
    }

    public boolean setState(int[] iArr) {
        return this.drawable.setState(iArr);
    }

    public void setTint(int i) {
        DrawableCompat.setTint(this.drawable, i);
    }

    public void setTintList(ColorStateList colorStateList) {
        DrawableCompat.setTintList(this.drawable, colorStateList);
    }

    public void setTintMode(PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(this.drawable, mode);
    }

    /**
     * The non-short-circuit | makes both the superclass and the inner drawable receive the change;
     * the result is true if either reported one.
     */
    public boolean setVisible(boolean z, boolean z2) {
        return super.setVisible(z, z2) | this.drawable.setVisible(z, z2);
    }

    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
