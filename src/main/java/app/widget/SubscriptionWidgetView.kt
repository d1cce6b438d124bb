/*
 * Contract for the subscriptions widget presenter: it exposes current state and items, lifecycle
 * hooks, and load-progress, result and error reporting.
 */
package app.widget

import android.content.Context
import com.zennolix.android.ui.widget.SubscriptionWidgetItem

interface SubscriptionWidgetView {
    fun showItems(context: Context, items: List<SubscriptionWidgetItem>)
    fun refresh()
    fun reset()
    fun startLoading(context: Context)
    fun showError(context: Context, exception: java.lang.Exception)
    fun resume(context: Context)
    fun reload(context: Context, isForceRequest: Boolean)
    fun getItems(): List<SubscriptionWidgetItem>
    fun getState(): WidgetState
}
