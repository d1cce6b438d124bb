package com.yandex.images;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A load made by ImageLoader.load: configured first, then started by getUri.
 */
public interface ImageRequest2 {

    /**
     * Also delivers the image's raw bytes with the bitmap.
     */
    @NonNull
    ImageRequest2 withBytes(boolean needBytes);

    /**
     * Starts the load; the result goes to the listener. Returns the URI of an image already in
     * memory, or null when it is still loading.
     */
    @Nullable
    Uri getUri(@NonNull ImageRequestListener listener);

    void cancel();
}
