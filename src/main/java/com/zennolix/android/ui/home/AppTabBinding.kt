/*
 * Builds list cells for app tabs. TabItem wraps a tab with its cell width and position, and the
 * adapter factory maps each TabItem to a view type and a view holder. The holder sets the cell
 * width, paints a placeholder in the tab's background colour, loads the icon when its URL isn't
 * blank, and shows the title. Clicks hand the bound TabItem back to the onItemClick callback.
 */
package com.zennolix.android.ui.home

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import app.analytics.blocks.AppTabVisibilityAction
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.image.getAppComponent
import app.image.getDimenPixels
import app.image.getDynamicUrl
import app.image.loadUrl
import app.image.resizeIfNeeded
import app.picasso.CacheAffinitySource
import com.zennolix.android.databinding.AppTabItemBinding
import com.zennolix.android.dto.AppBar
import com.zennolix.android.ui.common.HexColors
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R

class AppTabBinding(private val onItemClick: (AppTabBinding.TabItem) -> Unit) :
    ItemAdapterFactory {

    /**
     * Equality and hash depend only on tab, so items whose width or position differ still compare
     * equal.
     */
    class TabItem(
        val tab: AppBar.Tab,
        val width: Int,
        val position: Int
    ) : MetricsTrackable {

        private companion object {

            /**
             * Adds AppTabVisibilityAction to the default tracking traits; one instance is shared
             * by every TabItem.
             */
            private val defaultOptions = MetricsTrackingTraits.default
                .copy(visibilityActions = listOf(AppTabVisibilityAction()))
        }

        override val trackingTraits: MetricsTrackingTraits get() = defaultOptions

        override fun equals(other: Any?): Boolean =
            other === this || other is TabItem && other.tab == tab

        override fun hashCode(): Int = tab.hashCode()
    }

    /**
     * Items that aren't a TabItem give null; for a TabItem the type is the tab's hash, so equal
     * tabs share a type.
     */
    override fun getItemType(item: Any): Int? = (item as? TabItem)?.tab?.hashCode()

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<TabItem> = object : BaseViewHolder<TabItem>(
        parent,
        R.layout.app_tab_item
    ) {

        private val viewBinding = AppTabItemBinding.bind(itemView)
        private val height =
            res.getDimenPixels(R.dimen.tabsHeight)

        init {
            setOnClickListener(containerView) { onItemClick(it) }
            viewBinding.imageApp.clipToOutline = true
        }

        override fun bind(item: TabItem) {
            super.bind(item)
            containerView.apply {
                updateLayoutParams { width = item.width }
            }
            // Tinted placeholder; null when the tab colour can't be parsed
            val placeholder = (ContextCompat.getDrawable(
                ctx,
                R.drawable.app_tab_placeholder
            )?.mutate() as? GradientDrawable)
                ?.let { drawable ->
                    HexColors.parseHexColor(item.tab.background.color)?.let {
                        drawable.setColor(it)
                        drawable
                    }
                }
            // Falls back to the untinted placeholder when the colour doesn't parse or the drawable
            // isn't a GradientDrawable.
            viewBinding.imageApp.background =
                placeholder ?: ctx.getDrawable(R.drawable.app_tab_placeholder)
            // Example: width 80 and a tabsHeight of 96 request a 96 by 96 icon, the larger of the
            // two sides.
            val imageSize = maxOf(item.width, height)
            if (!item.tab.iconUrl.isBlank()) {
                val cacheOptions = CacheAffinitySource.CalibratorAffinitySource.toCacheOptions()
                ctx.getAppComponent().pushManager.get()
                    .loadUrl(getDynamicUrl(item.tab.iconUrl), cacheOptions)
                    .resizeIfNeeded(imageSize, imageSize)
                    .centerInside()
                    .into(viewBinding.imageApp)
            }
            viewBinding.textApp.text = item.tab.title
        }
    }
}
