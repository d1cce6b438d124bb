/*
 * Binds a loaded native ad into a layout and then forces the ad's main image to center-crop.
 * bindContent binds through the subclass's view binder before adjusting the media view. recycle
 * and setBannerSlug extend the base binder by clearing or setting a test id on the media view,
 * with ":media" appended to the slug, so the media view is tracked in step with the banner.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import app.image.clearTestId
import ui.common.isVisible
import app.image.setTestIdFromSlug
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

abstract class NativeAdBinder(parent: AdContainer, @LayoutRes layoutId: Int) : NativeAdDelegate.BaseAdBinder(parent, layoutId) {
    protected abstract val mediaView: MediaView
    protected abstract val nativeAdViewBinder: NativeAdViewBinder

    @Throws(NativeAdException::class)
    @CallSuper
    override fun bindContent(content: AdContent, result: NativeAdResultHolder) {
        // The cast throws ClassCastException if the holder carries any other kind of
        // NativeAdResult.
        val adResult = result.result as NativeGenericAdResult
        adResult.nativeAd.bindNativeAd(nativeAdViewBinder)
        // This runs after binding, when the media view holds the ad's image views.
        applyCenterCrop()
    }

    override fun recycle() {
        super.recycle()
        mediaView.clearTestId()
    }

    override fun setBannerSlug(slug: String) {
        super.setBannerSlug(slug)
        mediaView.setTestIdFromSlug("$slug:media")
    }

    protected open fun applyCenterCrop() {
        val mediaView = mediaView
        // A media view that is not visible is left as it is.
        if (!mediaView.isVisible) return

        // The last direct ImageView child wins; otherwise the first nested one is used
        var adImage: ImageView? = null
        for (i in 0 until mediaView.childCount) {
            (mediaView.getChildAt(i) as? ImageView)?.let {
                adImage = it
            }
        }
        (adImage ?: mediaView.findImageView())?.let {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /**
     * This is a depth-first search in child order that descends into a nested group before trying
     * later siblings. It returns the first ImageView met, or null if there is none.
     */
    private fun ViewGroup.findImageView(): ImageView? {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            val imageView = when (view) {
                is ImageView -> view
                is ViewGroup -> view.findImageView()
                else -> null
            }
            if (imageView != null) {
                return imageView
            }
        }
        return null
    }
}
