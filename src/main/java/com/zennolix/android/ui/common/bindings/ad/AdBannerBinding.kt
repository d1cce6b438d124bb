/*
 * Shows banner ads in a list: each banner holds a horizontal pager of image slides and shows a
 * placeholder view until the ad is ready. AdBannerBinding creates the holders and keeps each
 * banner's pager position in savedStates, keyed by the holder's item id. Each holder registers
 * itself in viewHolderIds on bind, so onSaveInstanceState can collect positions from every holder
 * registered since the previous save. A holder starts collapsed and expands only when the facade's
 * subscription for its item emits. AdSlideBinding loads each slide image and reports slide
 * impressions to the tracker, while AdBannerItem wraps an ad item and takes its identity and
 * tracking data from it.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.os.Parcelable
import android.text.TextPaint
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.build.UiHelpers
import app.image.getAppComponent
import app.image.getDimenPixels
import app.image.loadUrl
import app.image.resizeIfNeeded
import app.image.roundedOutlineProvider
import app.image.setPaddingAll
import ui.common.setVisible
import app.image.setVisibleOrGone
import ads.AdItem
import ads.BannerAd2
import ads.AdTrackable
import ads.CollapsibleAd
import com.zennolix.android.databinding.AdBannerItemBinding
import com.zennolix.android.dto.Promo
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.common.bindings.NestedRecyclerViewBinding
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderView
import com.zennolix.android.ui.common.views.TextLayoutFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lessy.android.R
import display.DisplayOptions
import java.util.IdentityHashMap

/**
 * Acts both as the adapter factory for banner items and as the store that outlives holders, so
 * pager positions survive recycling and state saving.
 */
class AdBannerBinding(savedStates: Map<Long, Parcelable>?,
                      private val offsetsProvider: HomeItemOffsets,
                      private val clickAction: (AdItem<*>) -> Unit,
                      private val metricsTracker: ViewImpressionTracker,
                      private val adPlaceholderFacade: AdBlockBinder) : ItemAdapterFactory, AdStateStore {

    /**
     * A mutable copy keyed by holder item id; bind removes an entry once it is restored, so each
     * saved position is applied only once.
     */
    private val savedStates = savedStates?.toMutableMap() ?: mutableMapOf()
    /**
     * Maps an ad's id to the item id of the holder that last showed it, so getClickedAdState can
     * look up a banner by uuid.
     */
    private val clickedAdIds = HashMap<String, Long>()
    /**
     * Keyed by reference, not by equals, so each live holder has exactly one entry.
     */
    private val viewHolderIds = IdentityHashMap<SavedStateProvider, Long>()

    /**
     * Uses the item's hash, which is the wrapped ad's hash, as the view type; non-banner items and
     * banners with a sticky collapsible slide yield null.
     */
    override fun getItemType(item: Any) = (item as? AdBannerItem)?.takeUnless { it.hasDisabledItem() }?.hashCode()

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return AdBannerViewHolder(parent)
    }

    /**
     * forEach returns Unit, so run then clears the holder registry and returns the whole state
     * map, including entries of banners no longer on screen.
     */
    override fun onSaveInstanceState() = viewHolderIds.forEach { (holder, id) ->
        holder.saveState()?.let { savedStates[id] = it }
    }.run {
        viewHolderIds.clear()
        savedStates
    }

    /**
     * Saves first so the current pager positions are included; as a side effect the holder
     * registry is cleared. The result holds at most the clicked banner's entry, and it is empty
     * when the uuid is unknown or no state was saved.
     */
    override fun getClickedAdState(clickedAdUuid: String): MutableMap<Long, Parcelable> {
        val currentAdState = this.onSaveInstanceState()
        return mutableMapOf<Long, Parcelable>().also { result ->
            clickedAdIds[clickedAdUuid]?.let { adId ->
                currentAdState[adId]?.let { result[adId] = it }
            }
        }
    }

    private inner class AdBannerViewHolder(parent: ViewGroup) :
            BaseViewHolder<AdBannerItem>(parent, R.layout.ad_banner_item), SavedStateProvider, AdRecyclerHost {

        private val binding = AdBannerItemBinding.bind(itemView)
        private val slideBinding = AdSlideBinding(clickAction, this, metricsTracker)
        /**
         * Copies the title's size and typeface so the title height can be measured before the view
         * is laid out.
         */
        private val titlePaint = TextPaint().apply {
            textSize = binding.title.textSize
            this.typeface = binding.title.typeface
        }
        /**
         * Created once per holder and added to the root, next to the pager.
         */
        private val mosaicView = createMosaicView()
        private val horizontalPadding = res.getDimenPixels(R.dimen.adIslandBannerPadding)
        private val tabSelectorDrawable = R.drawable.ad_island_tab_selector
        private val outerRadius = res.getDimenPixels(R.dimen.adIslandBannerRadiusOuter)
        private var disposable: io.reactivex.disposables.Disposable? = null

        /**
         * Stable ids let the pager keep each slide's position when the same items are set again.
         */
        override val adapter = BaseRecyclerAdapter().apply {
            bindings = listOf(slideBinding)
            setHasStableIds(true)
        }

        /**
         * ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
         */
        override val recyclerView get() = binding.viewPager.getChildAt(0) as RecyclerView

        /**
         * Example: a 1080 px screen, no margins and 32 px padding give 1080 - 64 = 1016 px.
         */
        val contentWidth get() = availableWidth - horizontalPadding * 2

        /**
         * Screen width minus the root's left and right margins; uses 0 when the layout params
         * carry no margins.
         */
        val availableWidth
            get() = with(binding.root) {
                val itemOffset = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.leftMargin + it.rightMargin } ?: 0
                res.displayMetrics.widthPixels - itemOffset
            }

        init {
            binding.viewPager.adapter = adapter
            binding.viewPagerContainer.setPaddingAll(horizontalPadding)
            // The mediator links tabs to pages, and onTabConfigured gives each tab the selector
            // background.
            TabLayoutMediator(binding.tabLayout, binding.viewPager, ::onTabConfigured).attach()
            val innerRadius = res.getDimenPixels(R.dimen.adIslandBannerRadiusInner).toFloat()
            applyOutline(innerRadius)
            offsetsProvider.applyButtonOffsets(binding.title)
            itemView.background = UiHelpers.createRoundedBackground(outerRadius, -1)
        }

        private fun onTabConfigured(tab: TabLayout.Tab, @Suppress("UNUSED_PARAMETER") position: Int) {
            tab.view.setBackgroundResource(tabSelectorDrawable)
        }

        /**
         * True only while the user drags; settling after a fling counts as not scrolling.
         */
        fun isScrolling() = binding.viewPager.scrollState == ViewPager2.SCROLL_STATE_DRAGGING

        override fun bind(item: AdBannerItem) {
            super.bind(item)
            // keep the pager state of the item this holder showed before
            viewHolderIds[this]?.let { id -> saveState()?.let { savedStates[id] = it } }
            // Lets getClickedAdState find this banner's saved state by uuid.
            clickedAdIds[item.id] = itemId
            // Saving the previous item's state above must happen before the registry entry is
            // replaced with the new id.
            adapter.items = item.items
            adPlaceholderFacade.renderItemWithResources(item)
            viewHolderIds[this] = itemId
            // A missing entry, or one of another type, sends the pager back to the first page.
            val savedState = savedStates.remove(itemId) as? AdViewPagerSavedState
            when {
                savedState == null -> binding.viewPager.setCurrentItem(0, false)
                else -> binding.viewPager.setCurrentItem(savedState.currentPosition, false)
            }
            offsetsProvider.applyFullWidthOffsets(binding.root)
            // Every bind starts collapsed with the placeholder running; only onAdReady expands.
            setExpanded(false)
            updateMosaicLayout(item)
            // Drops the previous item's subscription so its late ready signal cannot expand this
            // holder for the new item.
            disposable?.dispose()
            disposable = adPlaceholderFacade.getItemSubscription(item).subscribe({ onAdReady(item) }, ::ignoreError)
            binding.title.text = item.title
        }

        override fun onViewAttached() {
            super.onViewAttached()
            mosaicView.start()
        }

        override fun onViewDetached() {
            super.onViewDetached()
            mosaicView.stop()
        }

        /**
         * Disposing here keeps a pending ready callback from resizing or expanding a holder that
         * has been recycled.
         */
        override fun onViewRecycled() {
            item?.let { adPlaceholderFacade.renderItem(it) }
            disposable?.dispose()
            super.onViewRecycled()
            mosaicView.stop()
        }

        /**
         * Stores only the current page index, and returns null while the pager has no adapter.
         */
        override fun saveState(): Parcelable? {
            val adapter = binding.viewPager.adapter ?: return null
            val position = binding.viewPager.currentItem
            return AdViewPagerSavedState(position)
        }

        private fun onAdReady(item: AdBannerItem) {
            updateViewPagerHeight(item)
            setExpanded(true)
        }

        /**
         * The title shows only when expanded and not empty, and the placeholder is shown and
         * animated only while collapsed.
         */
        private fun setExpanded(expanded: Boolean) {
            binding.viewPagerContainer.setVisible(expanded)
            val hasTitle = item?.title?.let(String::isNotEmpty) == true
            binding.title.setVisible(hasTitle && expanded)
            if (expanded) {
                mosaicView.setVisibleOrGone(false)
                mosaicView.stop()
            } else {
                mosaicView.setVisibleOrGone(true)
                mosaicView.start()
            }
        }

        /**
         * Keeps the ad's aspect ratio across the padded width. Example: width 1000 and size (320,
         * 100) give 1000 * 0.3125 = 312 px. When the facade has no size, the height is left
         * unchanged.
         */
        private fun updateViewPagerHeight(item: AdBannerItem) {
            val paddedWidth = contentWidth
            val (aspectX, aspectY) = adPlaceholderFacade.getItemSize(item) ?: return
            val aspectRatio = aspectY.toFloat() / aspectX
            val pagerHeight = paddedWidth * aspectRatio
            binding.viewPager.layoutParams.let {
                it.height = pagerHeight.toInt()
                binding.viewPager.layoutParams = it
            }
        }

        /**
         * Makes the placeholder as tall as the expanded banner will be: the first slide's height
         * at contentWidth, plus the title, plus padding above and below. Nothing is applied unless
         * the first slide is sized content.
         */
        private fun updateMosaicLayout(item: AdBannerItem) {
            val slideItem = item.items.firstOrNull()
            val slideContent =
                    (slideItem?.content as? PicAdBinding.SizedSlideAdContent) ?: return
            val aspectRatioWidth = availableWidth
            val titleHeight = measureTitleHeight(item)
            val height = slideContent.getAdjustedHeight(res, contentWidth) + titleHeight + horizontalPadding * 2
            adPlaceholderFacade.applySize(mosaicView, item, aspectRatioWidth, height)
        }

        /**
         * Measures the title as it will render, at contentWidth with at most two lines ending in
         * an ellipsis, plus its vertical padding; a null or empty title gives 0.
         */
        private fun measureTitleHeight(item: AdBannerItem): Int {
            val title = item.title
            if (title.isNullOrEmpty()) {
                return 0
            }
            val innerPadding = binding.title.paddingTop + binding.title.paddingBottom
            return innerPadding + TextLayoutFactory.createLayout(
                text = title,
                paint = titlePaint,
                width = contentWidth,
                maxLines = 2,
                ellipsize = TextUtils.TruncateAt.END).height
        }

        /**
         * Clips the pager to rounded corners using the inner radius, while the item background
         * uses the outer radius.
         */
        private fun applyOutline(radius: Float) {
            val provider = roundedOutlineProvider(radius)
            binding.viewPager.run {
                this.outlineProvider = provider
                clipToOutline = true
            }
        }

        private fun ignoreError(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
            // on error the banner stays collapsed
        }

        private fun createMosaicView(): PlaceholderView {
            val context = binding.root.context
            return adPlaceholderFacade.createAdView(context).also {
                binding.root.addView(it)
            }
        }
    }

    /**
     * Renders the slides inside one banner's pager and uses that holder's width and scroll state.
     */
    private class AdSlideBinding(private val clickAction: (AdItem<*>) -> Unit,
                                 private val slideViewHolder: AdBannerViewHolder,
                                 private val metricsTracker: ViewImpressionTracker)
        : BaseAdBinding<PicAdBinding.SizedSlideAdContent>() {

        /**
         * Accepts only sized slide content; other banner content is left to other bindings.
         */
        override fun isSupported(content: BannerAd2) = content is PicAdBinding.SizedSlideAdContent

        override fun createContentView(parent: ViewGroup): BaseAdBinding.AdContent<PicAdBinding.SizedSlideAdContent> =
                AdSlideViewHolder(parent)

        private inner class AdSlideViewHolder(parent: ViewGroup) :
                BaseAdBinding.AdContent<PicAdBinding.SizedSlideAdContent>(parent,
                        R.layout.ad_slide_banner_item) {

            // The layout's root view is the image itself, and a tap passes the slide's ad to
            // clickAction.
            private val imageView = (containerView as ImageView).apply { setClickAction(this) { clickAction(it) } }

            // Picks the image URL for the screen density and tags the load with the ad's id. It
            // loads the image into the slide at the parent banner's content width.
            override fun bindContent(content: PicAdBinding.SizedSlideAdContent) {
                val contentWidth = slideViewHolder.contentWidth
                val imageUrl = content.getImageUrl(resources.displayMetrics.density)
                containerView.context.getAppComponent().pushManager.get()
                        .loadUrl(imageUrl.orEmpty())
                        .tag(ad?.itemId2.orEmpty())
                        .resizeIfNeeded(contentWidth, 0).into(imageView)
            }

            override fun onAttached() {
                super.onAttached()
                ad?.let {
                    // The impression is recorded with the slide's position and whether the pager
                    // is being dragged at that moment; onDetached removes it.
                    metricsTracker.addItem(containerView, it, it.getSlidePosition(), slideViewHolder.isScrolling())
                }
            }

            override fun onDetached() {
                super.onDetached()
                ad?.let(metricsTracker::removeItem)
            }
        }

    }

    /**
     * Takes the AdItem members from the wrapped ad, so equality, hash and text all come from the
     * ad rather than the slide list.
     */
    class AdBannerItem(private val ad: AdItem<BannerAd2>, override val items: List<AdItem<*>>)
        : NestedRecyclerViewBinding.BindingItems(items), AdItem<BannerAd2> by ad, AdTrackable {

        fun hasDisabledItem(): Boolean {
            // True when any slide is a collapsible ad marked sticky; such banners are refused by
            // getItemType.
            return items.any { (it.content as? CollapsibleAd)?.isSticky == true }
        }

        /**
         * Always empty options, whatever the wrapped ad carries.
         */
        override val displayOptions: DisplayOptions
            get() = DisplayOptions.empty()

        override var trackingId: String?
            get() = (ad as? AdTrackable)?.trackingId
            set(value) {
                (ad as? AdTrackable)?.trackingId = value
            }

        override val trackingSource: String?
            get() = (ad as? AdTrackable)?.trackingSource

        override val promoInfo: Promo.Info?
            get() = (ad as? AdTrackable)?.promoInfo

        override fun equals(other: Any?) = ad == other

        override fun hashCode() = ad.hashCode()

        override fun toString() = ad.toString()
    }

    /**
     * Lets the outer class collect state from live holders without depending on the holder class.
     */
    private interface SavedStateProvider {
        fun saveState(): Parcelable?
    }
}
