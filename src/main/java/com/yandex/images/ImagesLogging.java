/*
 * Holds one process-wide Logger, set by the loader builder, and reports image load failures to it
 * as an image_load_failure event. The event carries the key and the error message, plus the
 * listener's URL when it is non-empty. DefaultImagesLogger writes each event to the debug log as a
 * single line of key: value pairs.
 */
package com.yandex.images;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import debug.Assertions;
import ld.DebugLog;

import java.util.Map;

public final class ImagesLogging {

    @Nullable
    private static volatile Logger logger;

    private static boolean isLoggerReady(boolean critical) {
        if (critical) {
            // Critical callers assert that the logger exists; if the assertion does not throw, a
            // null logger still makes this return false.
            Assertions.assertNotNull(logger);
        }
        return logger != null;
    }

    static void logLoadFailure(@NonNull String key, @NonNull LoadError e,
            @Nullable ImageRequestListener listener) {
        if (!isLoggerReady(true)) {
            return;
        }
        Map<String, Object> status = new ArrayMap<String, Object>();
        status.put("image key", key);
        status.put("error", e.getMessage());
        if (listener != null) {
            String info = listener.getUrl();
            // Null or empty URLs are left out, so the entry appears only when there is real text.
            if (!TextUtils.isEmpty(info)) {
                status.put("additional info", info);
            }
        }
        logger.log("image_load_failure", status);
    }

    static void setLogger(@Nullable Logger logger) {
        ImagesLogging.logger = logger;
    }

    public static class DefaultImagesLogger implements Logger {
        @Override
        public void log(@NonNull String event, @Nullable Map<String, Object> status) {
            // The message is built only when debug logging is on. Example: event e with status
            // {a=1} produces "e  a: 1".
            if (DebugLog.isEnabled()) {
                StringBuilder message = new StringBuilder(event);
                if (status != null) {
                    for (Map.Entry<String, Object> entry : status.entrySet()) {
                        message.append("  ");
                        message.append(entry.getKey());
                        message.append(": ");
                        message.append(entry.getValue());
                    }
                }
                DebugLog.debug("ImagesDefaultLogger", message.toString());
            }
        }
    }

    public interface Logger {
        void log(@NonNull String event, @Nullable Map<String, Object> status);
    }

}
