/*
 * Contract for starting URL image requests from any thread and cancelling every pending request on
 * the UI thread.
 */
package com.yandex.images;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface ImageLoader {

    enum LoadSource {
        NETWORK,
        DISK,
        MEMORY,
    }

    @AnyThread
    @NonNull
    ImageRequest2 load(@NonNull String url);

    @UiThread
    void cancelAll();
}
