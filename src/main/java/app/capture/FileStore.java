package app.capture;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Files of the current stream: events are appended to its meta file one JSON line each, and
 * frames are written as JPEG images into its image folder.
 */
public class FileStore {

    /**
     * Usable bytes on the volume of the recorder's storage root.
     */
    public static long getFreeSpace() {
        String root = pro.userx.b.f();
        return root == null ? 0 : new File(root).getParentFile().getUsableSpace();
    }

    public static synchronized boolean writeEvent(String eventJson) {
        File file = new File(StreamingService.getCurrentStreamFolder(), "meta.stream");
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(eventJson);
            writer.write('\n');
            return true;
        } catch (IOException e) {
            Logger.debugErrorWithCause("FileStore", "Unable to write event", e);
            return false;
        }
    }

    /**
     * Writes the frame under its capture time and streams an image event for it. Returns null when
     * the file can't be written; the previous frame's path is then kept by the caller.
     */
    public static TimestampedLabel saveBitmap(Bitmap bitmap, String previousPath) {
        long time = TimeUtils.elapsedRealtime();
        String name = time + ".jpg";
        File dir = new File(DisplayUtils.getScreenshotPath(UserXImpl.getApplication()));
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                new File(dir, name).delete();
                return null;
            }
        } catch (IOException e) {
            Logger.debugErrorWithCause("FileStore", "Unable to save frame", e);
            return null;
        }
        TimestampedLabel label = new TimestampedLabel(time, null, 0, name);
        StreamingService.pushImageEvent(label);
        return label;
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
