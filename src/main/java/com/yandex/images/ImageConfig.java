/*
 * Describes the settings an image loader reads: a required name plus memory and disk cache
 * switches, disk cache size, logging and the memory cache ratio between 0 and 1. Every setting
 * except the name falls back to ImageConfigDefaults.
 */
package com.yandex.images;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public interface ImageConfig {
    @NonNull String getName();

    default boolean isMemoryCacheEnabled() {
        return ImageConfigDefaults.defaultMemoryCacheEnabled(this);
    }

    default long getDiskCacheSize() {
        return ImageConfigDefaults.defaultDiskCacheSize(this);
    }

    default boolean isDiskCacheEnabled() {
        return ImageConfigDefaults.defaultDiskCacheEnabled(this);
    }

    default boolean isLoggingEnabled() {
        return ImageConfigDefaults.defaultLoggingEnabled(this);
    }

    @FloatRange(from = 0, to = 1)
    default float getMemoryCacheRatio() {
        return ImageConfigDefaults.defaultMemoryCacheRatio(this);
    }
}
