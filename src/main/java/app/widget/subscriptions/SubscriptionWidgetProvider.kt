/*
 * Renders the subscriptions home screen widget from the shared syncer's state and items. Each
 * update path (onUpdate, size changes and the custom update broadcast) calls updateWidget once per
 * widget id. updateWidget picks a 2x2, 3x2 or 3x3 layout from the size, wires the tap intents and
 * sets section visibility. On SUCCESS it also binds the list to SubscriptionWidgetService and
 * writes an offers subtitle. onUpdate and the refresh broadcast ask the syncer to reload, while
 * the lifecycle callbacks keep its data and the widget uuid registry in step with placed widgets.
 */
package app.widget.subscriptions

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.build.AppEnvironment
import app.image.getAppComponent
import app.widget.WidgetState
import app.widget2.WidgetReporter
import app.widget2.getWidgetSize
import com.zennolix.android.ui.widget.BaseSubscriptionWidgetRemoteView
import com.zennolix.android.ui.widget.SubscriptionWidgetRemoteView2x2
import com.zennolix.android.ui.widget.SubscriptionWidgetRemoteView3x2
import com.zennolix.android.ui.widget.SubscriptionWidgetRemoteView3x3
import com.lessy.android.R

class SubscriptionWidgetProvider : AppWidgetProvider() {
    companion object WidgetSizes {
        // Minimum widget size in dp for the given number of launcher cells
        fun cellsToDp(cellSpan: Int): Int {
            // cellsToDp(3) = 3 * 70 - 30 = 180 dp, the threshold that createRemoteView uses.
            return cellSpan * 70 - 30
        }
    }

    private fun createRemoteView(context: Context, widthDp: Int, heightDp: Int): BaseSubscriptionWidgetRemoteView {
        // Width is checked first: 150 x 250 dp gives 2x2, 250 x 110 gives 3x2 and 250 x 250 gives
        // 3x3. A missing options bundle yields 0 x 0, which falls to 2x2.
        return when {
            widthDp < WidgetSizes.cellsToDp(3) -> SubscriptionWidgetRemoteView2x2(context.packageName, widthDp, heightDp)
            heightDp < WidgetSizes.cellsToDp(3) -> SubscriptionWidgetRemoteView3x2(context.packageName, widthDp, heightDp)
            else -> SubscriptionWidgetRemoteView3x3(context.packageName, widthDp, heightDp)
        }
    }

    private fun updateWidget(context: Context, manager: AppWidgetManager, appWidgetId: Int, options: Bundle?) {
        val (widthDp, heightDp) = options?.let { it.getWidgetSize(context) } ?: 0 to 0
        val widgetView = context.getAppComponent().settingsModule.syncer
        // A widget missing from the stored uuid map is tagged with an empty uuid.
        val uuid = context.getAppComponent().settingsModule.settings
                .getWidgetInfo(WidgetReporter.WidgetType.Subscriptions).uuids[appWidgetId] ?: ""
        val state = widgetView.getState()
        val items = widgetView.getItems()
        val remoteView = createRemoteView(context, widthDp, heightDp)
        // An empty list after a successful load sends the main tap to search for items to
        // subscribe to; in every other case the main tap opens all subscriptions.
        remoteView.setMainClickIntent(if (items.isEmpty() && state == WidgetState.SUCCESS)
            SubscriptionWidgetIntents.createSearchPendingIntent(context, uuid, widthDp, heightDp)
        else
            SubscriptionWidgetIntents.createOpenAllPendingIntent(context, uuid, widthDp, heightDp))
        remoteView.setPlaceholderClickIntent(SubscriptionWidgetIntents.createSearchPendingIntent(context, uuid, widthDp, heightDp))
        // The refresh intent is attached only in the error state, which is when the error
        // placeholder is shown.
        if (state == WidgetState.ERROR) {
            remoteView.setErrorClickIntent(SubscriptionWidgetIntents.createRefreshPendingIntent(context, uuid, widthDp, heightDp))
        }
        applyVisibility(remoteView, state, items.isEmpty())
        // The list adapter and subtitle are bound only after a successful load; other states rely
        // on the loading or error sections set above.
        if (state == WidgetState.SUCCESS) {
            bindCollection(context, remoteView, appWidgetId, uuid)
            val newOffers = items.map { it.newDocs }.sum()
            val totalDocs = items.map { it.totalDocs }.sum()
            // New offers take priority over totals. For example, items with newDocs 0 and 2 and
            // totalDocs 5 and 3 show the new offers plural for 2. The no-offers text is used only
            // when both sums are 0.
            val offers = when {
                newOffers > 0 -> context.resources.getQuantityString(R.plurals.subscriptionWidgetOffersCount, newOffers, newOffers)
                totalDocs > 0 -> context.resources.getQuantityString(R.plurals.mosaicCatalogOffersCountSubtitle, totalDocs, totalDocs)
                else -> context.getString(R.string.otherNoOffers)
            }
            remoteView.setTextViewText(R.id.subTitleText, offers)
        }

        manager.updateAppWidget(appWidgetId, remoteView)
        // Makes the list's factory run onDataSetChanged again, so the rows pick up the syncer's
        // current items.
        manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.subscriptionsList)
    }

    /**
     * Row taps fill in their own data and extras, so the template is made mutable wherever
     * API 31 (FLAG_MUTABLE) requires it.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun bindCollection(context: Context, remoteView: BaseSubscriptionWidgetRemoteView, appWidgetId: Int, uuid: String) {
        val intent = Intent(context, SubscriptionWidgetService::class.java).apply {
            // The factory reads these three extras in onCreate as its image, discount and offer
            // count flags; here they take the remote view's isLoaded, isLoading and isError
            // values.
            putExtra("EXTRA_WIDGET_IMAGE_VISIBLE", remoteView.isLoaded)
            putExtra("EXTRA_WIDGET_DISCOUNT_VISIBLE", remoteView.isLoading)
            putExtra("EXTRA_WIDGET_TOTAL_DOCS_VISIBLE", remoteView.isError)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Putting the intent's own URI into its data makes the intents differ per widget id.
            // Extras alone do not count toward intent equality, so without this the service would
            // reuse one factory for every widget.
            data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
        }
        remoteView.setRemoteAdapter(R.id.subscriptionsList, intent)
        val pendingIntent = SubscriptionWidgetIntents.createOpenSubscriptionIntent(context, uuid, remoteView.widthDp, remoteView.heightDp)
        remoteView.setPendingIntentTemplate(R.id.subscriptionsList, PendingIntent.getActivity(
                context, 0, pendingIntent,
                if (AppEnvironment.isAndroid12OrLater) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT))
    }

    private fun applyVisibility(remoteView: BaseSubscriptionWidgetRemoteView, state: WidgetState, isEmpty: Boolean) {
        remoteView.applyVisibilityMap()

        val isSuccessEmpty = isEmpty && state == WidgetState.SUCCESS
        // This compares by declaration order of WidgetState: loading shows only for an empty list
        // in a state declared before ERROR.
        remoteView.setLoadingVisible(state < WidgetState.ERROR && isEmpty)
        remoteView.setErrorPlaceholderVisible(state == WidgetState.ERROR)
        remoteView.setContentTextVisible(state == WidgetState.SUCCESS)
        // The content and the empty placeholder are mutually exclusive; the placeholder appears
        // only after a successful load with no items.
        remoteView.setSubscriptionsContentVisible(!isSuccessEmpty)
        remoteView.setSubscriptionsPlaceholderVisible(isSuccessEmpty)
    }

    override fun onAppWidgetOptionsChanged(context: Context, manager: AppWidgetManager, appWidgetId: Int, options: Bundle?) {
        super.onAppWidgetOptionsChanged(context, manager, appWidgetId, options)

        updateWidget(context, manager, appWidgetId, options)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        // Removing widgets resyncs the stored widget registry for this type.
        context.getAppComponent().settingsModule.cache.syncWidgets(WidgetReporter.WidgetType.Subscriptions)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        // Runs when the last widget of this provider is removed, and resets the syncer.
        context.getAppComponent().settingsModule.syncer.reset()
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        context.getAppComponent().settingsModule.syncer.refresh()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if ("com.zennolix.android.ui.widget.ACTION_SUBSCRIPTION_WIDGET_UPDATE" == intent.action) {
            val extras = intent.extras
            if (extras != null) {
                val appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS)
                if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
                    val manager = AppWidgetManager.getInstance(context)
                    for (widgetId in appWidgetIds) {
                        val options = manager.getAppWidgetOptions(widgetId)
                        updateWidget(context, manager, widgetId, options)
                    }
                }
            }
        } else if ("com.zennolix.android.ui.widget.ACTION_SUBSCRIPTIONS_DATA_REFRESH" == intent.action) {
            // Only taps that carry a widget click context are reported before the forced reload.
            if (WidgetReporter.hasWidgetContext(intent)) {
                context.getAppComponent().settingsModule.cache.handleWidgetEvent(intent)
            }

            context.getAppComponent().settingsModule.syncer.reload(context, true)
        } else {
            // Standard widget broadcasts go to AppWidgetProvider, which dispatches them to
            // onUpdate, onDeleted and the other callbacks.
            super.onReceive(context, intent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        context.getAppComponent().settingsModule.cache.syncWidgets(WidgetReporter.WidgetType.Subscriptions)

        for (widgetId in appWidgetIds) {
            val options = appWidgetManager.getAppWidgetOptions(widgetId)
            updateWidget(context, appWidgetManager, widgetId, options)
        }

        // Widgets are drawn first from the syncer's current data, and the reload with false
        // follows.
        context.getAppComponent().settingsModule.syncer.reload(context, false)
    }
}
