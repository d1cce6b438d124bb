/*
 * Shows a native ad card: it inflates the card into this FrameLayout, binds a NativeAd's assets
 * into its views and then adjusts the layout to match the views the binding left visible. bindAd
 * is the entry point. It decides whether to bind the favicon, binds the ad, sets each container's
 * visibility to match its bound views, rearranges the review count and tints the media image;
 * these later steps read visibility set by the binding, so they must run after it. The view also
 * exposes a content scroll state held by a delegate, a styled timer label and a close listener,
 * and it can restyle the action button from an in-app message using a private rounded border
 * drawable.
 */
package app.inapp.direct

import io.reactivex.Observable
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.children
import app.image.applyTextStyle
import app.image.dpToPxRes
import app.image.inflater
import app.image.getViewColor
import ui.common.isVisible
import app.image.roundedOutlineProvider
import app.image.setEndIcon
import ui.common.setVisible
import app.inapp2.InAppMessage
import app.webview3.ContentScrollState
import app.webview3.ContentScrollStateDelegate
import app.webview3.ContentScrollStateSource
import com.zennolix.android.databinding.InappDirectBinding
import com.zennolix.android.ui.common.bindings.ad.withFeedback
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

class InAppDirectAdView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), ContentScrollStateSource {
    /**
     * Starts as ContentScrollState(true); setContentScrollActive replaces the state through the
     * delegate, which also feeds contentScrollStateChanges.
     */
    private val scrollStateHolder = ContentScrollStateDelegate(ContentScrollState(true))
    /**
     * Inflating with this as parent attaches the card; the also block makes this view fill its
     * parent and clips imagesContainer to a rounded outline with a 20dp radius.
     */
    private val binding = InappDirectBinding.inflate(inflater(), this).also {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        it.imagesContainer.run {
            clipToOutline = true
            outlineProvider = roundedOutlineProvider(dpToPxRes(20))
        }
    }

    /**
     * Styles the first ImageView among mediaAdPic's children. If there is none, only the container
     * clipping below is applied.
     */
    private fun applyImageStyle() {
        with(binding.mediaAdPic) {
            this.children
                .filterIsInstance<ImageView>()
                .firstOrNull()
                ?.run {
                    // DARKEN keeps the darker value of each channel, so image areas lighter than
                    // directZenreDorBackground take that colour.
                    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        getViewColor(R.color.directZenreDorBackground),
                        BlendModeCompat.DARKEN
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    adjustViewBounds = true
                }

            // Clipping the container makes the cropped image follow the container's outline.
            binding.mediaAdPicContainer.clipToOutline = true
        }
    }

    /**
     * Runs only when rating and review count are both visible and price is hidden; in any other
     * case the constraints from the layout XML stay as they are. The set is cloned from the
     * current layout, so a repeated call reapplies the same connections.
     */
    private fun adjustRatingConstraints() {
        if (!binding.ratingView.isVisible || !binding.textAdReviewCount.isVisible || binding.textAdPrice.isVisible) return

        // Переносим счётчик отзывов под описание, справа от рейтинга
        ConstraintSet().run {
            clone(binding.constraintLayout)
            // The old right and bottom anchors are cleared so that only the new top and left
            // connections place the count.
            clear(binding.textAdReviewCount.id, ConstraintSet.RIGHT)
            clear(binding.textAdReviewCount.id, ConstraintSet.BOTTOM)
            connect(
                binding.textAdReviewCount.id,
                ConstraintSet.TOP,
                binding.textAdBody.id,
                ConstraintSet.BOTTOM,
                dpToPxRes(4)
            )
            connect(
                binding.textAdReviewCount.id,
                ConstraintSet.LEFT,
                binding.ratingView.id,
                ConstraintSet.RIGHT,
                dpToPxRes(6)
            )
            // Pins the rating 20dp from the parent's left, so the count sits 6dp to the right of
            // it.
            connect(
                binding.ratingView.id,
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT,
                dpToPxRes(20)
            )
            applyTo(binding.constraintLayout)
        }
    }

    /**
     * Maps each ad asset slot to a view in the card. When shouldShowFavicon is false the builder
     * passes through unchanged, so faviconAdIcon gets no asset.
     */
    private fun buildAdBinder(shouldShowFavicon: Boolean): NativeAdViewBinder = NativeAdViewBinder.Builder(binding.viewAdYandex)
        .setIconView(binding.imageAdIcon)
        .run {
            if (shouldShowFavicon) {
                setFaviconView(binding.faviconAdIcon)
            } else {
                this
            }
        }
        .setRatingView(binding.ratingView)
        .setReviewCountView(binding.textAdReviewCount)
        .setDomainView(binding.textAdDomain)
        .setSponsoredView(binding.textAdSponsored)
        .setAgeView(binding.textAdAge)
        .withFeedback(binding.imageAdFeedback)
        .setPriceView(binding.textAdPrice)
        .setMediaView(binding.mediaAdPic)
        .setTitleView(binding.textAdTitle)
        .setBodyView(binding.textAdBody)
        .setPriceView(binding.textAdPrice)
        .setWarningView(binding.textAdWarning)
        .setCallToActionView(binding.buttonAdAction)
        .build()

    /**
     * Returns false when the ad has no favicon. Otherwise both sides must reach 40dp in pixels: at
     * density 3 that is 120, so a 120×120 favicon passes and a 120×96 one fails.
     */
    private fun isFaviconLargeEnough(nativeAd: NativeAd): Boolean {
        val favicon = nativeAd.adAssets.favicon ?: return false

        return context.dpToPxRes(40).let {
            favicon.height >= it && favicon.width >= it
        }
    }

    /**
     * Changes only what the message supplies: a null titleColor keeps the current text colour, a
     * null backgroundColor becomes transparent and a null borderColor draws no border.
     */
    fun bindActionButton(button: InAppMessage.InAppAction.InAppTextButton) = with(binding.buttonAdAction) {
        button.titleColor?.let { setTextColor(it) }
        // The message's radius is in dp and is converted to pixels; when it is absent the radius
        // is 18dp.
        val borderRadius = button.borderRadius?.run { context.dpToPxRes(this).toFloat() } ?: context.dpToPxRes(18).toFloat()
        background = RoundedBorderDrawable(
            borderWidth = context.dpToPxRes(1).toFloat(),
            borderRadius = borderRadius,
            borderColor = button.borderColor,
            backgroundColor = button.backgroundColor ?: Color.TRANSPARENT,
        )
    }

    /**
     * The visibility checks below read states that bindNativeAd has just set, so they must follow
     * it.
     */
    fun bindAd(nativeAd: NativeAd) {
        nativeAd.bindNativeAd(buildAdBinder(isFaviconLargeEnough(nativeAd)))
        binding.divider.setVisible(binding.textAdAge.isVisible)
        binding.mediaAdPicContainer.setVisible(binding.mediaAdPic.isVisible)
        // The icon container stays visible if either the icon or the favicon was bound visible.
        binding.imagesContainer.setVisible(
            binding.imageAdIcon.isVisible ||
                binding.faviconAdIcon.isVisible
        )

        adjustRatingConstraints()
        applyImageStyle()
    }

    /**
     * When active, the label shows a white close icon at its end in Text14. When inactive, it
     * drops all compound drawables and uses Text12.
     */
    fun setTimerStateStyle(isActive: Boolean) = with(binding.timerStateText) {
        if (isActive) {
            setEndIcon(R.drawable.ic_close_white_16dp, R.color.white)
            applyTextStyle(R.style.Text14)
            setTextColor(getViewColor(R.color.white))
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            applyTextStyle(R.style.Text12)
            setTextColor(getViewColor(R.color._foggyWhite))
        }
    }

    override val contentScrollState: ContentScrollState get() = scrollStateHolder.contentScrollState

    override val contentScrollStateChanges: Observable<ContentScrollState> get() = scrollStateHolder.contentScrollStateChanges

    fun setContentScrollActive(isActive: Boolean) { scrollStateHolder.resetState(ContentScrollState(isActive)) }

    fun setTimerText(label: String) { binding.timerStateText.text = label }

    /**
     * The listener receives the id of constraintLayout, because a click anywhere on that layout
     * triggers it.
     */
    fun setCloseListener(onCloseClickListener: (Int) -> Unit) = binding.constraintLayout.setOnClickListener { view: View ->
        onCloseClickListener.invoke(view.id)
    }

    /**
     * Draws a border without a stroke: the full rounded rectangle is painted in the border colour,
     * then the fill is painted over a copy inset by borderWidth. This leaves a ring borderWidth
     * wide, and both shapes use the same corner radius.
     */
    private class RoundedBorderDrawable(
        @Dimension(unit = Dimension.PX) private val borderWidth: Float,
        @Dimension(unit = Dimension.PX) private val borderRadius: Float,
        @ColorInt borderColor: Int?,
        @ColorInt backgroundColor: Int
    ) : Drawable() {

        private val fillPaint = Paint().apply {
            isAntiAlias = true
            color = backgroundColor
            style = Paint.Style.FILL
        }
        /**
         * Null when no border colour is given, so draw skips the outer path entirely.
         */
        private var borderPaint: Paint? = borderColor?.let {
            Paint().apply {
                isAntiAlias = true
                color = borderColor
            }
        }

        private val outerPath = Path()
        private val innerPath = Path()

        /**
         * The fill must be drawn second so that it covers all of the outer path except the ring.
         */
        override fun draw(canvas: Canvas) {
            borderPaint?.let { canvas.drawPath(outerPath, it) }
            canvas.drawPath(innerPath, fillPaint)
        }

        /**
         * Both paths are rebuilt on each bounds change. For example, bounds of 100×40 with a
         * border width of 1 give an outer rect of 100×40 and an inner rect of 98×38 offset by 1 on
         * each side.
         */
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            outerPath.apply {
                reset()
                val rectF = RectF(bounds)
                addRoundRect(rectF, borderRadius, borderRadius, Path.Direction.CW)
            }
            innerPath.apply {
                reset()
                val rectF = RectF(bounds)
                rectF.inset(borderWidth, borderWidth)
                addRoundRect(rectF, borderRadius, borderRadius, Path.Direction.CW)
            }
        }

        /**
         * Sets the alpha on both paints, replacing the alpha of their colours.
         */
        override fun setAlpha(alpha: Int) {
            fillPaint.alpha = alpha
            borderPaint?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) = Unit

        /**
         * Reported as translucent because the rounded corners, and a transparent background, leave
         * pixels undrawn.
         */
        @Suppress("DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
