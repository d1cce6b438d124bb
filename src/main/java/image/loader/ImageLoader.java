package image.loader;

import androidx.annotation.NonNull;

/**
 * Loads images by url and reports them to a LoadCallback.
 */

public interface ImageLoader {


    /**
     * Each method has a variant with orientation and one without. ImageLoaders calls only the
     * forms without orientation.
     */
    @NonNull
    ImageRequest loadImage(@NonNull String url, @NonNull final LoadCallback loadingCallback, final int orientation);

    @NonNull
    ImageRequest loadImage(@NonNull String url, @NonNull final LoadCallback loadingCallback);

    @NonNull
    ImageRequest loadImageBytes(@NonNull String url, @NonNull final LoadCallback loadingCallback, final int orientation);

    @NonNull
    ImageRequest loadImageBytes(@NonNull String url, @NonNull final LoadCallback loadingCallback);
}
