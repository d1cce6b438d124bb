/*
 * Supplies dev-menu rows for ScreenItem entries from an inflated layout that shows a fixed title.
 * The item's hash code is its view type, and other items get null.
 */
package app.dev.ui

import android.view.ViewGroup
import com.zennolix.android.databinding.DevNavigateItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.dev.bindings.BaseDevItemViewHolder
import app.devmenu.DevContext
import app.devmenu.ScreenItem
import app.image.inflater

internal class NavigateAdapter(private val devContext: DevContext) :
    ItemAdapterFactory {

    override fun getItemType(item: Any) = if (item is ScreenItem) item.hashCode() else null

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return NavigateViewHolder(
            DevNavigateItemBinding.inflate(parent.inflater(), parent, false)
        )
    }

    inner class NavigateViewHolder(
        private val binding: DevNavigateItemBinding
    ) : BaseDevItemViewHolder<ScreenItem>(binding.root) {
        init {
            // A tap runs the bound item's action with the DevContext. If the action is null, the
            // row does nothing, and the row is not rebound afterwards.
            setOnClickListener(binding.root) { it.action?.invoke(devContext) }
        }

        override fun bind(item: ScreenItem) {
            super.bind(item)
            binding.titleText.setText(item.title)
        }
    }
}
