/*
 * Holder for a list row whose root view is a single TextView; a click on it goes to the binding's
 * onClick, and bind shows the payload's message.
 */
package com.zennolix.android.ui.common.bindings

import android.view.ViewGroup
import android.widget.TextView
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.lessy.android.R

class IconStringViewHolder internal constructor(
  group: ViewGroup,
  binding: IconStringBinding
) : BaseViewHolder<IconStringBinding.Payload>(group, R.layout.common_list_item) {

  /**
   * The inflated layout root must be a TextView, or this cast throws while the holder is being
   * built.
   */
  private val text = itemView as TextView

  init {
    setOnClickListener(text) { binding.onClick(it) }
  }

  override fun bind(item: IconStringBinding.Payload) {
    text.setText(item.message)
  }
}
