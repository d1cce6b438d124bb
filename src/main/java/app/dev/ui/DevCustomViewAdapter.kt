/*
 * Supplies dev-menu rows for FormItem entries by handing each item, with the DevContext, to a
 * DevFieldsLayout that renders it. The item's hash code is its view type, and other items get
 * null. No click handling is set here.
 */
package app.dev.ui

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.dev.bindings.BaseDevItemViewHolder
import app.devmenu.DevContext
import app.devmenu.FormItem
import app.devtools.ui.DevFieldsLayout

internal class DevCustomViewAdapter(private val devContext: DevContext) : ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<FormItem> {
        val list = DevFieldsLayout(parent.context).apply {
            // Set explicitly because the layout is constructed in code, not inflated against the
            // parent: it takes the full width, and its height wraps the fields.
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        return CustomViewHolder(list)
    }

    override fun getItemType(item: Any) = if (item is FormItem) item.hashCode() else null

    private inner class CustomViewHolder(
        private val view: DevFieldsLayout
    ) : BaseDevItemViewHolder<FormItem>(view) {
        override fun bind(item: FormItem) {
            super.bind(item)
            view.bindItem(item, devContext)
        }
    }
}
