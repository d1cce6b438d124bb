package com.zennolix.android.ui.common.dev

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.image.dpToPxRes
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import java.io.File

/**
 * The dev menu's rows (DevView): every item shows as one line of text, its [label], and a click
 * hands the item back to onItemClick.
 */
class DevBinding(private val onItemClick: (Any) -> Unit) : ItemAdapterFactory {

    /** A row that runs [action] when clicked; [title] gives its text. */
    class ActionItem(val title: (ActionItem) -> String, val action: () -> Unit)

    /** The text a row shows and the filter matches: an action's title, a file's name, else the item itself. */
    fun label(item: Any): String = when (item) {
        is ActionItem -> item.title(item)
        is File -> item.name
        else -> item.toString()
    }

    override fun getItemType(item: Any): Int = 0

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        val text = AppCompatTextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
            val padding = dpToPxRes(8)
            setPadding(padding, padding, padding, padding)
        }
        return RowHolder(text)
    }

    private inner class RowHolder(private val text: AppCompatTextView) : BaseViewHolder<Any>(text) {
        override fun bind(item: Any) {
            super.bind(item)
            text.text = label(item)
            text.setOnClickListener { onItemClick(item) }
        }
    }
}
