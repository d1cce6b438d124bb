/*
 * Turns RetailerInfoItem entries into recycler cells that show a retailer image and title, with
 * the image width taken from spanWidth. Each holder loads a bitmap through the push manager's
 * loadBitmap and disposes of the previous load when it rebinds or is detached. Portrait bitmaps
 * are placed with a matrix and other bitmaps are fitted to the view. RetailerInfoItem carries the
 * tag and mosaic item that the controller uses for visibility analytics, works out its row and
 * column in a three-column grid, and bases equality on tag and retailer.
 */
package com.zennolix.android.ui.retailers.bindings

import android.graphics.Matrix
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.Dimension
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.catalog.location.RetailerCatalogItem
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.image.loadBitmap
import app.image.dpToPxRes
import app.image.getAppComponent
import app.image.getDynamicUrl
import app.image.resizeIfNeeded
import app.image.setPaddingAll
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import io.reactivex.disposables.Disposable
import kotlin.math.max
import app.retailers.MosaicBlockItem
import app.analytics.blocks.BlockAppearAction
import app.analytics.blocks.BlockItemAppearAction
import app.analytics.blocks.BlockItemViewAction
import app.analytics.blocks.BlockViewAction
import app.analytics.blocks.RetailerInfoVisibilityAction

class RetailerInfoItemBinding(
    @Dimension(unit = Dimension.PX)
    private val spanWidth: Int,
    private val onRetailerInfoClicked: (item: RetailerInfoItem) -> Unit
) : ItemAdapterFactory {

    /**
     * The view type is the item's hashCode, so items with equal tag and retailer share a type, and
     * anything that is not a RetailerInfoItem gives null.
     */
    override fun getItemType(item: Any) = (item as? RetailerInfoItem)?.hashCode()

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<RetailerInfoItem> {
        return object : BaseViewHolder<RetailerInfoItem>(parent, R.layout.retailer_info_item) {
            private val viewBinding = com.zennolix.android.databinding.RetailerInfoItemBinding.bind(containerView)
            private var disposable: Disposable? = null
            private val matrix = Matrix()
            private val imageRetailerWidth = spanWidth
            /**
             * The height keeps a 156:101 ratio to the width, so a spanWidth of 303 gives 468.
             */
            private val imageRetailerHeight = (imageRetailerWidth * 156.0 / 101.0).toInt()

            init {
                setOnClickListener(containerView) { onRetailerInfoClicked(it) }
                viewBinding.imageRetailer.updateLayoutParams { width = spanWidth }
                // Clips the image to the view's outline.
                viewBinding.imageRetailer.clipToOutline = true
            }

            override fun onViewDetached() {
                super.onViewDetached()
                // Cancels any pending load so that a detached holder receives no bitmap.
                disposable?.dispose()
                disposable = null
            }

            override fun bind(item: RetailerInfoItem) {
                super.bind(item)
                val retailerInfo = item.retailerInfo
                val retailer = retailerInfo.retailer

                val coverUrl = retailerInfo.catalogCoverUrl
                // When the cover is null or empty, the retailer logo loads instead, with no crop
                // or resize and with 8dp padding.
                val placeholderImage = coverUrl.isNullOrEmpty()
                val url = coverUrl?.takeIf { it.isNotEmpty() } ?: retailer.logoUrl
                // Cancels the earlier request before starting a new one, so a slow load for a
                // previous item cannot overwrite this item's image.
                disposable?.dispose()
                disposable = ctx.getAppComponent().pushManager.get().loadBitmap(getDynamicUrl(url)) {
                    if (!placeholderImage) {
                        centerCrop()
                        resizeIfNeeded(imageRetailerWidth, imageRetailerHeight)
                    }
                }
                    .doOnSubscribe { viewBinding.imageRetailer.setImageResource(R.drawable.retailer_placeholder) }
                    .subscribe({
                        val paddingAll = if (placeholderImage) res.dpToPxRes(8) else 0
                        viewBinding.imageRetailer.setPaddingAll(paddingAll)
                        // The placeholder view is hidden on success and shown only by the error
                        // callback.
                        viewBinding.placeholderImage.isVisible = false
                        // Portrait bitmaps cover the view, centered horizontally and aligned to the top
                        if (it.width < it.height) {
                            matrix.reset()
                            // Example with a 303x468 view: a 400x900 bitmap is big enough and only
                            // shifts by dx = -48.5, while a 200x300 bitmap scales by max(1.515,
                            // 1.56) = 1.56 to 312 wide and shifts by dx = -4.5.
                            if (it.width >= imageRetailerWidth && it.height >= imageRetailerHeight) {
                                val dx = (imageRetailerWidth - it.width) / 2F
                                matrix.setTranslate(dx, 0F)
                            } else {
                                val scaleFactor = max(imageRetailerWidth / it.width.toFloat(), imageRetailerHeight / it.height.toFloat())
                                val dx = (imageRetailerWidth - it.width * scaleFactor) / 2F
                                matrix.setScale(scaleFactor, scaleFactor)
                                matrix.postTranslate(dx, 0F)
                            }
                            viewBinding.imageRetailer.scaleType = ImageView.ScaleType.MATRIX
                            viewBinding.imageRetailer.imageMatrix = matrix
                        } else {
                            // Landscape and square bitmaps are fitted inside the view.
                            viewBinding.imageRetailer.scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                        viewBinding.imageRetailer.setImageBitmap(it)
                    }, {
                        viewBinding.placeholderImage.isVisible = true
                    })
                // The title is set straight away, whatever happens with the image load.
                viewBinding.textRetailerName.text = retailer.title
            }
        }
    }

    class RetailerInfoItem(
        val tag: String,
        val mosaicItem: MosaicBlockItem,
        private val itemIndex: Int,
        val retailerInfo: RetailerCatalogItem
    ) : MetricsTrackable {

        /**
         * The row and column are 1-based in a three-column grid, so an itemIndex of 7 gives row 3
         * and column 2.
         */
        val row
            get() = itemIndex / 3 + 1

        val column
            get() = itemIndex % 3 + 1

        /**
         * Every item returns the same shared config: at least 50% visible area, plus two actions
         * pairing the block and item view and appear events.
         */
        override val trackingTraits get() = layoutConfig

        /**
         * Equality ignores mosaicItem and itemIndex, and hashCode uses the same two fields, so
         * equal items hash alike.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other is RetailerInfoItem -> {
                    tag == other.tag &&
                        retailerInfo.retailer == other.retailerInfo.retailer
                }
                else -> false
            }
        }

        override fun hashCode(): Int {
            var result = tag.hashCode()
            result = 31 * result + retailerInfo.retailer.hashCode()
            return result
        }

        private companion object {
            @Deprecated("")
            private val layoutConfig = MetricsTrackingTraits.default.copy(
                minVisibleAreaPercentage = 50,
                visibilityActions = listOf(
                    RetailerInfoVisibilityAction(BlockViewAction(), BlockItemViewAction()),
                    RetailerInfoVisibilityAction(BlockAppearAction(), BlockItemAppearAction())
                )
            )
        }
    }
}
