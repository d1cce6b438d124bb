/*
 * Adapter factory for one row type: each SchemataEventItem shows its name with an error icon when
 * it failed, and a subtitle combining an optional red error message with the subname.
 */
package com.zennolix.android.ui.main

import android.view.ViewGroup
import app.image.animateVisibility
import app.image.getViewColor
import app.image.setEndIcon
import com.zennolix.android.databinding.SchemataEventItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.text.SpanTextBuilder

class SchemataEventBinding : ItemAdapterFactory {

  data class SchemataEventItem(
    val name: String,
    val textSubname: String,
    val isSuccess: Boolean,
    val errorMessage: String?
  ) {
    override fun toString() =
      "Item(name=$name, textSubname=$textSubname, isSuccess=$isSuccess, errorMessage=$errorMessage)"
  }

  /**
   * The view type is the item's data-class hashCode, so items with different content usually get
   * different types, while non-matching items yield null.
   */
  override fun getItemType(item: Any) = (item as? SchemataEventItem)?.hashCode()

  override fun createViewHolder(parent: ViewGroup) =
    object : BaseViewHolder<SchemataEventItem>(parent, R.layout.schemata_event_item) {
      private val viewBinding: SchemataEventItemBinding = SchemataEventItemBinding.bind(containerView)
      override fun bind(item: SchemataEventItem) {
        viewBinding.textEventName.text = item.name
        viewBinding.textSubname.apply {
          // Visible when the subname is non-blank, or when it is blank but the error message is
          // non-empty; a blank subname with a null error hides it.
          animateVisibility(if (item.textSubname.isBlank()) item.errorMessage.isNullOrEmpty().not() else true)
          text = SpanTextBuilder(ctx).apply {
            // The error line, if any, comes first in red and is followed by a line break before
            // the subname.
            item.errorMessage?.let {
              appendColored(R.color.textLightBgRed, it).newLine()
            }
            append(item.textSubname)
          }
        }
        // 0 passes no icon resource for successful events.
        val icon = if (item.isSuccess) {
          0
        } else {
          R.drawable.ic_schemata_error
        }
        viewBinding.textEventName.setEndIcon(icon, 0)
      }
    }
}
