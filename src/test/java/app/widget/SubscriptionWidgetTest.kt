package app.widget

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.webview.JsonText
import app.widget.subscriptions.SubscriptionWidgetProvider
import com.lessy.android.R
import com.zennolix.android.App
import com.zennolix.android.ui.widget.SubscriptionWidgetItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// J16: a placed subscriptions widget is drawn from the app's widget presenter; when subscriptions are loaded
// (as the presenter's worker hands them on), the presenter has the provider redraw the widget with their counts.
@RunWith(RobolectricTestRunner::class)
class SubscriptionWidgetTest {
    @Test
    fun placedWidgetIsFilledFromTheLoadedSubscriptions() {
        val app = RuntimeEnvironment.getApplication() as App
        // what Android does at the process start: the manifest's startup provider initializes WorkManager
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(SubscriptionWidgetProvider::class.java, R.layout.subscriptions_widget_2x2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", widgets.getViewFor(id).findViewById<TextView>(R.id.subTitleText).text.toString())

        val milk = SubscriptionWidgetItem("r1", "Milk", null, "79.90", 2, 5, 20, JsonText("{}"))
        val bread = SubscriptionWidgetItem("r2", "Bread", null, null, 0, 3, 0, JsonText("{}"))
        app.getComponent().settingsModule.syncer.showItems(app, listOf(milk, bread))
        shadowOf(Looper.getMainLooper()).idle()

        val view = widgets.getViewFor(id)
        assertEquals(app.resources.getQuantityString(R.plurals.subscriptionWidgetOffersCount, 2, 2),
            view.findViewById<TextView>(R.id.subTitleText).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.subscriptionsPlaceholder).visibility)
    }
}
