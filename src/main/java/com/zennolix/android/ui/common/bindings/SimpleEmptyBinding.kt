/*
 * Draws EmptyItem rows: text from a string resource, plus a progress view that callers switch with
 * setProgress. getItemType returns view type 0 for an EmptyItem and null for any other item.
 * EmptyItem equality rests only on the resource id.
 */
package com.zennolix.android.ui.common.bindings

import android.view.ViewGroup
import androidx.annotation.StringRes
import com.zennolix.android.databinding.CitiesSimpleEmptyLayoutBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import ui.common.setVisible
import com.lessy.android.R

class SimpleEmptyBinding : ItemAdapterFactory {
  override fun createViewHolder(parent: ViewGroup) = SimpleEmptyViewHolder(parent)

  /**
   * Null tells the caller this binding does not handle the item.
   */
  override fun getItemType(item: Any) = 0.takeIf { item is EmptyItem }

  class EmptyItem(
    @StringRes val text: Int
  ) {
    /**
     * Two EmptyItems with the same string resource id are equal even if they are separate
     * instances.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is EmptyItem) return false

      if (text != other.text) return false

      return true
    }

    override fun hashCode(): Int {
      // Using the resource id as the hash keeps hashCode consistent with equals.
      return text
    }

    override fun toString(): String {
      return "Item(text=$text)"
    }
  }

  class SimpleEmptyViewHolder(parent: ViewGroup) :
    BaseViewHolder<EmptyItem>(parent, R.layout.cities_simple_empty_layout) {
    private val viewBinding = CitiesSimpleEmptyLayoutBinding.bind(containerView)

    override fun bind(item: EmptyItem) {
      super.bind(item)
      // item.text is an @StringRes id, so it is resolved to a string before it is shown.
      viewBinding.text.setText(res.getString(item.text))
    }

    fun setProgress(show: Boolean) {
      viewBinding.viewProgress.setVisible(show)
    }
  }
}
