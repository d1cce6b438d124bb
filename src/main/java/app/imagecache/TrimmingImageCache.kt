package app.imagecache

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.net.Uri
import com.yandex.images.DeliveryTarget
import com.yandex.images.ImageRequest
import com.yandex.images.ImageResult
import java.util.concurrent.ExecutorService

/**
 * Forwards every DeliveryTarget call unchanged to defaultImageCache. The only added behaviour is
 * onTrimMemory, which calls clearMemory() on the wrapped cache.
 */
class TrimmingImageCache(
    private val defaultImageCache: DeliveryTarget
) : DeliveryTarget,
    TrimListener {

    override fun getCachedUri(imageRequest: ImageRequest): Uri? {
        return defaultImageCache.getCachedUri(imageRequest)
    }

    override fun putBytes(imageRequest: ImageRequest, imageData: ByteArray) {
        defaultImageCache.putBytes(imageRequest, imageData)
    }

    override fun putBitmap(str: String, bitmap: Bitmap, deliverySucceeded: Boolean) {
        defaultImageCache.putBitmap(str, bitmap, deliverySucceeded)
    }

    override fun dispatch(executor: ExecutorService) {
        defaultImageCache.dispatch(executor)
    }

    override fun remove(imageRequest: ImageRequest) {
        defaultImageCache.remove(imageRequest)
    }

    override fun get(imageRequest: ImageRequest, deliverySucceeded: Boolean): ImageResult? {
        return defaultImageCache.get(imageRequest, deliverySucceeded)
    }

    override fun clearMemory() {
        defaultImageCache.clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        when (level) {
            // Only RUNNING_LOW and RUNNING_CRITICAL call clearMemory(). Every other level, including
            // background ones, is ignored.
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> clearMemory()
            else -> {
            }
        }
    }
}
