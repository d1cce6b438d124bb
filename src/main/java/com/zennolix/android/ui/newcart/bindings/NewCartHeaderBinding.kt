/*
 * Builds the header row of a timed cart group, which shows a retailer icon, the group title and,
 * when editing is on, a menu button that reports the title and group to a callback. The icon is
 * loaded at a fixed dimension size and passed through a circle transformation, and it is hidden
 * when there is no URL. Items always sit at the HEADER position, so the base holder gives them the
 * background from getHeaderDrawable.
 */
package com.zennolix.android.ui.newcart.bindings

import android.view.ViewGroup
import app.cart.groups.TimedCartGroup
import app.cart.list.CartTextFormatter
import app.cart.list.NewCartItemLayout
import app.cart.list.NewCartItemPosition
import app.image.getAppComponent
import app.image.loadSized
import ui.common.setVisible
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.metrics2.NetworkConfigs
import app.recycler.DiffItem
import app.transform.CircleTransformation
import com.zennolix.android.databinding.NewCartHeaderItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R

class NewCartHeaderBinding(
    private val isEditEnabled: Boolean = true,
    private val onMenuClick: (title: String, group: TimedCartGroup) -> Unit = { _, _ -> }
) : ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return object : BaseGroupTypeViewHolder<Item>(
            parent, R.layout.new_cart_header_item
        ) {
            private val viewBinding = NewCartHeaderItemBinding.bind(containerView)

            init {
                // This setup runs once per holder. With editing off, no listener is attached and
                // the menu button is hidden. With editing on, the handler receives an item and
                // passes its title and itemData to onMenuClick.
                if (isEditEnabled) {
                    setOnClickListener(viewBinding.buttonMenu) { onMenuClick(it.title, it.itemData) }
                }
                viewBinding.buttonMenu.setVisible(isEditEnabled)
            }

            private fun bindIcon(item: Item) {
                val iconUrl = item.iconUrl
                // A null or empty URL hides the image and returns before any load, so the image
                // view keeps its old content but stays hidden.
                viewBinding.imageRetailer.setVisible(!(iconUrl.isNullOrEmpty()))

                if (iconUrl.isNullOrEmpty()) return
                with(viewBinding) {
                    // The same dimension resource is passed for both width and height, and the
                    // loaded image then goes through CircleTransformation(0) before it is set on
                    // imageRetailer.
                    ctx.getAppComponent().pushManager.get()
                        .loadSized(
                            iconUrl,
                            R.dimen.retailerNormalPicSize,
                            R.dimen.retailerNormalPicSize
                        )
                        .transform(CircleTransformation(0))
                        .into(imageRetailer)
                }
            }

            override fun bind(item: Item) {
                super.bind(item)
                bindIcon(item)
                viewBinding.textTitle.text = item.title
                // The title colour follows the negated checked flag, in the same way as the texts
                // of the discount row.
                CartTextFormatter.setPriceTextColor(!item.isChecked, viewBinding.textTitle)
            }
        }
    }

    override fun getItemType(item: Any): Int? {
        return (item as? Item)?.hashCode()
    }

    data class Item(
        val iconUrl: String?,
        val title: String,
        private val group: TimedCartGroup,
        val isChecked: Boolean,
        private val positionInGroup: Int,
        private val groupPosition: Int
    ) : NewCartItemLayout, DiffItem<Item>, MetricsTrackable {

        override val itemData: TimedCartGroup get() = group
        override val topOffset: Int get() = positionInGroup
        override val bottomOffset: Int get() = groupPosition

        override val position: NewCartItemPosition
            get() = NewCartItemPosition.HEADER

        override val trackingTraits: MetricsTrackingTraits
            get() = NetworkConfigs.retryConfig

        /**
         * Only iconUrl, title and isChecked are compared. A change in group does not count as
         * different content here.
         */
        override fun hasSameContent(oldItem: Item): Boolean =
            iconUrl == oldItem.iconUrl && title == oldItem.title && isChecked == oldItem.isChecked

        // A header stands for its group, which its title names; a changed header rebinds in full.
        override fun isSameItem(oldItem: Item): Boolean = title == oldItem.title

        override fun getChangePayload(oldItem: Item): Any? = null
    }
}
