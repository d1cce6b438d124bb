/*
 * Extension helpers that build Picasso requests: URLs get a density query parameter or a
 * size-bucket choice, loadUrl folds in cache options, and the results are resized or scaled down.
 * A module-level density scale, set through setDensityScale, feeds getDynamicUrl, so it should be
 * set before sized loads are built.
 */
package app.image

import android.content.res.Resources
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DimenRes
import com.zennolix.android.ui.common.ImageSize
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.picasso.PicassoCacheOptions

/**
 * Used until setDensityScale runs; 3f picks the "l" suffix.
 */
private var densityScale = 3f

fun getDynamicUrl(url: String): String {
    val suffix = DensitySuffix.getDensitySuffix(densityScale)
    // setQueryParameter replaces any existing res values; a string OkHttp cannot parse as an HTTP
    // URL is returned unchanged.
    return url.toHttpUrlOrNull()?.newBuilder()
        ?.setQueryParameter("res", suffix)?.build()
        ?.toString()
        ?: url
}

fun Picasso.loadBitmap(url: String, configure: RequestCreator.() -> Unit = {}): Single<Bitmap> {
    // The load starts on each subscription, and disposing cancels through the target registered as
    // cancellable.
    return Single.create<Bitmap> { emitter ->
        val target = BitmapTarget(this, emitter)
        emitter.setCancellable(target)
        load(url).apply(configure).into(target)
    }
}

fun Picasso.loadUrl(url: String, cacheOptions: PicassoCacheOptions? = null): RequestCreator {
    val actualUrl = url.takeIf { !it.isBlank() }
    val actualUri = actualUrl?.let {
        it.toHttpUrlOrNull()?.let { httpUrl ->
            val mergedOptions = cacheOptions?.toJsonString()
            PicassoCacheOptions.withCacheOptions(httpUrl, mergedOptions).toString()
        }
    }
    // Blank or unparsable URLs fall back to a placeholder address
    return load(actualUri ?: "demoapp://dummy")
}

fun Picasso.loadSized(url: String, @DimenRes widthRes: Int, @DimenRes heightRes: Int, cacheOptions: PicassoCacheOptions? = null): RequestCreator {
    return loadUrl(getDynamicUrl(url), cacheOptions)
        .resizeDimen(widthRes, heightRes)
}

fun Picasso.loadBestUrl(url: String, width: Int, height: Int, bucket: ImageSize = ImageSize.NONE, cacheOptions: PicassoCacheOptions? = null): RequestCreator {
    // onlyScaleDown keeps images already smaller than width by height at their own size instead of
    // enlarging them.
    return loadUrl(bucket.getBestUrl(url, width, height), cacheOptions).resize(width, height).onlyScaleDown()
}

fun Picasso.loadBestUrlDimen(res: Resources, url: String, @DimenRes widthRes: Int, @DimenRes heightRes: Int, bucket: ImageSize, cacheOptions: PicassoCacheOptions?): RequestCreator {
    return loadUrl(bucket.getBestUrlDimen(url, res, widthRes, heightRes), cacheOptions)
        .resizeDimen(widthRes, heightRes)
        .onlyScaleDown()
}

fun Picasso.loadDimen(res: Resources, url: String, @DimenRes sizeRes: Int, bucket: ImageSize = ImageSize.NONE, cacheOptions: PicassoCacheOptions? = null): RequestCreator {
    // Passing sizeRes twice gives a square target.
    return loadBestUrlDimen(res, url, sizeRes, sizeRes, bucket, cacheOptions)
}


/**
 * Loads the image at the size of sizeRes into the view; a failed load shows the round placeholder.
 */
fun ImageView.loadImage(url: String, @DimenRes sizeRes: Int, placeholders: PlaceholderDrawableFactory) {
    context.getAppComponent().pushManager.get()
        .loadDimen(resources, url, sizeRes)
        .error(placeholders.getCircleDrawable(resources.getDimensionPixelSize(sizeRes)))
        .into(this)
}

fun RequestCreator.withFade(fade: Boolean) = also {
    if (!fade) {
        noFade()
    }
}

fun RequestCreator.resizeIfNeeded(width: Int, height: Int): RequestCreator {
    // Resizes only when neither side is negative and at least one is positive; (0, 0) and (-1, 80)
    // leave the request alone, while (120, 0) resizes with a zero side, which Picasso reads as
    // keeping the aspect ratio.
    if (width >= 0 && height >= 0 && (width > 0 || height > 0)) {
        resize(width, height).onlyScaleDown()
    }
    return this
}

fun setDensityScale(scale: Float) {
    densityScale = scale
}
