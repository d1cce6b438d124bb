package com.yandex.images;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A loaded image: the bitmap, its raw bytes when they were asked for, its URI and its source.
 */
public class ImageResult {
    @NonNull
    private final Bitmap bitmap;
    @Nullable
    private final byte[] bytes;
    @Nullable
    private final Uri uri;
    @NonNull
    private final ImageLoader.LoadSource source;

    public ImageResult(@NonNull Bitmap bitmap, @Nullable Uri uri,
            @NonNull ImageLoader.LoadSource source) {
        this(bitmap, null, uri, source);
    }

    public ImageResult(@NonNull Bitmap bitmap, @Nullable byte[] bytes, @Nullable Uri uri,
            @NonNull ImageLoader.LoadSource source) {
        this.bitmap = bitmap;
        this.bytes = bytes;
        this.uri = uri;
        this.source = source;
    }

    @NonNull
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Nullable
    public byte[] getBytes() {
        return bytes;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    @NonNull
    public ImageLoader.LoadSource getSource() {
        return source;
    }
}
