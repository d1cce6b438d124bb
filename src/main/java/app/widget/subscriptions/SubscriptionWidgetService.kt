/*
 * Gives each list binding a SubscriptionWidgetFactory built from the application context and the
 * binding intent.
 */
package app.widget.subscriptions

import android.content.Intent
import android.widget.RemoteViewsService

class SubscriptionWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        val context = applicationContext
        return SubscriptionWidgetFactory(context, intent)
    }
}
