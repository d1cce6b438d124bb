/*
 * Base for URL-based requests that share one manager: getUri resolves with no view, and subclasses
 * supply resolveUriForView. deliver puts a finished result on the UI, first cancelling any target
 * still pending for the view, then setting the bitmap through FadingBitmapDrawable and passing the
 * result to the listener.
 */
package com.yandex.images;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

abstract class ImageRequestHandler implements ImageRequest2 {

    @NonNull
    final ImageManager manager;
    /**
     * Passed to FadingBitmapDrawable.setBitmap on each delivery; it starts false.
     */
    boolean skipFade = false;

    ImageRequestHandler(@NonNull final ImageManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public Uri getUri(@NonNull final ImageRequestListener listener) {
        // Resolves with a null view, so only the listener is passed to the subclass.
        return resolveUri(null, listener);
    }

    @Nullable
    public Uri resolveUri(@Nullable final ImageView view,
                          @Nullable final ImageRequestListener listener) {
        return resolveUriForView(view, listener);
    }

    @AnyThread
    @Nullable
    abstract Uri resolveUriForView(@Nullable final ImageView view,
                                   @Nullable final ImageRequestListener requestListener);

    @UiThread
    void deliver(@Nullable ImageView imageView,
                 final @Nullable ImageRequestListener requestListener,
                 @NonNull final ImageResult imageResult) {
        if (imageView != null) {
            // Cancelling first removes the view's pending target, so a later load for this view
            // cannot overwrite the bitmap set below.
            manager.cancelForView(imageView);
            FadingBitmapDrawable.setBitmap(imageView, imageResult.getBitmap(), skipFade, imageResult.getSource());
        }
        if (requestListener != null) {
            requestListener.onError(imageResult);
        }

    }
}
