/*
 * Binds image ads into recycled views: createContentView makes a PicViewHolder, and bindContent
 * loads the density-picked image URL with an image loader request, sized from the content. In
 * limited mode the container gets a white rounded background and the image is clipped to a smaller
 * inner radius. Padding is applied at construction, or, when a placeholder facade exists, only
 * after a successful load and cleared again on unbind. The placeholder is resized on each bind and
 * resumed or paused with attach and detach. Margins come from the offsets provider: wide offsets
 * for SizedSlideAdContent, full-width offsets plus 480 dp centering otherwise.
 */
package com.zennolix.android.ui.common.bindings.ad

import ads.AdHeightCalculator
import ads.AdItem
import ads.BannerAd2
import ads.CollapsibleAd
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.build.UiHelpers
import app.feed.metrics.AdViewMetrics
import app.feed.metrics.PlainItemMetrics
import app.feed.metrics.UniqueAdMetrics
import app.image.centerWithWidthDp
import app.image.dpToPxRes
import app.image.getAppComponent
import app.image.getDimenPixels
import app.image.loadUrl
import app.image.resizeIfNeeded
import app.image.roundedOutlineProvider
import app.image.setPaddingAll
import app.impressions.MetricsTrackingTraits
import app.util.ImageDensityPicker
import com.zennolix.android.databinding.AdPicBinding
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R
import com.squareup.picasso.Callback

/**
 * Binding used to display image ads.
 */
internal class PicAdBinding(
    private val isLimitedContent: Boolean = true,
    private val offsetsProvider: HomeItemOffsets? = null,
    private val placeholderFacade: AdBlockBinder? = null,
    private val placeholderErrorProvider: PlaceholderDrawableFactory? = null,
    private val clickAction: (AdItem<*>) -> Unit
) : BaseAdBinding<PicAdBinding.SlideAdContent>() {
    private val showLimited = isLimitedContent
    /**
     * True only in limited mode with a placeholder facade; this flag moves padding from
     * construction to onSuccess.
     */
    private val showLimitedPlaceholder = isLimitedContent && placeholderFacade != null
    override fun createContentView(parent: ViewGroup): BaseAdBinding.AdContent<SlideAdContent> = PicViewHolder(parent)

    override fun isSupported(content: BannerAd2) = content is SlideAdContent

    private inner class PicViewHolder(parent: ViewGroup) : BaseAdBinding.AdContent<SlideAdContent>(parent, R.layout.ad_pic), Callback  {
        private val binding = AdPicBinding.bind(containerView)
        private val cornerRadiusOuter = resources.getDimenPixels(R.dimen.adIslandBannerRadiusOuter)
        private val image: ImageView = binding.image.apply {
            setClickAction(this) {
                clickAction(it)
            }
        }
        private val sizeAdapter = AdSizeAdapter(containerView)
        /**
         * Null without a placeholder facade; otherwise bindContent sizes it and passes it to the
         * request, while attach and detach resume and pause it.
         */
        private val impressionTracker = placeholderFacade?.createRoundedPlaceholder(cornerRadiusOuter)
        private val cornerRadiusInner = resources.getDimenPixels(R.dimen.adIslandBannerRadiusInner)

        init {
            // Limited mode without a facade pads now; with a facade, onSuccess pads later;
            // non-limited mode never pads.
            if (!showLimitedPlaceholder && showLimited) {
                applyPadding()
            }

            if (showLimited) {
                applyCornerStyle()
            }
        }

        /**
         * The outer radius shapes the container background and the inner radius clips the image,
         * so the image corners sit inside the white frame.
         */
        private fun applyCornerStyle() {
            containerView.background = UiHelpers.createRoundedBackground(cornerRadiusOuter, Color.WHITE)
            applyOutline(cornerRadiusInner.toFloat())
        }

        private fun applyOutline(radius: Float) {
            binding.image.outlineProvider = roundedOutlineProvider(radius)
            binding.image.clipToOutline = true
        }

        /**
         * Unbind also pauses the placeholder, so one unbound while attached stays paused until the
         * next attach.
         */
        override fun onAttached() {
            super.onAttached()
            impressionTracker?.resume()
        }

        override fun onDetached() {
            super.onDetached()
            impressionTracker?.pause()
        }

        override fun unbind() {
            super.unbind()
            // In placeholder mode, clears padding so a reused holder does not keep it; onSuccess
            // adds it back after the next load.
            if (showLimitedPlaceholder) containerView.setPaddingAll(0)
            impressionTracker?.pause()
        }

        override fun bindContent(content: SlideAdContent) {
            sizeAdapter.bindContent(content)
            val imageWidth = content.getImageWidth(resources)
            val imageUrl = content.getImageUrl(resources.displayMetrics.density)
            // True only for CollapsibleAd content that reports sticky; any other content counts as
            // not sticky.
            val isSticky = (content as? CollapsibleAd)?.isSticky == true
            val picasso = containerView.context.getAppComponent().pushManager.get()
            val request = picasso.loadUrl(imageUrl.orEmpty())
                .tag(ad?.itemId2 ?: "")
            // The height for the chosen width sizes both the placeholder and the sticky error
            // drawable.
            val adjustedHeight = content.getAdjustedHeight(resources, imageWidth)
            // With a placeholder it is sized to imageWidth by adjustedHeight and shown while
            // loading; without one the request shows none.
            impressionTracker?.let { tracker ->
                tracker.setSize(imageWidth, adjustedHeight)
                request.placeholder(tracker)
            } ?: request.noPlaceholder()

            // Only sticky content gets an error image, and only if the provider returns one; other
            // failures show nothing.
            if (isSticky) {
                placeholderErrorProvider?.getRectangleDrawable(imageWidth, adjustedHeight, cornerRadiusInner)?.let {
                    request.error(it)
                }
            }

            // The holder is the load callback, so onSuccess or onError runs once this request
            // finishes.
            request.resizeIfNeeded(width = imageWidth, height = 0).into(image, this)
            // Margins change only when an offsets provider is given and the layout params are
            // margin params; reassigning the params applies the new margins.
            if (content is SizedSlideAdContent) {
                offsetsProvider?.let {
                    (containerView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        val insets = offsetsProvider.getWideOffsets(offsetsProvider.tempRect)
                        params.leftMargin = insets.left
                        params.topMargin = insets.top
                        params.rightMargin = insets.right
                        params.bottomMargin = insets.bottom
                        containerView.layoutParams = params
                    }
                }
            } else {
                offsetsProvider?.let {
                    (containerView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        val insets = offsetsProvider.getFullWidthOffsets(offsetsProvider.tempRect)
                        params.leftMargin = insets.left
                        params.topMargin = insets.top
                        params.rightMargin = insets.right
                        params.bottomMargin = insets.bottom
                        containerView.layoutParams = params
                    }
                }

                // Applies only to non-sized content, and 480 dp matches the width cap in
                // getImageWidth.
                if (isLimitedContent) {
                    containerView.centerWithWidthDp(480)
                }
            }
        }

        private fun applyPadding() {
            containerView.setPaddingAll(resources.getDimenPixels(R.dimen.adIslandBannerPadding))
        }

        // With a placeholder shown, the padding is applied only once the image has loaded.
        override fun onSuccess() {
            if (showLimitedPlaceholder && showLimited) { applyPadding() }
        }

        /**
         * Load errors are ignored, so in placeholder mode a failed load leaves the container
         * without padding.
         */
        override fun onError(e: Exception) = Unit
    }

    private class AdSizeAdapter(contentView: View) : AdLayoutBinder<SlideAdContent>(contentView) {
        /**
         * Mutates and returns the given params: width is contentWidth when known, else
         * MATCH_PARENT; height always wraps the content.
         */
        override fun createLayoutParams(layoutParams: ViewGroup.LayoutParams, contentWidth: Int?) = layoutParams.apply {
            width = contentWidth ?: ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Holds a map of image URLs for the density picker and the calculator that turns a width into
     * a height.
     */
    open class SlideAdContent(
        val slideName: String,
        private val images: Map<String, String>,
        private val adSizeProvider: AdHeightCalculator
    ) : BannerAd2 {
        override val trackingTraits: MetricsTrackingTraits get() = BannerAd2.Factory.defaultTraits()

        fun getImageUrl(displayDensityFloat: Float): String? = ImageDensityPicker.pickImage(
            displayDensityFloat,
            images
        )

        /**
         * If dpToPxRes(480) returns 960 on a screen 1600 px wide, the width is 960; on a 1080 px
         * screen where it returns 1260, the width stays 1080.
         */
        open fun getImageWidth(res: Resources) = res.displayMetrics.widthPixels.coerceAtMost(res.dpToPxRes(480))

        fun getAdjustedHeight(res: Resources, width: Int) =
            adSizeProvider.getHeightForWidth(res, width)

    }

    /**
     * The same CollapsibleAd is handed to the superclass as its height calculator, so
     * getAdjustedHeight and getHeightForWidth give the same result.
     */
    class SizedSlideAdContent(slideName: String, images: Map<String, String>, private val adSizeProvider: CollapsibleAd) : SlideAdContent(
        slideName, images,
        adSizeProvider
    ), CollapsibleAd {

        override fun getHeightForWidth(res: Resources, width: Int): Int {
            return adSizeProvider.getHeightForWidth(res, width)
        }

        override val isSticky: Boolean
            get() = adSizeProvider.isSticky

        override fun getDefaultHeight(res: Resources): Int = adSizeProvider.getDefaultHeight(res)

        /**
         * The image width is taken from the default height, so a default height of 300 px loads
         * the image 300 px wide.
         */
        override fun getImageWidth(res: Resources): Int = getDefaultHeight(res)

        companion object {
            private val CONTENT_CONFIG = BannerAd2.Factory.defaultTraits().copy(
                visibilityActions = listOf(PlainItemMetrics(), AdViewMetrics(), UniqueAdMetrics())
            )
        }

        /**
         * Adds plain-item, ad-view and unique-ad visibility actions to the defaults; built once
         * and shared by all instances.
         */
        override val trackingTraits: MetricsTrackingTraits get() = CONTENT_CONFIG
    }

}
