/*
 * Supplies the standard image settings: a fixed name, logging switched off, and every other value
 * taken from ImageConfigDefaults.
 */
package com.yandex.images;

import androidx.annotation.NonNull;

public class DefaultImageConfig implements ImageConfig {
    @NonNull
    @Override
    public String getName() {
        return "com.yandex.images";
    }

    @Override
    public boolean isMemoryCacheEnabled() {
        return ImageConfigDefaults.defaultMemoryCacheEnabled(this);
    }

    @Override
    public long getDiskCacheSize() {
        return ImageConfigDefaults.defaultDiskCacheSize(this);
    }

    @Override
    public boolean isDiskCacheEnabled() {
        return ImageConfigDefaults.defaultDiskCacheEnabled(this);
    }

    @Override
    public boolean isLoggingEnabled() {
        // Returns false directly rather than through ImageConfigDefaults.defaultLoggingEnabled,
        // which also returns false.
        return false;
    }

    @Override
    public float getMemoryCacheRatio() {
        return ImageConfigDefaults.defaultMemoryCacheRatio(this);
    }
}
