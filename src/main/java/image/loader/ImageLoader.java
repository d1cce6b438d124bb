/*
 * Declares the image loading calls: loadImage and loadImageBytes, each with and without an int
 * orientation, and each returns a LoadReference.
 */
package image.loader;

import androidx.annotation.NonNull;

import com.yandex.div.core.images.LoadReference;

/**
 * Loads images by url and reports them to a LoadCallback.
 */

public interface ImageLoader {


    /**
     * The orientation is an int whose meaning is left to the implementations.
     */
    @NonNull
    LoadReference loadImage(@NonNull String url, @NonNull final LoadCallback loadingCallback, final int orientation);

    @NonNull
    LoadReference loadImage(@NonNull String url, @NonNull final LoadCallback loadingCallback);

    @NonNull
    LoadReference loadImageBytes(@NonNull String url, @NonNull final LoadCallback loadingCallback, final int orientation);

    @NonNull
    LoadReference loadImageBytes(@NonNull String url, @NonNull final LoadCallback loadingCallback);
}
