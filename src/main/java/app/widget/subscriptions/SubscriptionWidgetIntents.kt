/*
 * Builds the intents behind the subscriptions widget's taps: web app deeplinks into MainActivity
 * for search, for opening all subscriptions and for a single subscription, plus a broadcast back
 * to the provider for refresh. Most taps carry a WidgetClickContext bundle with the widget uuid,
 * size and action name. Row taps instead carry the item's title and offer counts, which
 * buildClickExtras later turns into an analytics map.
 */
package app.widget.subscriptions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.image.getAppComponent
import app.widget2.WidgetReporter
import app.webview.JsonText
import com.zennolix.android.model.widget.WidgetClickContext
import com.zennolix.android.model.widget.subscriptions.SubscriptionWidgetClickContext
import com.zennolix.android.ui.main.MainActivity
import com.zennolix.android.ui.widget.SubscriptionItemDeeplink
import com.zennolix.android.ui.widget.SubscriptionWidgetItem
import com.lessy.android.R

object SubscriptionWidgetIntents {
    /**
     * FLAG_IMMUTABLE exists from API 23. FLAG_UPDATE_CURRENT makes a reused PendingIntent take the
     * newest extras, which matters because every PendingIntent here uses request code 0.
     */
    private val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    else
        PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * The same key names both the intent extra and the parcelable inside its bundle, and the
     * widget type is always subscriptions.
     */
    private fun putClickContext(intent: Intent, uuid: String, widthDp: Int, heightDp: Int, action: String) {
        intent.putExtra(
                "WidgetEventContext",
                Bundle().apply {
                    putParcelable("WidgetEventContext", WidgetClickContext(
                            "subscriptions", uuid, widthDp, heightDp, action
                    ))
                }
        )
    }

    private fun putItemExtras(intent: Intent, item: SubscriptionWidgetItem) {
        intent.putExtra(
                "WidgetEventExtraArgs",
                Bundle().apply {
                    putParcelable(
                            WidgetReporter.WidgetType.Subscriptions.eventExtraArgsKey,
                            SubscriptionWidgetClickContext(item.title, item.totalDocs, item.newDocs)
                    )
                }
        )
    }

    /**
     * Returns an empty map when the bundle holds nothing under the key or holds another type;
     * otherwise it maps the keyword and the total and new offer counts.
     */
    fun buildClickExtras(eventExtraArgs: Bundle): Map<String, Any> {
        val context = eventExtraArgs.getParcelable<Parcelable>(
                WidgetReporter.WidgetType.Subscriptions.eventExtraArgsKey
        )
        return if (context !is SubscriptionWidgetClickContext) emptyMap() else mapOf(
                "Keyword" to context.keyword,
                "TotalOffers" to context.totalOffers,
                "NewOffersCount" to context.newOffersCount
        )
    }

    /**
     * The web app request opens search with a hint text and subscription results turned on, tagged
     * with widget UTM values.
     */
    fun createSearchPendingIntent(context: Context, uuid: String, widthDp: Int, heightDp: Int): PendingIntent {
        val uri = context.getAppComponent().networkState.toJson(mapOf(
                "section" to "srch-index",
                "name" to "@zennolix/search",
                "params" to mapOf(
                        "suggestInfoText" to context.getString(R.string.subscriptionWidgetSearchHint),
                        "subscriptionSerp" to true),
                "utmSource" to "widget",
                "utmMedium" to "subscriptions",
                "utmTerm" to "findItemsToSubscribe"))
        // Search and open-all both target MainActivity with request code 0, but their data
        // differs, so Android keeps them as separate PendingIntents.
        return PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("zennolix://webApp?json=$uri")
            putClickContext(this, uuid, widthDp, heightDp, "findItemsToSubscribe")
        }, pendingIntentFlags)
    }

    fun createOpenAllPendingIntent(context: Context, uuid: String, widthDp: Int, heightDp: Int): PendingIntent {
        val uri = context.getAppComponent().networkState.toJson(mapOf(
                "name" to "@zennolix/lompakko",
                "section" to "lmp-subscription",
                "utmSource" to "widget",
                "utmMedium" to "subscriptions",
                "utmTerm" to "openAllSubscriptions"
        ))

        return PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("zennolix://webApp?json=$uri")
            putClickContext(this, uuid, widthDp, heightDp, "openAllSubscriptions")
        }, pendingIntentFlags)
    }

    /**
     * Targets the provider, whose onReceive reports the click context and then reloads the syncer
     * with true.
     */
    fun createRefreshPendingIntent(context: Context, uuid: String, widthDp: Int, heightDp: Int): PendingIntent {
        val intent = Intent(context, SubscriptionWidgetProvider::class.java).apply {
            action = "com.zennolix.android.ui.widget.ACTION_SUBSCRIPTIONS_DATA_REFRESH"
            putClickContext(this, uuid, widthDp, heightDp, "reloadSubscriptionsList")
        }
        return PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags)
    }

    /**
     * Leaves data unset so that each row's fill-in intent can supply it; by default, Intent.fillIn
     * copies only the fields the template leaves empty.
     */
    fun createOpenSubscriptionIntent(context: Context, uuid: String, widthDp: Int, heightDp: Int): Intent {
        return Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            putClickContext(this, uuid, widthDp, heightDp, "openSubscription")
        }
    }

    /**
     * Serializes a SubscriptionItemDeeplink with Moshi, URL-encodes the JSON into the web app URI,
     * and attaches the item extras that buildClickExtras reads back.
     */
    fun createItemIntent(context: Context, item: SubscriptionWidgetItem): Intent {
        val itemDeeplink = SubscriptionItemDeeplink(
                "srch-custom-feed",
                SubscriptionItemDeeplink.Meta(item.title),
                "@zennolix/search",
                SubscriptionItemDeeplink.Params(
                        "subscriptions",
                        SubscriptionItemDeeplink.Params.Subscription(item.recordId),
                        JsonText(item.params.toJsonString())
                ),
                "widget",
                "subscriptions",
                "openSubscription"
        )

        val stringJson = context.getAppComponent().moshi.adapter(SubscriptionItemDeeplink::class.java).toJson(itemDeeplink)
        return Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("zennolix://webApp?json=" + Uri.encode(stringJson))
            putItemExtras(this, item)
        }
    }
}
