/*
 * Draws HelpItem rows by putting the title and description into the help layout. Each item's view
 * type comes from its content hash, so the adapter sees items with different texts as different
 * view types.
 */
package com.zennolix.android.ui.common.bindings

import android.view.ViewGroup
import com.zennolix.android.databinding.ZennolixHelpLayoutBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R

class ZennolixHelpBinding : ItemAdapterFactory {
  /**
   * Example: two equal HelpItems share one view type. Items with a different title or description
   * get another type, unless their hashes collide.
   */
  override fun getItemType(item: Any) = if (item is HelpItem) item.hashCode() else null

  override fun createViewHolder(parent: ViewGroup): BaseViewHolder<HelpItem> {
    return object : BaseViewHolder<HelpItem>(parent, R.layout.zennolix_help_layout) {
      private val viewBinding = ZennolixHelpLayoutBinding.bind(itemView)

      override fun bind(item: HelpItem) {
        super.bind(item)

        viewBinding.textTitle.setText(item.title)
        viewBinding.textDesc.setText(item.desc)
      }
    }
  }

  class HelpItem(val title: String, val desc: String) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is HelpItem) return false

      if (title != other.title) return false
      if (desc != other.desc) return false

      return true
    }

    /**
     * Combines title and desc with the usual 31 multiplier, matching the fields that equals
     * compares.
     */
    override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + desc.hashCode()
      return result
    }

    override fun toString(): String {
      return "Item(title=$title, desc=$desc)"
    }
  }
}
