/*
 * Builds list cells for compilations shown as buttons inside a block. CompilationItem carries a
 * compilation, optional sub-compilations and optional button styling, and the factory turns it
 * into a view holder. When button styling is present, it overrides the compilation's title and
 * icon URL and supplies the title and background colours. Without it, the holder uses the
 * compilation's own fields and resource colours. The holder loads the icon asynchronously and
 * keeps its subscription so that a rebind or recycle can cancel it. Clicks report the item, its
 * position and its parent block through onItemClick.
 */
package com.zennolix.android.ui.home

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.annotation.ColorInt
import app.analytics.blocks.BlockItemAppearAction
import app.analytics.blocks.BlockItemViewAction
import app.analytics.blocks.ButtonAppearAction
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.image.dpToPxRes
import app.image.getAppComponent
import app.image.getDynamicUrl
import app.image.getResourceColor
import app.image.loadBitmap
import ui.common.setVisible
import app.mosaic.BlockHolder
import app.tracking.PositionedMosaicItem
import com.zennolix.android.databinding.CucumberItemBinding
import com.zennolix.android.model.entity.Compilation
import com.zennolix.android.model.mosaic.MosaicSegmentCarouselParams
import com.zennolix.android.ui.common.HexColors
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.lessy.android.R

class CucumberBinding(
    private val offsetsProvider: HomeItemOffsets,
    private val placeholderErrorProvider: PlaceholderDrawableFactory,
    private val onItemClick: (PositionedMosaicItem<CucumberBinding.CompilationItem>) -> Unit
) : ItemAdapterFactory {

    class CompilationButtonParams(
        val deeplink: String,
        val slug: String,
        val iconUrl: String,
        val title: String,
        @ColorInt val backgroundColor: Int,
        @ColorInt val titleColor: Int
    ) {
        companion object {
            /**
             * Returns null unless both colour strings parse, so a half-styled button is never
             * built; deeplink, slug, icon URL and title are copied as they are.
             */
            fun fromParams(params: MosaicSegmentCarouselParams): CompilationButtonParams? {
                val backgroundColor = HexColors.parseHexColor(params.backgroundColor) ?: return null
                val titleColor = HexColors.parseHexColor(params.titleColor) ?: return null

                return CompilationButtonParams(
                    deeplink = params.deeplink,
                    slug = params.slug,
                    iconUrl = params.iconUrl,
                    title = params.title,
                    backgroundColor = backgroundColor,
                    titleColor = titleColor
                )
            }
        }

        /**
         * Two params are equal only when all six fields match; hashCode combines the same six
         * fields with the 31 multiplier, so equal params hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CompilationButtonParams) return false

            if (deeplink != other.deeplink) return false
            if (slug != other.slug) return false
            if (iconUrl != other.iconUrl) return false
            if (title != other.title) return false
            if (backgroundColor != other.backgroundColor) return false
            return titleColor == other.titleColor
        }

        override fun hashCode(): Int {
            var result = deeplink.hashCode()
            result = 31 * result + slug.hashCode()
            result = 31 * result + iconUrl.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + backgroundColor
            result = 31 * result + titleColor
            return result
        }

        override fun toString(): String {
            return "CompilationButtonParams(" +
                    "deeplink=$deeplink, " +
                    "slug=$slug, " +
                    "iconUrl=$iconUrl, " +
                    "title=$title, " +
                    "backgroundColor=$backgroundColor, " +
                    "titleColor=$titleColor)"
        }
    }

    class CompilationItem(
        val compilation: Compilation,
        val subCompilations: List<Compilation>?,
        private val orderNum: Int,
        val buttonParams: CompilationButtonParams? = null
    ) : MetricsTrackable {

        private companion object {
            /**
             * Both trait sets count an item visible once 50 percent of its area shows;
             * trackingTraits picks listOptions when button params exist and gridOptions otherwise.
             */
            private val gridOptions = MetricsTrackingTraits.default
                .copy(
                    minVisibleAreaPercentage = 50,
                    visibilityActions = listOf(BlockItemAppearAction(), BlockItemViewAction())
                )

            private val listOptions = MetricsTrackingTraits.default
                .copy(
                    minVisibleAreaPercentage = 50,
                    visibilityActions = listOf(ButtonAppearAction())
                )
        }

        override val trackingTraits: MetricsTrackingTraits get() =
            if (hasButtonParams()) listOptions else gridOptions

        fun hasButtonParams() = buttonParams != null

        /**
         * Identity rests on compilation alone, so sub-compilations, order number and button params
         * don't affect equality or hash.
         */
        override fun equals(other: Any?): Boolean =
            this === other || other is CompilationItem && compilation == other.compilation

        override fun hashCode(): Int {
            return compilation.hashCode()
        }
    }

    /**
     * Items that aren't a CompilationItem give null; otherwise the type is the hash of the
     * compilation id.
     */
    override fun getItemType(item: Any): Int? = (item as? CompilationItem)?.compilation?.id?.hashCode()

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<CompilationItem> =
        object : BaseViewHolder<CompilationItem>(
            parent,
            R.layout.cucumber_item
        ) {

            private var disposable: io.reactivex.disposables.Disposable? = null
            private val viewBinding = CucumberItemBinding.bind(itemView)

            init {
                // Clicks are dropped unless the parent is a BlockHolder; otherwise the item is
                // reported with its viewable position, that block and the block's position.
                setOnClickListener(itemView) {
                    val parent = getItemParent()
                    if (parent is BlockHolder) {
                        onItemClick(PositionedMosaicItem(it, viewablePosition, parent, getItemParentPosition()))
                    }
                }

                val offsets = offsetsProvider
                val v = itemView
                if (offsets != null) {
                    // Margins are copied from the narrow offsets only when the layout params
                    // support margins, and the params are reassigned so the view picks up the
                    // change.
                    val lp = v.layoutParams as? ViewGroup.MarginLayoutParams
                    if (lp != null) {
                        offsets.getNarrowOffsets(offsets.tempRect).apply {
                            lp.leftMargin = left
                            lp.topMargin = top
                            lp.rightMargin = right
                            lp.bottomMargin = bottom
                        }
                        v.layoutParams = lp
                    }
                }
            }

            override fun onViewRecycled() {
                super.onViewRecycled()
                // Cancels a pending icon load so it can't set a drawable on a holder that is being
                // reused.
                disposable?.dispose()
                disposable = null
            }

            override fun bind(item: CompilationItem) {
                super.bind(item)
                // The previous item's icon load is cancelled before a new one starts, so a late
                // result can't overwrite this item's icon.
                disposable?.dispose()
                setTitle(item)
                setIcon(item)
                setBackground(item)
            }

            private fun setBackground(b: CompilationItem) {
                // The button background colour wins; without button params the cell is white.
                val background = b.buttonParams?.backgroundColor
                    ?: res.getResourceColor(R.color.white)
                (viewBinding.root.background as GradientDrawable).setColor(background)
            }

            private fun setIcon(b: CompilationItem) {
                // The icon URL comes from button params when present, otherwise from the
                // compilation; the loaded bitmap is wrapped as a drawable and made visible, and
                // the subscription is stored so it can be cancelled.
                val disposable = ctx.getAppComponent().pushManager.get()
                    .loadBitmap(
                        getDynamicUrl(b.buttonParams?.iconUrl
                            ?: b.compilation.iconUrl)
                    ) {
                        placeholder(R.drawable.placeholder_cucumber)
                        error(
                            placeholderErrorProvider
                                .getRectangleDrawable(
                                    res.dpToPxRes(20),
                                    res.dpToPxRes(20),
                                    res.dpToPxRes(4)
                                )
                        )
                    }
                    .map { bmp -> BitmapDrawable(res, bmp) }
                    .subscribe { drawable ->
                        viewBinding.iconCucumber.setImageDrawable(drawable)
                        viewBinding.iconCucumber.setVisible(true)
                    }
                this.disposable = disposable
            }

            private fun setTitle(b: CompilationItem) {
                // Title text and colour each fall back separately, to the compilation title and to
                // the primary light-background text colour.
                viewBinding.textCucumber.text = b.buttonParams?.title ?: b.compilation.title
                viewBinding.textCucumber.setTextColor(
                    b.buttonParams?.titleColor
                        ?: res.getResourceColor(R.color.textLightBgPrimary)
                )
            }
        }
}
