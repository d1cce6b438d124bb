package app.capture;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

/**
 * Watches MediaStore external images, including descendant URIs, and reports changes to the
 * listener through DiaryEntryReporter. Each instance starts its own background thread in the
 * constructor, and callbacks run there.
 */
public class ScreenshotObserver {

    private final ContentResolver resolver;
    private final ContentObserver observer;

    public ScreenshotObserver(ContentResolver resolver, ScreenshotListener listener) {
        HandlerThread thread = new HandlerThread("ScreenshotWatch");
        thread.start();
        this.resolver = resolver;
        this.observer = new DiaryEntryReporter(new Handler(thread.getLooper()), resolver, listener);
    }

    public void register() {
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void unregister() {
        resolver.unregisterContentObserver(observer);
    }

    public interface ScreenshotListener {

        void onScreenshot(SessionTag tag);
    }
}
