/*
 * Supplies an adapter factory for a disclaimer row that shows a title and a description from
 * string resources and styles the description with a style resource. The holder sets all three
 * resource ids from the Item on every bind. The Item also carries fixed tracking traits.
 */
package com.zennolix.android.ui.newcart.bindings

import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import app.image.applyTextStyle
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.metrics2.NetworkConfigs
import com.zennolix.android.databinding.NewCartDisclaimerItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R

class NewCartDisclaimerBinding : ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<Item> {
        return object : BaseViewHolder<Item>(
            parent, R.layout.new_cart_disclaimer_item
        ) {

            private val viewBinding = NewCartDisclaimerItemBinding.bind(itemView)

            override fun bind(item: Item) {
                super.bind(item)
                with(viewBinding) {
                    textDisclaimerTitle.setText(item.titleId)
                    textDisclaimerDesc.setText(item.descriptionId)
                    textDisclaimerDesc.applyTextStyle(item.descriptionStyle)
                }
            }
        }
    }

    override fun getItemType(item: Any): Int? {
        // The view type is the Item's data-class hash, so items with equal resource ids share one
        // type, and any value that is not an Item gives null.
        return (item as? Item)?.hashCode()
    }

    /**
     * Every field has a default, so Item() gives the standard disclaimer title, text and style.
     */
    data class Item(
        @StringRes val titleId: Int = R.string.disclaimerTitle,
        @StringRes val descriptionId: Int = R.string.disclaimerDesc,
        @StyleRes val descriptionStyle: Int = R.style.Text11_LightBgSecondary
    ) : MetricsTrackable {
        override val trackingTraits: MetricsTrackingTraits
            get() = NetworkConfigs.plainConfig
    }
}
