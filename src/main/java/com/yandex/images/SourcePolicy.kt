/*
 * Bit flags for image sources: callers combine the indexes into an Int, and each helper tests one
 * bit, so 3 sets both.
 */
package com.yandex.images

enum class SourcePolicy(@JvmField val index: Int) {
    SKIP_DISK_CACHE(1),
    OFFLINE(2);

    companion object {

        @JvmStatic
        fun isOffline(sourcePolicy: Int): Boolean {
            return (sourcePolicy and OFFLINE.index) != 0
        }

        @JvmStatic
        fun skipDiskCache(sourcePolicy: Int): Boolean {
            return (sourcePolicy and SKIP_DISK_CACHE.index) != 0
        }
    }
}
