/*
 * Shows a slider ad result as a titled row of item cards that scrolls sideways, inside a block
 * with rounded corners. The init block gives the recycler the base class's shared view pool and
 * adapter and a horizontal layout manager. bindSliderContent sets the title and padding for each
 * result. createItemViewHolder builds each card at the contentWidth width, with margins from the
 * offsets provider if one was set by then. The nested factory matches only results that are a
 * SliderAdResult with isVertical true.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.build.UiHelpers
import com.zennolix.android.databinding.AdYandexAdfoxItemBinding
import com.zennolix.android.databinding.AdYandexAdfoxVerticalBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.image.inflater
import app.image.roundedOutlineProvider
import app.image.setMargins
import app.image.setVisibleOrGone

open class AdfoxVerticalView(parent: AdContainer) : BaseAdYandexAdfoxContentView(parent, R.layout.ad_yandex_adfox_vertical) {

    private val binding = AdYandexAdfoxVerticalBinding.bind(containerView)
    private val titleView = binding.title
    final override val recyclerView: RecyclerView = binding.recyclerView
    /**
     * The same RecyclerView typed as a ViewGroup, so containerView2 can return it without a cast.
     */
    private val recyclerGroup: ViewGroup = recyclerView
    /**
     * Kept here as well because createItemViewHolder hands it to every new item holder; holders
     * created before setOffsetsProvider get null and keep their layout margins.
     */
    private var offsetsProvider: HomeItemOffsets? = null

    /**
     * The base gets the provider too. The local copy only affects item holders created after this
     * call.
     */
    override fun setOffsetsProvider(offsetsProvider: HomeItemOffsets) {
        super.setOffsetsProvider(offsetsProvider)
        this.offsetsProvider = offsetsProvider
    }

    init {
        recyclerView.setRecycledViewPool(getRecycledViewPool())
        recyclerView.adapter = getAdapter()
        // Not reversed, so the first item sits at the start edge.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // The outline alone only shapes the shadow. clipToOutline is what clips the recycler's
        // cards to the islandsBlockCornerRadius corners.
        binding.root.outlineProvider = roundedOutlineProvider(
            resources.getDimenPixels(R.dimen.islandsBlockCornerRadius)
        )
        binding.root.clipToOutline = true
    }

    override fun bindSliderContent(content: AdContent, sliderAdResult: SliderAdResult) {
        // A null title becomes "", which hides the title view below.
        val title = sliderAdResult.title.orEmpty()
        val hasTitle = title.isNotEmpty()
        titleView.text = title
        titleView.setVisibleOrGone(hasTitle)
        // With a title there is no top padding. Without one there is 18dp on top so the row does
        // not touch the block edge. For example, a null title gives a gone title view and padding
        // (0, 18dp, 0, 16dp).
        if (hasTitle) {
            binding.root.setPadding(0, 0, 0, resources.dpToPxRes(16))
        } else {
            binding.root.setPadding(0, resources.dpToPxRes(18), 0, resources.dpToPxRes(16))
        }
    }

    /**
     * Lets subclasses read the provider that later item holders will receive.
     */
    protected fun currentOffsetsProvider(): HomeItemOffsets? = offsetsProvider

    final override val contentView: TextView get() = titleView

    final override val containerView2: ViewGroup get() = recyclerGroup

    /**
     * A getter, so the width is read again from UiHelpers for every holder created.
     */
    override val contentWidth: Int
        get() = UiHelpers.getCatalogPicWidth(resources)

    override fun createItemViewHolder(parent: ViewGroup): BaseViewHolder<AdfoxMediaItem> {
        val binding = AdYandexAdfoxItemBinding.inflate(parent.inflater(), parent, false)
        // offsetsProvider is read at creation time; a later setOffsetsProvider does not update
        // this holder.
        return AdfoxItemViewHolder(binding, contentWidth, offsetsProvider)
    }

    private class AdfoxItemViewHolder(
        viewBinding: AdYandexAdfoxItemBinding,
        mediaWidth: Int,
        offsetsProvider: HomeItemOffsets?
    ) : BaseAdYandexAdfoxContentView.ItemViewHolder(viewBinding) {

        init {
            // Margins change only when a provider exists and the card's layout params support
            // margins. getWideOffsets fills the provider's shared tempRect, so the values are
            // copied out at once. Assigning layoutParams back makes the new margins take effect.
            offsetsProvider?.let {
                (containerView.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                    val offsets = offsetsProvider.getWideOffsets(offsetsProvider.tempRect)
                    leftMargin = offsets.left
                    topMargin = offsets.top
                    rightMargin = offsets.right
                    bottomMargin = offsets.bottom
                    containerView.layoutParams = this
                }
            }
            // Every card gets the same fixed width, contentWidth, whatever its content.
            itemView.layoutParams = itemView.layoutParams.apply { width = mediaWidth }

            // Insets the sponsored label 8dp from the top-left and the feedback icon 8dp from the
            // top-right.
            viewBinding.textAdSponsored.setMargins(left = res.dpToPxRes(8), top = res.dpToPxRes(8))
            viewBinding.imageAdFeedback.setMargins(top = res.dpToPxRes(8), right = res.dpToPxRes(8))
        }

    }

    object AdfoxVerticalFactory : NativeAdDelegate.NativeAdFactory {

        override fun createNativeBinder(parent: AdContainer): NativeAdDelegate.BaseAdBinder = AdfoxVerticalView(parent)

        override fun matchesNativeContent(content: AdContent, result: NativeAdResultHolder): Boolean {
            // The safe cast gives null for non-slider results, and `== true` turns that null into
            // false.
            return (result.result as? SliderAdResult)?.isVertical == true
        }
    }
}
