/*
 * Contract for per-item analytics bindings: each reports a view type and a priority for an item
 * and records analytics when the item is bound.
 */
package app.analytics.blocks

import android.view.View
import androidx.annotation.MainThread
import app.analytics.AnalyticsTracker
import com.zennolix.android.ui.common.base.BaseController

@MainThread
interface ItemBinding {
  fun getViewType(item: Any): Int
  fun getPriority(item: Any): Int
  /**
   * Unless overridden, swiping is allowed for every item, because the shared default returns true.
   */
  fun canSwipe(item: Any, isSwipe: Boolean): Boolean = BindingDefaults.defaultCanSwipe(this, item, isSwipe)

  fun bind(
    metrics: AnalyticsTracker,
    ui: BaseController,
    item: Any,
    view: View,
    position: Int,
    id: Long,
    ref: ItemRef?
  )

  interface ItemRef {
    val item: Any?
    val position: Int
  }
}
