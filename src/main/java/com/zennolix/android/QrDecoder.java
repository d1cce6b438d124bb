package com.zennolix.android;

public class QrDecoder {
    // Decodes a code from raw image bytes using the native zbar library.
    public native String decode(int width, int height, int cropLeft, int cropTop, int cropSize, int format, byte[] data);

    static {
        // Runs once at class load; a missing library fails class initialization.
        System.loadLibrary("zbar");
    }
}
