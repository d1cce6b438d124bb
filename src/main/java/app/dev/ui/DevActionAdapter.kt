/*
 * Supplies dev-menu rows for TitledActionItem entries from an inflated layout. The item's hash
 * code serves as its view type, and other items get null. The title is a function of the
 * DevContext, evaluated on each bind. A tap runs the item's action, if any, with the same context.
 */
package app.dev.ui

import android.view.ViewGroup
import com.zennolix.android.databinding.DevActionItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.dev.bindings.BaseDevItemViewHolder
import app.devmenu.DevContext
import app.devmenu.TitledActionItem
import app.image.inflater

internal class DevActionAdapter(private val devContext: DevContext) : ItemAdapterFactory {

    override fun getItemType(item: Any) = if (item is TitledActionItem) item.hashCode() else null

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return ActionViewHolder(
            DevActionItemBinding.inflate(parent.inflater(), parent, false)
        )
    }

    inner class ActionViewHolder(
        private val binding: DevActionItemBinding
    ) : BaseDevItemViewHolder<TitledActionItem>(binding.root) {
        init {
            // The row is not rebound after the action, so a changed title shows only on the next
            // bind.
            setOnClickListener(binding.root) { it.action?.invoke(devContext) }
        }

        override fun bind(item: TitledActionItem) {
            super.bind(item)
            binding.titleText.setText(item.title.invoke(devContext))
        }
    }
}
