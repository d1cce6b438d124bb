/*
 * Supplies non-interactive section headers for HeaderItem entries in the dev menu. The item's hash
 * code is its view type, and other items get null. It takes no DevContext, since the title is
 * passed to setText as it stands rather than computed.
 */
package app.dev.ui

import android.view.ViewGroup
import com.zennolix.android.databinding.DevHeaderItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.dev.bindings.BaseDevItemViewHolder
import app.devmenu.HeaderItem
import app.image.inflater

internal class DevHeaderAdapter : ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<HeaderItem> {
        return HeaderViewHolder(
            DevHeaderItemBinding.inflate(parent.inflater(), parent, false)
        )
    }

    override fun getItemType(item: Any) = if (item is HeaderItem) item.hashCode() else null

    private inner class HeaderViewHolder(
        private val binding: DevHeaderItemBinding
    ) : BaseDevItemViewHolder<HeaderItem>(binding.root) {
        override fun bind(item: HeaderItem) {
            super.bind(item)
            binding.header.setText(item.title)
        }
    }
}
