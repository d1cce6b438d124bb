/*
 * An abstract ad binder that shows a slider result as a horizontal list of native ad slides in a
 * RecyclerView. bindContent fills the adapter with the slider items and sets containerView2's
 * height to contentWidth divided by the first usable slide's aspect ratio. It then restores the
 * saved scroll position for boundAd and passes the content to the subclass's bindSliderContent.
 * Scroll state is written to slidesState in onDetached and read back on the next bind of the same
 * ad. Subclasses supply the views and may replace the slide view holder, and they get the adapter
 * and the recycled view pool through protected getters.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.bindings.ad.NativeAdDelegate.BaseAdBinder
import app.image.clearTestId
import app.image.inflater
import ui.common.isVisible
import app.image.setTestIdFromSlug
import app.impressions.NestedRecyclerViewController
import com.zennolix.android.databinding.AdYandexAdfoxItemBinding
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.home.HomeItemOffsets
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

abstract class BaseAdYandexAdfoxContentView(parent: AdContainer, @LayoutRes layoutId: Int) :
    BaseAdBinder(parent, layoutId) {

    protected abstract val containerView2: ViewGroup

    protected abstract val contentView: TextView

    protected abstract val recyclerView: RecyclerView?

    abstract val contentWidth: Int

    /**
     * Type 1 is the only view type the adapter reports, and giving it a capacity of zero means
     * this pool never keeps slide holders for reuse.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(1, 0)
    }

    private val adapter: BaseRecyclerAdapter = SliderAdapter()

    private inner class SliderAdapter : BaseRecyclerAdapter() {
        init {
            // Stable ids come from item hash codes, so two items with equal hashCode share one id.
            setHasStableIds(true)
        }

        override fun getItemViewType(position: Int) = 1

        // A position outside the current items yields NO_ID rather than throwing.
        override fun getItemId(position: Int) = items.getOrNull(position)?.hashCode()?.toLong() ?: RecyclerView.NO_ID

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Any throwable raised while binding a slide goes to onBindError instead of
            // propagating out of the RecyclerView layout pass.
            try {
                super.onBindViewHolder(holder, position)
            } catch (ex: Throwable) {
                onBindError(ex)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            try {
                super.onBindViewHolder(holder, position, payloads)
            } catch (ex: Throwable) {
                onBindError(ex)
            }
        }

        // Delegating to createItemViewHolder lets subclasses swap the slide holder without
        // touching the adapter.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdfoxMediaItem> {
            return createItemViewHolder(parent)
        }
    }

    protected open class ItemViewHolder(private val viewBinding: AdYandexAdfoxItemBinding) :
        BaseViewHolder<AdfoxMediaItem>(viewBinding.root) {
        /**
         * The binder is built once per holder and is reused for every ad bound to it; it links the
         * native ad view to its media, feedback and sponsored views.
         */
        private val nativeAdBinder = NativeAdViewBinder.Builder(viewBinding.nativeAdView)
            .setMediaView(viewBinding.mediaAdPic)
            .withFeedback(viewBinding.imageAdFeedback)
            .setSponsoredView(viewBinding.textAdSponsored)
            .build()

        final override fun bind(item: AdfoxMediaItem) {
            item.nativeAd.bindNativeAd(nativeAdBinder)
            val mediaView = viewBinding.mediaAdPic
            // For example, itemId2 "42" gives the test id "42:media".
            mediaView.setTestIdFromSlug("${item.itemId2}:media")
            // Only direct ImageView children of a visible media view are switched to CENTER_CROP;
            // nested images keep their scale type.
            if (mediaView.isVisible) {
                for (i in 0 until mediaView.childCount) {
                    (mediaView.getChildAt(i) as? ImageView)?.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        }

        final override fun onViewRecycled() {
            super.onViewRecycled()
            // Clearing the test id keeps a recycled holder from carrying the previous slide's id.
            viewBinding.mediaAdPic.clearTestId()
        }
    }

    final override fun bindContent(content: AdContent, result: NativeAdResultHolder) {
        // The cast throws ClassCastException when the result is not a SliderAdResult.
        val sliderResult = result.result as SliderAdResult
        adapter.items = sliderResult.items
        containerView2.updateLayoutParams<ViewGroup.LayoutParams> {
            // Example: contentWidth 1000 with a first image of 1200x600 gives ratio 2.0 and a
            // height of 500.
            height = computeHeight(sliderResult)
        }
        // This runs after the new items are set, so the layout manager restores its position
        // against the current list.
        restoreScrollState()
        bindSliderContent(content, sliderResult)
    }

    protected abstract fun bindSliderContent(content: AdContent, result: SliderAdResult)

    protected open fun createItemViewHolder(parent: ViewGroup): BaseViewHolder<AdfoxMediaItem> =
        ItemViewHolder(AdYandexAdfoxItemBinding.inflate(parent.inflater(), parent, false))

    protected fun getRecycledViewPool() = recycledViewPool

    protected fun getAdapter() = adapter

    // Width-to-height ratio of the first slide that has an image or media asset
    protected fun computeAspectRatio(sliderAdResult: SliderAdResult): Float {
        // The sequence is lazy and stops at the first slide that has an image or media. Within a
        // slide the image wins over media, and when no slide has either, including an empty list,
        // it throws.
        return sliderAdResult.items.asSequence().mapNotNull {
            val adAssets = it.nativeAd.adAssets
            val image = adAssets.image
            if (image != null) image.width.toFloat() / image.height else adAssets.media?.aspectRatio
        }.firstOrNull() ?: throw IllegalArgumentException("Invalid slider assets: image and media is null")
    }

    private fun computeHeight(result: SliderAdResult): Int {
        return (contentWidth.toFloat() / computeAspectRatio(result)).roundToInt()
    }

    /**
     * Each access builds a new provider holding a weak reference, which yields an empty list once
     * recyclerView is null or collected.
     */
    override val metricsController: NestedRecyclerViewController get() = SliderTrackingProvider(WeakReference(recyclerView))

    override fun setOffsetsProvider(provider: HomeItemOffsets) {
        val view = contentView
        // The button offsets from the provider become contentView's padding on all four sides.
        val rect = provider.getButtonOffsets(provider.tempRect)
        view.setPadding(rect.left, rect.top, rect.right, rect.bottom)
    }

    private class SliderTrackingProvider(private val reference: WeakReference<RecyclerView?>) : NestedRecyclerViewController {
        override fun getNestedRecyclerViews(item: Any, itemView: View): List<RecyclerView> {
            return listOfNotNull(reference.get())
        }
    }

    private fun restoreScrollState() {
        // Restoring happens only when an ad is bound and slidesState holds a saved state for it.
        boundAd?.let {
            val state = slidesState?.restoreState(it)
            if (state != null) {
                recyclerView?.layoutManager?.onRestoreInstanceState(state)
            }
        }
    }

    private fun saveScrollState() {
        // Nothing is saved unless an ad is bound and the layout manager returns a state.
        val bannerAd = boundAd ?: return
        val layoutState = recyclerView?.layoutManager?.onSaveInstanceState() ?: return
        slidesState?.saveState(bannerAd, layoutState)
    }

    override fun onDetached() {
        super.onDetached()
        saveScrollState()
    }
}
