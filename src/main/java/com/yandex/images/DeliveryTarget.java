package com.yandex.images;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;

/**
 * The image cache loads are delivered through: bitmaps in memory, bytes on disk.
 */
public interface DeliveryTarget {

    /**
     * The URI of the request's bytes on disk, or null when they are not there.
     */
    @Nullable
    Uri getCachedUri(@NonNull ImageRequest imageRequest);

    void putBytes(@NonNull ImageRequest imageRequest, @NonNull byte[] imageData);

    /**
     * With replace false an image already in memory under the key is kept.
     */
    void putBitmap(@NonNull String key, @NonNull Bitmap bitmap, boolean replace);

    /**
     * Runs the cache's upkeep (trimming the disk to its size) on the executor.
     */
    void dispatch(@NonNull ExecutorService executor);

    void remove(@NonNull ImageRequest imageRequest);

    /**
     * The cached image, looked up in memory only, or in memory and then on disk.
     */
    @Nullable
    ImageResult get(@NonNull ImageRequest imageRequest, boolean memoryOnly);

    void clearMemory();
}
