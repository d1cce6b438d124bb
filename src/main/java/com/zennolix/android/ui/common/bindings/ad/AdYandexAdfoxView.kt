/*
 * Shows a horizontal slider ad as a white rounded card holding a title, a ViewPager2 of slides and
 * a tab indicator, and supplies the factory that picks this view for non-vertical slider results.
 * Construction wires the pager's inner RecyclerView to a shared pool and sets the adapter.
 * setOffsetsProvider then attaches the tab mediator and applies the corners and padding.
 * contentWidth reads that padding, so it is exact only after setOffsetsProvider. bindSliderContent
 * fills the title and shows tabs only for multi-slide results.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.build.UiHelpers
import app.image.getDimenPixels
import app.image.roundedOutlineProvider
import app.image.setPaddingAll
import app.image.setVisibleOrGone
import com.zennolix.android.databinding.AdYandexAdfoxBinding
import com.zennolix.android.ui.home.HomeItemOffsets
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lessy.android.R

open class AdYandexAdfoxView(
    parent: AdContainer
) : BaseAdYandexAdfoxContentView(parent, R.layout.ad_yandex_adfox) {

    /**
     * Declared before init so that the recyclerView getter and the adapter setup there can already
     * use it.
     */
    private val binding = AdYandexAdfoxBinding.bind(containerView)

    private val titleView: TextView = binding.title
    private val viewPager: ViewGroup = binding.viewPager

    init {
        // ViewPager2 keeps its RecyclerView as child 0; when that child is not a RecyclerView, the
        // pool is simply not set.
        recyclerView?.setRecycledViewPool(getRecycledViewPool())
        binding.viewPager.adapter = getAdapter()
    }

    override fun setOffsetsProvider(offsetsProvider: HomeItemOffsets) {
        super.setOffsetsProvider(offsetsProvider)
        // Each tab gets the selector drawable as its background; the position is not used for
        // styling.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            styleTab(R.drawable.ad_island_tab_selector, tab, position)
        }.attach()
        viewPager.run {
            val radius = this@AdYandexAdfoxView.resources.getDimenPixels(R.dimen.adIslandBannerRadiusInner)
            // Clipping to the inner-radius outline rounds the slide pages themselves, separately
            // from the outer card background set below.
            outlineProvider = roundedOutlineProvider(radius)
            clipToOutline = true
        }
        binding.viewPagerContainer.run {
            val padding = this@AdYandexAdfoxView.resources.getDimenPixels(R.dimen.adIslandBannerPadding)
            setPaddingAll(padding)
        }
        val radius = resources.getDimenPixels(R.dimen.adIslandBannerRadiusOuter)
        containerView.background = UiHelpers.createRoundedBackground(radius, Color.WHITE)
    }

    /**
     * Example: with a 1080 px screen, 16 px side margins and 24 px side paddings, the width is
     * 1080 - 32 - 48 = 1000.
     */
    override val contentWidth: Int
        get() {
            // Margins count as 0 when the layout params are missing or are not margin params.
            val margins = (containerView.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                leftMargin + rightMargin
            } ?: 0
            val paddings = binding.viewPagerContainer.run {
                paddingLeft + paddingRight
            }
            return resources.displayMetrics.widthPixels - margins - paddings
        }

    final override val containerView2: ViewGroup
        get() = viewPager

    override fun bindSliderContent(content: AdContent, sliderAdResult: SliderAdResult) {
        titleView.text = content.title
        // An empty title hides the view entirely instead of leaving a blank line.
        titleView.setVisibleOrGone(content.title.isNotEmpty())
        // A single-slide result hides the tab indicator.
        binding.tabLayoutContainer.setVisibleOrGone(sliderAdResult.items.size > 1)
    }

    private fun styleTab(@DrawableRes style: Int, tab: TabLayout.Tab, position: Int) {
        tab.view.setBackgroundResource(style)
    }

    final override val recyclerView: RecyclerView?
        get() = binding.viewPager.getChildAt(0) as? RecyclerView

    final override val contentView: TextView
        get() = titleView

    object AdYandexAdfoxViewFactory : NativeAdDelegate.NativeAdFactory {
        override fun createNativeBinder(parent: AdContainer): NativeAdDelegate.BaseAdBinder {
            return AdYandexAdfoxView(parent)
        }

        override fun matchesNativeContent(content: AdContent, result: NativeAdResultHolder): Boolean {
            val sliderAdResult = result.result
            // Vertical sliders and non-slider results are left to other factories.
            return (sliderAdResult is SliderAdResult && !sliderAdResult.isVertical)
        }
    }
}
