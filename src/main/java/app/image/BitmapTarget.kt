/*
 * Adapts a Picasso image load to an RxJava Single: Picasso's load callbacks become success or
 * error on the emitter, and cancelling calls cancelRequest for this target.
 */
package app.image

import io.reactivex.SingleEmitter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.functions.Cancellable

internal class BitmapTarget(
    private val picasso: Picasso,
    private val emitter: SingleEmitter<Bitmap>
) : Target, Cancellable {

    /**
     * RxJava 2 does not accept null in onSuccess, so a null bitmap is turned into a
     * NullPointerException error.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        if (bitmap != null) {
            emitter.onSuccess(bitmap)
        } else {
            emitter.onError(NullPointerException("bitmap is null"))
        }
    }

    /**
     * If the Single is already disposed, an onError call would go to the global RxJava error
     * handler, so the failure is dropped.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        if (!emitter.isDisposed) {
            // onError needs a non-null Throwable, so a missing cause is replaced with a generic
            // Exception.
            emitter.onError(e ?: Exception("image load failed"))
        }
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    override fun cancel() {
        picasso.cancelRequest(this)
    }
}
