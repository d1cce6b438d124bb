package com.yandex.passport.legacy;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logcat logging of the older parts of the SDK, under one tag.
 */
public final class Logger {

    private static final String TAG = "Passport";

    private Logger() {
    }

    public static void log(@NonNull String message) {
        Log.d(TAG, message);
    }

    public static void debug(@NonNull String message) {
        Log.d(TAG, message);
    }

    public static void d(@NonNull String message, @Nullable Throwable throwable) {
        Log.d(TAG, message, throwable);
    }

    public static void warn(@NonNull String message) {
        Log.w(TAG, message);
    }

    public static void error(@NonNull Throwable throwable) {
        Log.e(TAG, "", throwable);
    }

    public static void error(@NonNull String message, @Nullable Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logError(@NonNull String message, @Nullable Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    /**
     * A state the code does not expect but can go on from.
     */
    public static void reportNonFatal(@NonNull Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
