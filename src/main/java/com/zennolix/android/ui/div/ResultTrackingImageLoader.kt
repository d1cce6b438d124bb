/*
 * Wraps another DivImageLoader and forwards every load request to it. Each callback is wrapped so
 * that its result is also published as an ImageLoadResult on a shared subject. The subject does
 * not replay past events, so awaitLoadResult only sees results published after it has been
 * subscribed. For that reason, subscribe before starting the load.
 */
package com.zennolix.android.ui.div

import io.reactivex.Single

/**
 * Оборачивает загрузчик картинок [loader], чтобы иметь возможность отслеживать статус загрузки одной конкретной
 * картинки.
 */
class ResultTrackingImageLoader(private val loader: com.yandex.div.core.images.DivImageLoader) : com.yandex.div.core.images.DivImageLoader {

    private val imageLoadResultSubject = io.reactivex.subjects.PublishSubject.create<ImageLoadResult>()

    override fun loadImage(imageUrl: String, callback: com.yandex.div.core.images.DivImageDownloadCallback): com.yandex.div.core.images.LoadReference {
        return loader.loadImage(imageUrl, CallbackWrapper(imageUrl, callback))
    }

    override fun loadImageBytes(imageUrl: String, callback: com.yandex.div.core.images.DivImageDownloadCallback): com.yandex.div.core.images.LoadReference {
        return loader.loadImageBytes(imageUrl, CallbackWrapper(imageUrl, callback))
    }

    /**
     * Возвращает [Single], которая покажет результат загрузки конкретной картинки, отфильтровав события,
     * пришедшие из других мест.
     *
     * Этот метод надо использовать вместе с [loadImage] или [loadImageBytes].
     */
    fun awaitLoadResult(imageUrl: String): Single<ImageLoadResult> {
        // Results for other URLs are skipped until the first match, which completes the Single. If
        // the same URL is loaded twice, the first result to arrive wins.
        return imageLoadResultSubject.skipWhile { it.imageUrl != imageUrl }.firstOrError()
    }

    class ImageLoadResult(val imageUrl: String, val success: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageLoadResult) return false
            if (imageUrl != other.imageUrl) return false
            if (success != other.success) return false
            return true
        }

        override fun hashCode(): Int {
            var result = imageUrl.hashCode()
            // For example, a successful result hashes to 31 × imageUrl.hashCode() + 1, which keeps
            // the hash consistent with equals.
            result = 31 * result + if (success) 1 else 0
            return result
        }

        override fun toString(): String {
            return "ImageLoadResult(imageUrl=$imageUrl, success=$success)"
        }
    }

    /**
     * An inner class, so each wrapper publishes to its outer loader's subject.
     */
    private inner class CallbackWrapper(
        private val imageUrl: String,
        private val callback: com.yandex.div.core.images.DivImageDownloadCallback
    ) : com.yandex.div.core.images.DivImageDownloadCallback() {

        override fun c() {
            callback.c()
        }

        /**
         * The wrapped callback runs first, and then a failed result is published for this URL.
         */
        override fun b() {
            callback.b()
            imageLoadResultSubject.onNext(ImageLoadResult(imageUrl, false))
        }

        /**
         * After forwarding the bitmap to the wrapped callback, a successful result is published
         * for this URL.
         */
        override fun d(cachedBitmap: com.yandex.div.core.images.CachedBitmap) {
            callback.d(cachedBitmap)
            imageLoadResultSubject.onNext(ImageLoadResult(imageUrl, true))
        }

        override fun a(): String? {
            return callback.a()
        }
    }
}
