/*
 * Shows an error placeholder in a div image view when its image fails to load. For a DivImage
 * bound to a LoadableImageView that carries the placeholder extension, bindView parses the style
 * and starts waiting for the image's load result. It stores the placeholder params and the
 * subscription in a weak map keyed by the view. onImageLoaded reads that entry to size and set the
 * placeholder. The entry is dropped after the result stream ends, or on unbind, which also
 * disposes the subscription.
 */
package ui.div.placeholder

import android.view.View
import app.image.dpToPxRes
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.div.ResultTrackingImageLoader
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.widget.LoadableImageView
import io.reactivex.disposables.Disposable
import com.yandex.div.core.extension.DivExtensionHandler
import com.yandex.div2.DivBase
import com.yandex.div2.DivImage
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Обработчик div-расширения для отображения заглушки вместо изображения, если его не удалось загрузить.
 */
class ImagePlaceholderBinder(
    private val errorPlaceholderProvider: PlaceholderDrawableFactory,
    private val loader: ResultTrackingImageLoader,
) : DivExtensionHandler {

    /**
     * Weak keys let a discarded view leave the map without an explicit unbind. Each entry pairs
     * the unsized params with the pending load subscription.
     */
    private val placeholders = WeakHashMap<LoadableImageView, PlaceholderHolder>()

    override fun bindView(dorraRix: Div2View, view: View, div: DivBase) {
        if (div !is DivImage || view !is LoadableImageView) {
            return
        }
        // Without an extension carrying the placeholder id, nothing is tracked and no load result
        // is awaited.
        val placeholderData = div.extensions?.firstOrNull { it.id == IMAGE_ERROR_PLACEHOLDER_ID } ?: return

        val imageUrl = div.imageUrl.evaluate(dorraRix.expressionResolver).toString()
        val placeholderStyle = PlaceholderStyle.fromData(placeholderData)
        // Width and height start at 0 and are replaced by the view's real size only when a failure
        // arrives.
        val placeholderParams = PlaceholderDrawableFactory.PlaceholderParams(
            0,
            0,
            view.context.dpToPxRes(placeholderStyle.cornerRadius),
            placeholderStyle.backgroundShapeType
        )
        // The subscription holds the view only weakly, so a collected view makes onImageLoaded
        // return early.
        val imageReference = WeakReference(view)
        val loadDisposable = loadImage(imageReference, imageUrl)
        placeholders[view] = PlaceholderHolder(placeholderParams, loadDisposable)
    }

    private fun loadImage(
        imageReference: WeakReference<LoadableImageView>,
        imageUrl: String
    ): Disposable {
        // doAfterTerminate runs after the subscriber has handled the result, so onImageLoaded
        // still finds the entry before it is removed.
        return loader
            .awaitLoadResult(imageUrl)
            .doAfterTerminate { placeholders.remove(imageReference.get()) }
            .subscribe { result -> onImageLoaded(imageReference, result) }
    }

    /**
     * Uses the same id test as bindView and unbindView, so only images declaring the extension
     * reach this handler.
     */
    override fun matches(div: DivBase): Boolean {
        return div.extensions?.any { it.id == IMAGE_ERROR_PLACEHOLDER_ID } ?: false
    }

    override fun unbindView(dorraRix: Div2View, view: View, div: DivBase) {
        if (div !is DivImage || view !is LoadableImageView) {
            return
        }
        val hasPlaceholder = div.extensions?.any { it.id == IMAGE_ERROR_PLACEHOLDER_ID } ?: false
        if (hasPlaceholder) {
            // Disposing stops a late result from setting a placeholder on a view that has been
            // unbound or reused.
            placeholders.remove(view)?.loadDisposable?.dispose()
        }
    }

    private fun onImageLoaded(
        imageReference: WeakReference<LoadableImageView>,
        imageLoadResult: ResultTrackingImageLoader.ImageLoadResult,
    ) {
        // A successful load leaves the loaded image untouched.
        if (!imageLoadResult.success) {
            val view = imageReference.get() ?: return
            val placeholderParams = placeholders[view]?.placeholderParams ?: return
            // Size is read at failure time, e.g. a 300×200 px view yields getDrawable(300, 200,
            // radius, shape).
            val sizedParams = placeholderParams.copy(viewWidth = view.width, viewHeight = view.height)
            val placeholder = errorPlaceholderProvider.getDrawable(
                sizedParams.viewWidth,
                sizedParams.viewHeight,
                sizedParams.radius,
                sizedParams.backgroundShape
            )
            view.setImage(placeholder)
        }
    }

    private class PlaceholderHolder(
        val placeholderParams: PlaceholderDrawableFactory.PlaceholderParams,
        val loadDisposable: Disposable,
    )

    /**
     * The id is matched in matches, bindView and unbindView alike.
     */
    private companion object {
        const val IMAGE_ERROR_PLACEHOLDER_ID = "imageErrorPlaceholder"
    }
}
