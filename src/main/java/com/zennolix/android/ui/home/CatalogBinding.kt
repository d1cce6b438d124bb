/*
 * Builds and binds the retailer catalog cards shown in a home mosaic list. The factory maps each
 * CatalogItem to a view type and creates holders for it. Each holder loads a cover or logo image
 * with Picasso, picks a subtitle, aligns the favorite icon and applies corner radii to the image
 * outline and background drawables. The holder remembers the radius it last applied, so drawables
 * are only reworked when a bound item asks for a different radius. Clicks go to the injected
 * callback with the item's position and parent block.
 */
package com.zennolix.android.ui.home

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.analytics.blocks.BlockItemAppearAction
import app.analytics.blocks.BlockItemViewAction
import app.catalog.location.RetailerCatalogItem
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.image.pxToDp
import app.image.getAppComponent
import app.image.getDynamicUrl
import app.image.loadUrl
import app.image.setTestIdFromSlug
import ui.common.setVisible
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import app.tracking.PositionedMosaicItem
import app.util.TextFormatter
import com.zennolix.android.databinding.HomeCatalogNewPostersBinding
import com.zennolix.android.model.uuidToString
import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.home.allshops.AllShopsItem
import com.zennolix.android.ui.mosaic.dev.tag.ItemDevTagBinder
import com.lessy.android.R
import com.squareup.picasso.Callback

class CatalogBinding(
    private val offsetsProvider: HomeItemOffsets,
    private val placeholderErrorDrawableProvider: PlaceholderDrawableFactory,
    private val onItemClick: (PositionedMosaicItem<CatalogItem>) -> Unit
) : ItemAdapterFactory {

    /**
     * Card data for one retailer. equals and hashCode are written by hand, so the generated
     * data-class versions do not apply to them.
     */
    data class CatalogItem(
        val retailerInfo: RetailerCatalogItem,
        val coverUrl: String?,
        val distance: Double?,
        val isEmptyCatalog: Boolean,
        val isDistanceReal: Boolean,
        val hasBadge: Boolean,
        val isFavorite: Boolean,
        val promoLabel: String?,
        val isOnline: Boolean,
        val offersCount: Int,
        val groupName: String?,
        val retailerNum: Int?,
        val retailerTab: String?,
        val clickTag: Any?,
        val isFromMarket: Boolean
    ) : MetricsTrackable, AllShopsItem {

        /**
         * Declared in the body, so it is not a constructor property, yet equals and hashCode use
         * it. Changing it after the item reaches the adapter changes the item's view type.
         */
        var uniqueKey: String = ""
        /**
         * Stays at -1 until the owner assigns a position. It is exposed through position.
         */
        var adapterPosition: Int = -1
        override val tag: String get() = uniqueKey
        override val position: Int get() = adapterPosition
        var selectedTab: String? = null
        var mosaicParams: MosaicAllShopsV2Params? = null

        override val trackingTraits: MetricsTrackingTraits
            get() = defaultPlaceholderSettings

        /**
         * Compares only these nine values. Two items that differ only in promoLabel, groupName,
         * isEmptyCatalog, retailerNum or the mutable tab and params fields compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CatalogItem) return false
            return isFromMarket == other.isFromMarket &&
                isFavorite == other.isFavorite &&
                retailerInfo.retailer == other.retailerInfo.retailer &&
                distance == other.distance &&
                coverUrl == other.coverUrl &&
                hasBadge == other.hasBadge &&
                uniqueKey == other.uniqueKey &&
                offersCount == other.offersCount &&
                isOnline == other.isOnline
        }

        /**
         * Built only from fields that equals also checks, so equal items always get equal hashes.
         * For example, a retailer hash of 1 and a key hash of 2 give 31 + 2 = 33.
         */
        override fun hashCode(): Int = retailerInfo.retailer.hashCode() * 31 + uniqueKey.hashCode()

        private companion object {

            // A single traits object shared by every CatalogItem: the default traits with a 50
            // percent minimum visible area, firing both appear and view actions.
            @Deprecated("")
            private val defaultPlaceholderSettings = MetricsTrackingTraits.default.copy(
                minVisibleAreaPercentage = 50,
                visibilityActions = listOf(
                    BlockItemAppearAction(),
                    BlockItemViewAction()
                )
            )
        }
    }

    /**
     * Each distinct retailer and uniqueKey pair gets its own view type, because the hash is used
     * as the type. Objects that aren't a CatalogItem return null and are left to other factories.
     */
    override fun getItemType(item: Any): Int? = (item as? CatalogItem)?.hashCode()

    /**
     * Every holder inflates the same layout. The per-item view types from getItemType all end up
     * with identical holders.
     */
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<CatalogItem> =
        object : BaseViewHolder<CatalogItem>(parent, R.layout.home_catalog_new_posters), ItemDevTagBinder<CatalogItem> {

            val viewBinding: HomeCatalogNewPostersBinding = HomeCatalogNewPostersBinding.bind(itemView)
            // The dimension resource is read in pixels and converted to dp, because the configure
            // helpers take dp and convert back.
            private val backgroundDefaultRadiusDp = res.pxToDp(res.getDimenPixels(R.dimen.catalogBlockItemCornerRadius))
            // The radius last applied to the outline and backgrounds. It starts at the default
            // because init has already configured the outline with it.
            private var backgroundRadiusDp: Int = backgroundDefaultRadiusDp

            init {
                setOnClickListener(viewBinding.viewHomeCatalogSelector) {
                    // If the parent is not a BlockHolder, the click is dropped without calling
                    // onItemClick.
                    onItemClick(PositionedMosaicItem(it, viewablePosition, getItemParent() as? BlockHolder ?: return@setOnClickListener, getItemParentPosition()))
                }
                // Only the outline is set here. The background drawables keep the layout's own
                // radii until a bind brings a radius different from the default.
                configureCatalogOutline(backgroundRadiusDp)
                // The placeholder is a 112 by 156 dp rectangle with the current corner radius,
                // converted to pixels.
                val drawable = placeholderErrorDrawableProvider.getRectangleDrawable(
                    res.dpToPxRes(112), res.dpToPxRes(156), res.dpToPxRes(backgroundRadiusDp))
                viewBinding.imagePlaceholder.setImageDrawable(drawable)

                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                    offsetsProvider.getTinyOffsets(offsetsProvider.tempRect).let {
                        lp.leftMargin = it.left
                        lp.topMargin = it.top
                        lp.rightMargin = it.right
                        lp.bottomMargin = it.bottom
                    }
                    itemView.layoutParams = lp
                }
            }

            private fun configureCatalogBackground(radiusDp: Int) {
                viewBinding.constraintLayout.run {
                    // Every GradientDrawable in the container background gets the same uniform
                    // radius.
                    background.configureDrawable {
                        it.cornerRadius = this.dpToPxRes(radiusDp).toFloat()
                    }
                }
            }

            private fun configureCatalogOutline(radiusDp: Int) {
                val radius = res.dpToPxRes(radiusDp).toFloat()
                viewBinding.imageHomeCatalogPic.run {
                    // Rounded outline whose height is reduced by twice the radius
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            // The bottom is cut short by twice the radius and clamped at zero. For
                            // example, a 200 px tall view with a 16 px radius clips to a 168 px
                            // tall rounded rect, and a 20 px view clips to height 0.
                            outline.setRoundRect(0, 0, view.width, (view.height - (radius * 2).toInt()).coerceAtLeast(0), radius)
                        }
                    }
                    // Without clipping, the outline would only shape the shadow, not the drawn
                    // image.
                    clipToOutline = true
                }
            }

            private fun configureCatalogTextBackground(radiusDp: Int) {
                val r = viewBinding.containerCatalogInfo.dpToPxRes(radiusDp).toFloat()
                viewBinding.containerCatalogInfo.run {
                    background.configureDrawable {
                        // The eight values are x/y pairs for top-left, top-right, bottom-right and
                        // bottom-left, so only the bottom corners are rounded.
                        it.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r)
                    }
                }
            }

            // A LayerDrawable has the action applied to each layer. Any other drawable is handled
            // directly.
            private inline fun Drawable.configureDrawable(onDrawable: (GradientDrawable) -> Unit) {
                when (this) {
                    is LayerDrawable -> {
                        for (i in 0 until numberOfLayers) {
                            getDrawable(i).configureDrawableUnroll(onDrawable)
                        }
                    }
                    else -> configureDrawableUnroll(onDrawable)
                }
            }

            // Unwraps one InsetDrawable level. Anything that is not a GradientDrawable at that
            // point makes the cast throw ClassCastException.
            private inline fun Drawable.configureDrawableUnroll(onDrawable: (GradientDrawable) -> Unit) {
                onDrawable(
                    when (this) {
                        is InsetDrawable -> drawable as GradientDrawable
                        else -> this as GradientDrawable
                    }
                )
            }

            private fun updateImage(item: CatalogItem) {
                val imgUrl = item.coverUrl
                // The placeholder is hidden before loading, and the callback shows it again only
                // if the load fails.
                viewBinding.imagePlaceholder.setVisible(false)
                viewBinding.imageRetailerLogo.setVisible(imgUrl == null)
                viewBinding.imageHomeCatalogPic.setVisible(imgUrl != null)
                // Alpha is on a 0 to 255 scale, so an empty catalog shows the cover at about 30
                // percent opacity.
                viewBinding.imageHomeCatalogPic.imageAlpha = when (item.isEmptyCatalog) {
                    true -> 77
                    false -> 255
                }
                val picasso = ctx.getAppComponent().pushManager.get()
                if (imgUrl != null) {
                    // A cover URL wins over the logo. Only the cover is fitted and center-cropped,
                    // and both branches share one callback.
                    picasso.loadUrl(getDynamicUrl(imgUrl))
                        .placeholder(R.drawable.placeholder_image_common)
                        .fit()
                        .centerCrop(48)
                        .into(viewBinding.imageHomeCatalogPic, imagePlaceholderCallback)
                } else {
                    val logoUrl = item.retailerInfo.retailer.logoUrl
                    picasso.loadUrl(getDynamicUrl(logoUrl))
                        .placeholder(R.drawable.placeholder_image_common)
                        .into(viewBinding.imageRetailerLogo, imagePlaceholderCallback)
                }
            }

            // A single callback serves both image views. It only toggles the placeholder, leaving
            // the image views as updateImage set them.
            private val imagePlaceholderCallback = object : Callback {

                override fun onSuccess() {
                    viewBinding.imagePlaceholder.setVisible(false)
                }

                override fun onError(e: Exception?) {
                    viewBinding.imagePlaceholder.setVisible(true)
                }
            }

            private fun updateInfo(item: CatalogItem) {
                viewBinding.textHomeCatalogRetailer.text = item.retailerInfo.retailer.title

                // A promo label takes precedence over everything else. Otherwise the first true
                // flag decides. If isDistanceReal is true but distance is null, the subtitle is
                // null and the offer count is not used. With no label, flags all false and 3
                // offers, the plural string gets 3.
                val subtitle = item.promoLabel ?: when {
                    item.isEmptyCatalog -> res.getString(R.string.mosaicCatalogEmptySubtitle)
                    item.isOnline -> res.getString(R.string.mosaicCatalogOnlineSubtitle)
                    item.isDistanceReal -> item.distance?.let { TextFormatter.formatDistance(res, it) }
                    item.offersCount > 0 -> res.getQuantityString(R.plurals.mosaicCatalogOffersCountSubtitle, item.offersCount, item.offersCount)
                    else -> null
                }
                // The text is set even when null, so a recycled view never keeps the previous
                // subtitle.
                viewBinding.textHomeCatalogSubtitle.run {
                    text = subtitle
                    setVisible(subtitle != null)
                }

                viewBinding.favoriteIcon.run {
                    setVisible(item.isFavorite)
                    // The container's current constraints are cloned, then only the favorite icon
                    // is rewired. Its top and bottom are pinned to the last visible text line,
                    // with a 2 dp top margin, and applyTo commits the change.
                    ConstraintSet().run {
                        clone(viewBinding.containerCatalogInfo)
                        val lp = layoutParams as ConstraintLayout.LayoutParams
                        val topId = if (subtitle != null) {
                            R.id.textHomeCatalogSubtitle
                        } else {
                            R.id.textHomeCatalogRetailer
                        }
                        connect(viewBinding.favoriteIcon.id, ConstraintSet.TOP, topId, ConstraintSet.TOP, viewBinding.favoriteIcon.dpToPxRes(2))
                        connect(viewBinding.favoriteIcon.id, ConstraintSet.BOTTOM, topId, ConstraintSet.BOTTOM)
                        layoutParams = lp
                        applyTo(viewBinding.containerCatalogInfo)
                    }
                }
            }

            // Styling from mosaicParams runs after updateInfo, so it acts on text that has already
            // been set. Items without params fall back to the default radius.
            override fun bind(item: CatalogItem) {
                updateImage(item)
                updateInfo(item)
                viewBinding.catalogBadge.setVisible(item.hasBadge)
                viewBinding.imageIsMarket.setVisible(item.isFromMarket)

                var currentRadius = backgroundDefaultRadiusDp
                item.mosaicParams?.let {
                    MosaicStyler.bindRetailerName(viewBinding.textHomeCatalogRetailer, it)
                    MosaicStyler.bindDistance(viewBinding.textHomeCatalogSubtitle, it)
                    currentRadius = it.radius
                }
                // Drawables are reworked only on a change. For example, a radius of 8 from params
                // against a stored 12 updates all three and stores 8, and a later bind without
                // params restores the default the same way.
                if (backgroundRadiusDp != currentRadius) {
                    backgroundRadiusDp = currentRadius
                    configureCatalogOutline(currentRadius)
                    configureCatalogBackground(currentRadius)
                    configureCatalogTextBackground(currentRadius)
                }
            }

            override fun setItemDevTag(item: CatalogItem, parentElement: BaseBlock) {
                // The test id joins the parent block id, a fixed middle segment, the retailer id
                // as a string, and a root suffix.
                viewBinding.viewHomeCatalogSelector.setTestIdFromSlug("${parentElement.id}:retailerCatalog:${item.retailerInfo.retailer.id.uuidToString()}:root")
            }
        }
}
