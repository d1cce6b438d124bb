/*
 * Draws a loaded bitmap that fades in over the previous placeholder for 200 ms, unless it came
 * from the memory cache or fading is turned off per call or globally. setBitmap takes whatever the
 * ImageView currently shows as the placeholder and swaps in this drawable, and setPlaceholder
 * shows a placeholder and starts it if it is animated. While animating, draw paints the
 * placeholder, then the bitmap at a growing alpha, and invalidates itself until time runs out.
 * Alpha, bounds and color filter changes reach both drawables.
 */
package com.yandex.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

public class FadingBitmapDrawable extends BitmapDrawable {

    private static final int DURATION = 200;

    /**
     * Alpha requested by callers; draw scales it during the fade and then puts it back.
     */
    private int alpha = 255;
    private Drawable placeholder;
    private boolean animating;
    private long startTime;

    private static volatile boolean fadeDisabled;

    public FadingBitmapDrawable(Context context, Bitmap bitmap, Drawable placeholder,
            ImageLoader.LoadSource source, boolean disableFade) {
        super(context.getResources(), bitmap);
        // Memory-cache hits leave placeholder null and animating false, so draw paints the bitmap
        // at once.
        if (source != ImageLoader.LoadSource.MEMORY && !disableFade && !fadeDisabled) {
            this.placeholder = placeholder;
            animating = true;
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public static void setBitmap(ImageView view, Bitmap bitmap, boolean disableFade,
            ImageLoader.LoadSource source) {
        Drawable placeholder = view.getDrawable();

        // A running animated placeholder is stopped before it becomes the fade's background.
        if (placeholder instanceof AnimationDrawable) {
            ((AnimationDrawable) placeholder).stop();
        }

        view.setImageDrawable(new FadingBitmapDrawable(view.getContext(), bitmap, placeholder,
                source, disableFade));
    }

    static void setPlaceholder(ImageView view, Drawable placeholder) {
        view.setImageDrawable(placeholder);
        if (view.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) view.getDrawable()).start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!animating) {
            super.draw(canvas);
            return;
        }

        final long normalizedTime = SystemClock.elapsedRealtime() - startTime;
        // Example: at 100 ms, percent is 0.5, so with alpha 255 the bitmap is drawn at alpha 127.
        float percent = normalizedTime / (float) DURATION;

        // Once the fade ends the placeholder is released, and this drawable never fades again.
        if (percent >= 1f) {
            animating = false;
            placeholder = null;
            super.draw(canvas);
            return;
        }

        if (placeholder != null) {
            placeholder.draw(canvas);
        }

        super.setAlpha((int) (alpha * percent));
        super.draw(canvas);
        // Restores the caller's alpha so the temporary fade value does not stick.
        super.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (placeholder != null) {
            placeholder.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (placeholder != null) {
            placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (placeholder != null) {
            placeholder.setColorFilter(cf);
        }
        super.setColorFilter(cf);
    }
}
