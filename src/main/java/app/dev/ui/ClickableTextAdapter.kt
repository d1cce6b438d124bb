/*
 * Supplies dev-menu rows for ClickableItem entries as a plain text view built in code rather than
 * inflated. getItemType claims any ClickableItem and uses its hash code as the view type,
 * returning null for other items. A tap hands the bound item's value and the DevContext to that
 * item's own click listener.
 */
package app.dev.ui

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatTextView
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.dev.bindings.BaseDevItemViewHolder
import com.lessy.android.R
import app.devmenu.ClickableItem
import app.devmenu.DevContext
import app.image.applyTextStyle
import app.image.dpToPxRes

internal class ClickableTextAdapter(private val devContext: DevContext) : ItemAdapterFactory {

    override fun getItemType(item: Any) = if (item is ClickableItem<*>) item.hashCode() else null

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return ClickableTextViewHolder(parent)
    }

    inner class ClickableTextViewHolder(parent: ViewGroup) :
        BaseDevItemViewHolder<ClickableItem<Any>>(AppCompatTextView(parent.context)) {

        /**
         * The cast relies on containerView being the AppCompatTextView passed to the base
         * constructor.
         */
        private val textView: AppCompatTextView = containerView as AppCompatTextView

        init {
            // Layout params are set by hand because the view is created in code, not inflated
            // against the parent: the row fills the width and its height wraps the text.
            textView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            textView.setPadding(
                textView.dpToPxRes(16),
                textView.dpToPxRes(10),
                textView.dpToPxRes(16),
                textView.dpToPxRes(10)
            )
            textView.applyTextStyle(R.style.Text16_LightBgPrimary)

            setOnClickListener(containerView) { clickable ->
                clickable.itemClickListener.invoke(devContext, clickable.item)
            }
        }

        override fun bind(item: ClickableItem<Any>) {
            super.bind(item)
            textView.text = item.textValue
        }
    }
}
