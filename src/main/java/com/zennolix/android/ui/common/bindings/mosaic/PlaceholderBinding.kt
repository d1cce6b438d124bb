/*
 * Shows an animated placeholder for every BlockItem, since getItemType matches any BlockItem. At
 * creation, each PlaceholderView receives the shared controller. bind picks placeholder params,
 * applies margins measured by the item, and then lets the params adjust the layout params. The
 * animation starts on attach and stops on detach or recycle.
 */
package com.zennolix.android.ui.common.bindings.mosaic

import android.view.ViewGroup
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R
import app.image.getDimenPixels
import app.mosaic.BlockItem

class PlaceholderBinding(
    private val controller: PlaceholderController,
    private val offsetsProvider: HomeItemOffsets,
) : ItemAdapterFactory {

    override fun getItemType(item: Any): Int? =
        (item as? BlockItem)?.hashCode()

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
        PlaceholderView(parent.context)
            .apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The shared controller is set on the view before the holder wraps it.
                setPlaceholderController(controller)
            }.let { v ->
                PlaceholderHolder(offsetsProvider, v)
            }

    private class PlaceholderHolder(
        private val offsetsProvider: HomeItemOffsets,
        private val placeholderView: PlaceholderView,
    ) : BaseViewHolder<BlockItem>(placeholderView) {

        /**
         * Each holder keeps its own cached params, so holders never share a cached instance.
         */
        private var cachedParams: PlaceholderParams? = null

        override fun bind(item: BlockItem) {
            // measureOffsets receives the provider, this holder and the shared tempRect, and its
            // result becomes the four margins.
            paramsFor(item).also { params ->
                placeholderView.setPlaceholderParams(params)
                (placeholderView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                    item.measureOffsets(offsetsProvider, this, offsetsProvider.tempRect).let { r ->
                        lp.leftMargin = r.left
                        lp.topMargin = r.top
                        lp.rightMargin = r.right
                        lp.bottomMargin = r.bottom
                    }
                    // applyLayoutParams returns the params that are finally set on the view, after
                    // the margins are applied.
                    placeholderView.layoutParams = params.applyLayoutParams(lp)
                }
            }
        }

        // Reuses the cached single-rect params while the height stays the same
        private fun paramsFor(item: BlockItem): PlaceholderParams =
            item.createBinding(res) ?: item.getBinding(res).let { binding ->
                val h = binding?.getLayoutHeight() ?: 0
                val old = cachedParams
                if (old == null || old.getLayoutHeight() != h) {
                    PlaceholderParams.SingleRectParams(
                        radius = res.getDimenPixels(R.dimen.islandsBlockCornerRadius),
                        height = h
                    ).also {
                        cachedParams = it
                    }
                } else {
                    old
                }
            }

        override fun onViewAttached() {
            super.onViewAttached()
            // The placeholder animation runs only while the view is attached.
            placeholderView.start()
        }

        override fun onViewDetached() {
            super.onViewDetached()
            // Detaching stops the animation that onViewAttached started.
            placeholderView.stop()
        }

        override fun onViewRecycled() {
            super.onViewRecycled()
            // Recycling stops the animation as well, so a recycled holder is stopped whether or
            // not a detach came first.
            placeholderView.stop()
        }
    }
}
