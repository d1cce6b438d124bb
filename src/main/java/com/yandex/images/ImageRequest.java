package com.yandex.images;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import image.ScaleType;

/**
 * What to load: the image's URI, the size to decode it at (0 keeps its own size), and whether the
 * raw bytes are wanted along with the bitmap.
 */
public class ImageRequest {
    @NonNull
    private final Uri uri;
    private final int width;
    private final int height;
    @Nullable
    private final ScaleType scaleType;
    private final boolean needBytes;

    ImageRequest(@NonNull Uri uri, int width, int height, @Nullable ScaleType scaleType,
            boolean needBytes) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.needBytes = needBytes;
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Nullable
    public ScaleType getScaleType() {
        return scaleType;
    }

    public boolean isNeedBytes() {
        return needBytes;
    }

    /**
     * The cache key: requests for the bytes are kept apart from plain bitmap requests.
     */
    @NonNull
    public String getKey() {
        return (needBytes ? "bytes:" : "") + width + "x" + height + ":" + uri;
    }

    @NonNull
    @Override
    public String toString() {
        return getKey();
    }
}
