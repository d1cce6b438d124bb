/*
 * Supplies switch rows for CheckableMenuItem entries, reading the title, checked state and
 * optional enabled state from functions of the DevContext on each bind. A tap on the switch or
 * anywhere on the row runs the item's action and then rebinds, so the switch shows the checked
 * state the action produced. The item's hash code is its view type, and other items get null.
 */
package app.dev.ui

import android.view.ViewGroup
import com.zennolix.android.databinding.DevToggleItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.dev.bindings.BaseDevItemViewHolder
import app.devmenu.CheckableMenuItem
import app.devmenu.DevContext
import app.image.inflater

internal class ToggleAdapter(private val devContext: DevContext) : ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return ToggleViewHolder(DevToggleItemBinding.inflate(parent.inflater(), parent, false))
    }

    override fun getItemType(item: Any) = if (item is CheckableMenuItem) item.hashCode() else null

    inner class ToggleViewHolder(
        private val binding: DevToggleItemBinding
    ) : BaseDevItemViewHolder<CheckableMenuItem>(binding.root) {
        init {
            setOnClickListener(binding.toggleButton) { item ->
                item.action?.let { action ->
                    action.invoke(devContext)
                    bind(item)
                }
            }
            // The same handler is registered on itemView as well as on the switch, so a tap
            // anywhere on the row triggers the action.
            setOnClickListener(itemView) { item ->
                item.action?.let { action ->
                    action.invoke(devContext)
                    bind(item)
                }
            }
        }

        override fun bind(item: CheckableMenuItem) {
            super.bind(item)
            binding.titleText.setText(item.title.invoke(devContext))
            binding.toggleButton.isChecked = item.isChecked.invoke(devContext)

            // When isEnabled is null, this bind leaves the enabled state of the row and the switch
            // untouched.
            item.isEnabled?.invoke(devContext)?.let {
                itemView.isEnabled = it
                binding.toggleButton.isEnabled = it
            }
        }
    }
}
