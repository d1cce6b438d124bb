package com.yandex.images;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public interface ImageConfig {
    @NonNull String getName();

    boolean isMemoryCacheEnabled();

    long getDiskCacheSize();

    boolean isDiskCacheEnabled();

    boolean isLoggingEnabled();

    /**
     * A fraction between 0 and 1. The default is 0.5.
     */
    @FloatRange(from = 0, to = 1)
    float getMemoryCacheRatio();
}
