/*
 * Base listener for one image request, with callbacks on the UI thread. Each base method throws
 * NullPointerException, and onEvent forwards to cancel, so it throws too unless a subclass
 * overrides cancel.
 */
package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

public class ImageRequestListener {

    @Nullable
    @UiThread
    public String getUrl() {
        throw new NullPointerException();
    }

    @UiThread
    public void onError(@NonNull ImageResult result) {
        throw new NullPointerException();
    }

    @UiThread
    public void retry() {
        throw new NullPointerException();
    }

    @UiThread
    public void cancel() {
        throw new NullPointerException();
    }

    @UiThread
    public void onEvent(@NonNull LoadError event) {
        cancel();
    }
}
