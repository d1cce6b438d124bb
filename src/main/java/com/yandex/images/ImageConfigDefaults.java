/*
 * Fixed fallback values for ImageConfig; each method ignores its config argument.
 */
package com.yandex.images;

import androidx.annotation.FloatRange;

public final class ImageConfigDefaults {

    public static long defaultDiskCacheSize(ImageConfig that) {
        // Evaluates to 20480 as an int, widened to long on return.
        return 20 * 1024;
    }

    @FloatRange(from = 0.0, to = 1.0)
    public static float defaultMemoryCacheRatio(ImageConfig that) {
        // Half of the allowed range from 0 to 1.
        return 0.5f;
    }

    public static boolean defaultDiskCacheEnabled(ImageConfig that) {
        return true;
    }

    public static boolean defaultLoggingEnabled(ImageConfig that) {
        return false;
    }

    public static boolean defaultMemoryCacheEnabled(ImageConfig that) {
        return true;
    }
}
