package image.loader;

import androidx.annotation.NonNull;

/**
 * Static forwarding helpers that call the two-argument loader overloads, so no orientation is
 * passed. imageLoader is dereferenced directly and must not be null.
 */
public final class ImageLoaders {

    @NonNull
    public static ImageRequest loadImage(final ImageLoader imageLoader, @NonNull final String url,
                                         @NonNull final LoadCallback callback,
                                         final int requestId) {
        return imageLoader.loadImage(url, callback);
    }

    @NonNull
    public static ImageRequest loadImageBytes(final ImageLoader imageLoader, @NonNull final String url,
                                              @NonNull final LoadCallback callback,
                                              final int requestId) {
        return imageLoader.loadImageBytes(url, callback);
    }
}
