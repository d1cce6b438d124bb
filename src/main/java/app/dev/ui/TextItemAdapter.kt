/*
 * Supplies label-and-value rows for LabelledItem entries, where both texts are computed from the
 * DevContext on each bind. The item's hash code is its view type, and other items get null. A tap
 * can run the item's action and then redraw the row.
 */
package app.dev.ui

import android.view.ViewGroup
import com.zennolix.android.databinding.DevTextItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.dev.bindings.BaseDevItemViewHolder
import app.devmenu.DevContext
import app.devmenu.LabelledItem
import app.image.inflater

internal class TextItemAdapter(private val devContext: DevContext) :
    ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return TextViewHolder(DevTextItemBinding.inflate(parent.inflater(), parent, false))
    }

    override fun getItemType(item: Any) = if (item is LabelledItem) item.hashCode() else null

    inner class TextViewHolder(
        private val binding: DevTextItemBinding
    ) : BaseDevItemViewHolder<LabelledItem>(binding.root) {
        init {
            setOnClickListener(binding.root) { item ->
                item.action?.let { action ->
                    action.invoke(devContext)
                    // Rebinding right after the action lets the label and hint show any state the
                    // action changed. With no action, nothing runs and no rebind happens.
                    bind(item)
                }
            }
        }

        override fun bind(item: LabelledItem) {
            super.bind(item)
            binding.titleText.setText(item.label?.invoke(devContext))
            binding.valueText.setText(item.hint?.invoke(devContext))
        }
    }
}
