/*
 * Loads the foreground and background images of an in-app message and turns them into a dialog
 * view provider. Each image source is resolved into an ImageRef Single; the two Singles are
 * zipped, and the foreground is then read as a drawable and the background as a bitmap. A failed
 * URL download is reported and replaced by an empty ref, so a download error never fails the
 * combined Single.
 */
package app.zenredor

import io.reactivex.Single
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.image.getAppComponent
import app.image.loadBitmap
import androidx.core.graphics.drawable.toBitmap
import app.inapp2.InAppMessage
import app.inapp2.InAppMessage.ZenreDor
import app.inapp2.ZenreDorReporter
import app.util.CrashLogger
import com.zennolix.android.ui.dialogs.DialogLoader
import com.zennolix.android.ui.dialogs.DialogViewProvider
import io.reactivex.android.schedulers.AndroidSchedulers

class ZenreDorLoader(
    private val content: InAppMessage,
    private val imageMetrics: ZenreDorReporter
) : DialogLoader {
    /**
     * Lets a drawable-provider source and a downloaded bitmap both be read in either form.
     */
    private interface ImageRef {
        fun loadDrawable(ctx: Context): Drawable?
        fun loadBitmap(ctx: Context): Bitmap?
    }

    private class DrawableRef(private val source: ZenreDor.ZenreDorDrawable) :
        ImageRef {
        override fun loadDrawable(ctx: Context): Drawable? =
            source.drawableProvider(ctx)

        /**
         * Produces a bitmap by rendering the provided drawable; a null drawable gives a null
         * bitmap.
         */
        override fun loadBitmap(ctx: Context): Bitmap? =
            loadDrawable(ctx)?.toBitmap()
    }

    private class BitmapRef(private val bitmap: Bitmap?) : ImageRef {
        override fun loadDrawable(ctx: Context): Drawable? =
            bitmap?.let { BitmapDrawable(ctx.resources, it) }

        override fun loadBitmap(ctx: Context): Bitmap? =
            bitmap
    }

    /**
     * zipWith emits only after both Singles succeed. A message without a background passes null to
     * resolveImageSource, which gives an empty ref.
     */
    override fun loadDialogContent(activityContext: Context): Single<DialogViewProvider> =
        resolveImageSource(activityContext, content.image)
            .zipWith(
                resolveImageSource(
                    activityContext, content.background?.image
                )
            ) { imageRef, backgroundImageRef ->
                imageRef to backgroundImageRef
            }
            .map { (imageRef, backgroundImageRef) ->
                // Failures while turning the refs into a drawable or bitmap are logged and yield null
                LoadedInAppContent(
                    content,
                    CrashLogger.catching { imageRef.loadDrawable(activityContext) },
                    CrashLogger.catching { backgroundImageRef.loadBitmap(activityContext) }
                ).also { imageMetrics.reportImagesCompleted() }
            }

    /**
     * A null source, any type other than the two handled ones, or a URL source with no selectable
     * URL all end in BitmapRef(null).
     */
    private fun resolveImageSource(ctx: Context, imageSource: ZenreDor?): Single<out ImageRef> {
        val imageLoad = when (imageSource) {
            is ZenreDor.ZenreDorDrawable -> {
                Single.just(DrawableRef(imageSource))
            }
            is ZenreDor.ZenreDorUrls -> {
                val selectedUrl = imageSource.selectUrl(ctx)
                if (selectedUrl == null) {
                    null
                } else {
                    // doOnError sits before onErrorReturn, so the error and its URL are reported
                    // before the failure is replaced by an empty ref. subscribeOn makes the
                    // subscription to loadBitmap happen on the main thread.
                    ctx.getAppComponent().pushManager.get().loadBitmap(selectedUrl)
                        .doOnError { imageMetrics.reportImageLoadError(it, selectedUrl) }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .map { bitmap -> BitmapRef(bitmap) }
                        .onErrorReturn { BitmapRef(null) }
                }
            }
            else -> {
                null
            }
        }
        return imageLoad ?: Single.just(BitmapRef(null))
    }
}
