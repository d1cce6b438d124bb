/*
 * Extends ItemBinding with header binding and header click callbacks, to be called on the main
 * thread.
 */
package app.analytics.blocks

import androidx.annotation.MainThread
import com.zennolix.android.ui.common.base.BaseController

@MainThread
interface HeaderBinding : ItemBinding {
  fun bindHeader(ui: BaseController, item: Any)
  fun onHeaderClick(item: Any)
}
