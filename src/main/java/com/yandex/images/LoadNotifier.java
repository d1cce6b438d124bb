package com.yandex.images;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * This class is used for observing image loads
 */
interface LoadNotifier {

    /**
     * The default notifier forwards to ImageLoadHooks.observe, which does nothing.
     */
    LoadNotifier DEFAULT = ImageLoadHooks::observe;

    /**
     * @param source source type for currently loaded image. Can be null
     */
    @UiThread
    void notify(@Nullable ImageLoader.LoadSource source);
}
