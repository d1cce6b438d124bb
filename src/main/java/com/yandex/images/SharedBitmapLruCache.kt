/*
 * One size-bounded LRU of bitmaps shared by several owners. Token has identity equality, so each
 * owner's own Token separates its keys from those of other owners.
 */
package com.yandex.images

import android.graphics.Bitmap
import androidx.collection.LruCache
import ld.Logger

/**
 * The default budget is a fifth of the maximum heap in KB, so a 256 MB heap gives 52428.
 */
internal class SharedBitmapLruCache(maxSizeInKB: Int = (Runtime.getRuntime().maxMemory() / 1024 * 0.2).toInt()) {

    class Token

    private val lruCache = object : LruCache<Pair<Token, String>, Bitmap>(maxSizeInKB) {

        override fun sizeOf(key: Pair<Token, String>, value: Bitmap): Int {
            // Sizes are in KB to match the budget, so bitmaps under 1024 bytes count as zero.
            return value.allocationByteCount / 1024
        }
    }

    init {
        Logger.log("SharedBitmapLruCache", "init(maxSizeInKB = $maxSizeInKB)")
    }

    fun putBitmap(token: Token, key: String, value: Bitmap) {
        lruCache.put(Pair(token, key), value)
    }

    fun removeBitmap(token: Token, key: String) {
        lruCache.remove(Pair(token, key))
    }
}
