package app.capture;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

/**
 * Reports an image added to the media store whose name or path tells a screenshot to the
 * listener.
 */
public class DiaryEntryReporter extends ContentObserver {

    private final ContentResolver resolver;
    private final ScreenshotObserver.ScreenshotListener listener;

    public DiaryEntryReporter(Handler handler, ContentResolver resolver,
                              ScreenshotObserver.ScreenshotListener listener) {
        super(handler);
        this.resolver = resolver;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri == null) {
            return;
        }
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String name = cursor.getString(0);
            String path = cursor.getString(1);
            if (isScreenshot(name) || isScreenshot(path)) {
                listener.onScreenshot(new SessionTag(TimeUtils.elapsedRealtime(), name, path));
            }
        } catch (Exception e) {
            Logger.debugErrorWithCause("ScreenshotObserver", "Unable to read media change", e);
        }
    }

    private static boolean isScreenshot(String text) {
        return text != null && text.toLowerCase().contains("screenshot");
    }
}
