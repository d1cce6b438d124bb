package app.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.Window;

/**
 * Copies a window's pixels into a bitmap (API 26 and up); the listener hears the result on the
 * handler's thread.
 */
public class PixelCopyUtils {

    public static void copyWindow(Window window, Bitmap bitmap,
                                  PixelCopy.OnPixelCopyFinishedListener listener, Handler handler) {
        PixelCopy.request(window, bitmap, listener, handler);
    }
}
