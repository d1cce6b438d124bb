package app.widget

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.webview.JsonText
import app.widget.subscriptions.SubscriptionWidgetFactory
import app.widget.subscriptions.SubscriptionWidgetIntents
import com.lessy.android.R
import com.zennolix.android.App
import com.zennolix.android.ui.widget.SubscriptionItemDeeplink
import com.zennolix.android.ui.widget.SubscriptionWidgetItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The rows of the subscriptions widget's list: rows keep the loaded order; a subscription with offers shows its
// "from" price, its discount where the widget allows it and a badge for new offers, one without offers shows "no
// offers" instead of a price; a row's tap carries its subscription whatever its keyword holds; while a new load runs
// the rows shown before stay.
@RunWith(RobolectricTestRunner::class)
class SubscriptionWidgetRowsTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun rowsShowTheLoadedSubscriptionsInOrder() {
        val loader = app.getComponent().settingsModule.syncer
        val milk = SubscriptionWidgetItem("r1", "Milk", null, "79.90", 2, 5, 20, JsonText("{}"))
        val bread = SubscriptionWidgetItem("r2", "Bread", null, "45.00", 0, 0, 0, JsonText("{}"))
        loader.showItems(app, listOf(milk, bread))
        val factory = SubscriptionWidgetFactory(app, Intent().putExtra("EXTRA_WIDGET_DISCOUNT_VISIBLE", true))
        factory.onCreate()
        factory.onDataSetChanged()

        val rows = (0 until factory.count).map { factory.getViewAt(it).apply(app, FrameLayout(app)) }
        assertEquals(listOf("Milk", "Bread"), rows.map { text(it, R.id.itemTitleText) })
        assertEquals(app.getString(R.string.subscriptionWidgetItemPrice, "79.90"), text(rows[0], R.id.itemPriceText))
        assertEquals(app.getString(R.string.subscriptionWidgetDiscount, 20), text(rows[0], R.id.itemDiscountText))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.itemDiscountText, R.id.itemBadgeImage, R.id.itemCountText).map { rows[0].findViewById<View>(it).visibility })
        assertEquals(app.getString(R.string.otherNoOffers), text(rows[1], R.id.itemPriceText))
        assertEquals(listOf(View.GONE, View.GONE),
            listOf(R.id.itemDiscountText, R.id.itemBadgeImage).map { rows[1].findViewById<View>(it).visibility })

        // a row's tap: the deep-link routers read the link's "json" parameter with getQueryParameter
        val link = SubscriptionWidgetIntents.createItemIntent(app, milk.copy(title = "M&M's 100% +1")).data!!
        val read = app.getComponent().moshi.adapter(SubscriptionItemDeeplink::class.java).fromJson(link.getQueryParameter("json")!!)!!
        assertEquals("M&M's 100% +1" to "r1", read.meta.headerTitle to read.params.subscription.recordId)

        loader.startLoading(app)
        factory.onDataSetChanged()
        assertEquals(2, factory.count)
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
}
