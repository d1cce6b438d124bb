/*
 * Holds the result of an image load: a required bitmap and source, plus an optional uri and
 * optional raw bytes. All fields are final, and the getters return them as stored.
 */
package image.loader;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.div.core.images.BitmapSource;

public class ImageResult {
    @NonNull
    private final Bitmap bitmap;
    @Nullable
    private final Uri uri;
    /**
     * The array is kept by reference and returned as is, so changes made through getBytes are seen
     * by every holder.
     */
    @Nullable
    private final byte[] bytes;
    @NonNull
    private final BitmapSource source;

    /**
     * Delegates with bytes set to null.
     */
    public ImageResult(@NonNull Bitmap bitmap, @Nullable Uri uri, @NonNull BitmapSource source) {
        this(bitmap, null, uri, source);
    }

    /**
     * Compares the bitmap with equals, the source by reference, and the uri null-safely. Bytes are
     * ignored, so results that differ only in bytes are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ImageResult that = (ImageResult) o;

        if (!bitmap.equals(that.getBitmap())) return false;
        if (source != that.getSource()) return false;

        // Two null uris count as equal, while a null and a non-null uri do not.
        final Uri thatUri = that.getUri();
        if (uri != null) return uri.equals(thatUri);
        return thatUri == null;
    }

    /**
     * Uses the same three fields as equals, keeping the two consistent. A null uri adds 0 after
     * the last multiply by 31.
     */
    @Override
    public int hashCode() {
        int result = bitmap.hashCode();
        result = 31 * result + source.hashCode();
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    public ImageResult(@NonNull Bitmap bitmap, @Nullable byte[] bytes, @Nullable Uri uri, @NonNull BitmapSource source) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bytes = bytes;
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
    public BitmapSource getSource() {
        return source;
    }
}
