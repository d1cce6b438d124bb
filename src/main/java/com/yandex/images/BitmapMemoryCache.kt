/*
 * Keeps weak references to bitmaps by key, along with their uri, and also puts each bitmap in a
 * shared LRU cache under this instance's token. The LRU keeps the bitmap alive, and the weak map
 * still finds it afterwards while anything else holds it. get and put go through the LRU so its
 * recency stays current. clear removes only this instance's keys from the LRU.
 */
package com.yandex.images

import android.graphics.Bitmap
import android.net.Uri
import androidx.collection.ArrayMap
import java.lang.ref.WeakReference

internal class BitmapMemoryCache(
    private val lruCache: SharedBitmapLruCache
) {

    data class Item(
        val bitmap: Bitmap,
        val uri: Uri?
    )

    private data class BitmapInCache(
        val bitmapWeakRef: WeakReference<Bitmap>,
        val uri: Uri?
    )

    private val items = ArrayMap<String, BitmapInCache>()
    /**
     * Shared LRU entries are keyed by token plus key, so this token keeps this cache's keys apart
     * from other users of the same LRU.
     */
    private val token = SharedBitmapLruCache.Token()

    private var hitCount = 0

    private var missCount = 0

    private var putCount = 0

    fun clear() {
        synchronized(this) {
            items.forEach { entry -> lruCache.removeBitmap(token, entry.key) }
            items.clear()
        }
    }

    fun get(key: String): Item? {
        val bitmap: Bitmap?
        val uri: Uri?
        val item: Item?
        synchronized(this) {
            val bitmapInCache = items[key]
            // A weak reference already cleared by garbage collection counts as a miss, just like
            // an absent key.
            bitmap = bitmapInCache?.bitmapWeakRef?.get()
            if (bitmap != null) {
                hitCount++
            } else {
                missCount++
            }
            uri = bitmapInCache?.uri
            item = if (bitmap != null) Item(bitmap, uri) else null
        }
        // Putting the bitmap again, outside the lock, refreshes its recency in the LRU, or re-adds
        // it if the LRU had evicted it while it was still alive.
        if (item != null) {
            lruCache.putBitmap(token, key, item.bitmap)
        }
        return item
    }

    fun put(key: String, value: Bitmap, uri: Uri?) {
        lruCache.putBitmap(token, key, value)
        synchronized(this) {
            items[key] = BitmapInCache(WeakReference(value), uri)
            // Every 1024 puts, drop entries whose bitmaps have been garbage collected.
            if (++putCount % 1024 == 0) {
                with(items.entries.iterator()) {
                    while (hasNext()) {
                        val bitmap = next().value.bitmapWeakRef.get()
                        if (bitmap == null) {
                            remove()
                        }
                    }
                }
            }
        }
    }

    fun getHitCount() = hitCount

    fun getMissCount() = missCount

    fun getPutCount() = putCount
}
