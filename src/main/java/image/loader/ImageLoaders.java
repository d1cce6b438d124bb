/*
 * Static helpers that pass a url and callback to the given ImageLoader's two-argument methods.
 */
package image.loader;

import androidx.annotation.NonNull;

import com.yandex.div.core.images.LoadReference;

public final class ImageLoaders {

    /**
     * Returns the loader's LoadReference unchanged, using the overload without orientation.
     */
    @NonNull
    public static LoadReference loadImage(final ImageLoader imageLoader, @NonNull final String url,
                                         @NonNull final LoadCallback callback,
                                         final int requestId) {
        return imageLoader.loadImage(url, callback);
    }

    /**
     * Works the same way as loadImage, but calls loadImageBytes.
     */
    @NonNull
    public static LoadReference loadImageBytes(final ImageLoader imageLoader, @NonNull final String url,
                                              @NonNull final LoadCallback callback,
                                              final int requestId) {
        return imageLoader.loadImageBytes(url, callback);
    }
}
