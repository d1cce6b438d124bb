package app.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps from a drawable, or from the current screen.
 */
public class DrawableConverter {

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The current activity's windows, drawn as the recorder draws them; null without an activity.
     */
    public static Bitmap toBitmap() {
        Activity activity = ActivityService.getCurrentActivity();
        if (activity == null) {
            return null;
        }
        return ScreenshotUtils.takeScreenshot(ViewsUtils.getRootViews(activity), activity,
                false, false, UserXImpl.getVideoQuality(), false, false);
    }
}
