/*
 * A RecyclerView that appends schemata event rows and, while scrolling is disabled, smooth-scrolls
 * to the newest row after each batch. With scrolling disabled, touches are intercepted and
 * ignored, so the list only moves programmatically. Top padding tracks the system window inset.
 */
package com.zennolix.android.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowInsets
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.getContextColor
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.lessy.android.R

@SuppressLint("ClickableViewAccessibility")
class SchemataView @JvmOverloads constructor(
  ctx: Context,
  attributesSet: AttributeSet? = null,
  defStyle: Int = 0
) : RecyclerView(ctx, attributesSet, defStyle) {
  private val itemsAdapter = BaseRecyclerAdapter(SchemataEventBinding())
  /**
   * Off by default: the list then ignores touches and auto-scrolls on new rows; when on, the user
   * scrolls and auto-scroll stops.
   */
  private var isScrollEnabled = false

  init {
    background = ColorDrawable(ctx.getContextColor(R.color.schemataViewBackgroundColor))
    adapter = itemsAdapter
    layoutManager = LinearLayoutManager(ctx)
  }

  fun addEventsItems(items: List<SchemataEventBinding.SchemataEventItem>) {
    val currentCount = itemsAdapter.itemCount
    // Only the new rows are announced, starting at the old count; e.g. 3 existing plus 2 new
    // inserts positions 3 and 4.
    itemsAdapter.setItems(itemsAdapter.items + items, false)
    itemsAdapter.notifyItemRangeInserted(currentCount, items.size)
    if (isScrollEnabled.not()) {
      smoothScrollToPosition(itemsAdapter.itemCount - 1)
    }
  }

  fun clear() {
    itemsAdapter.setItems(emptyList(), true)
  }

  fun setScrollEnabled(isScrollEnabled: Boolean) {
    this.isScrollEnabled = isScrollEnabled
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return when (isScrollEnabled) {
      true -> super.onTouchEvent(event)
      false -> false
    }
  }

  /**
   * Always claims touches, so child rows never receive them whether or not scrolling is enabled.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent?) = true

  override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
    val top = insets.systemWindowInsetTop
    // Only the top padding is replaced; the other sides keep their current values.
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
    return super.onApplyWindowInsets(insets)
  }
}
