package app.imagecache

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.net.Uri
import com.yandex.images.e_2
import com.yandex.images.n_2
import com.yandex.images.o0_2
import java.util.concurrent.ExecutorService

/**
 * Forwards every n_2 call unchanged to defaultImageCache. The only added behaviour is
 * onTrimMemory, which calls g() on the wrapped cache.
 */
class TrimmingImageCache(
    private val defaultImageCache: n_2
) : n_2,
    TrimListener {

    override fun d(imageRequest: o0_2): Uri? {
        return defaultImageCache.d(imageRequest)
    }

    override fun b(imageRequest: o0_2, imageData: ByteArray) {
        defaultImageCache.b(imageRequest, imageData)
    }

    override fun f(str: String, bitmap: Bitmap, deliverySucceeded: Boolean) {
        defaultImageCache.f(str, bitmap, deliverySucceeded)
    }

    override fun a(executor: ExecutorService) {
        defaultImageCache.a(executor)
    }

    override fun c(imageRequest: o0_2) {
        defaultImageCache.c(imageRequest)
    }

    override fun e(imageRequest: o0_2, deliverySucceeded: Boolean): e_2? {
        return defaultImageCache.e(imageRequest, deliverySucceeded)
    }

    override fun g() {
        defaultImageCache.g()
    }

    override fun onTrimMemory(level: Int) {
        when (level) {
            // Only RUNNING_LOW and RUNNING_CRITICAL call g(). Every other level, including
            // background ones, is ignored.
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> g()
            else -> {
            }
        }
    }
}
