/*
 * Shows a floating card for a delivery order that is in progress, fed by the order state stream
 * from the shared cart store, and switches between that card and the ad floater. While the card is
 * up, floater items are held back and handed over when it hides. A tap, the end of an in-progress
 * order and each attach build deep links into the eats section and pass them to the bottom bar
 * navigator. Updates arrive only after attach is called.
 */
package app.fab

import android.content.res.Resources
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.deeplink.DeepLinkNavigator2
import app.eats.EatsDependencies
import app.eats.EatsTrackedOrder as TrackedOrder
import app.analytics.blocks.FabAppearAction
import app.image.getAppComponent
import app.image.setDeliveryIcon
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.scheduler.AndroidSchedulers
import ads.AdItem
import com.zennolix.android.databinding.FabEatsTrackingBinding
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ad.PromoSlotAd
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.common.views.AdFloaterPresenter

class EatsOrderTrackingPresenter constructor(
    parentUi: RootUi,
    private val metrics: AnalyticsTracker,
    private val floaterController: AdFloaterPresenter,
    private val metricsTracker: ViewImpressionTracker
) {

    /**
     * Wraps the order for impression tracking; as a data class, two items are equal when their
     * orders are equal, which bindOrder uses to notice a changed order.
     */
    data class OrderItem(val order: TrackedOrder) : MetricsTrackable {
        override val trackingTraits get() = defaultConfig
    }

    private val router: DeepLinkNavigator2 = parentUi.bottomBar
    private val resources: Resources = parentUi.activity.resources
    private val orderStore: EatsDependencies = parentUi.activity.getAppComponent().shoppingCartStore
    private val fabController: FabController
    private val viewBinding: FabEatsTrackingBinding

    private var shown = false
    private var currentOrder: OrderItem? = null
    // Floater items that arrive while the FAB is shown are applied once it hides.
    private var pendingItems: List<AdItem<PromoSlotAd>>? = null

    private companion object {
        @Deprecated("")
        val defaultConfig = MetricsTrackingTraits.default.copy(
            hasViewablePosition = false,
            minVisibleAreaPercentage = 50,
            visibilityActions = listOf(FabAppearAction())
        )
    }

    init {
        // The FAB starts hidden so nothing shows before the first in-progress order; its view is
        // then bound to reach the icon, title and subtitle.
        fabController = parentUi.toolbar.fabControllerFactory.createFabController(FabStyle.EatsOrderTracking, null, ::onFabClick)
        fabController.hideNow()
        viewBinding = FabEatsTrackingBinding.bind(fabController.fabView)
    }

    private fun onFabClick() {
        // Taps before any order is bound do nothing. An in-progress order opens its tracking page
        // by order number, any other order opens the orders list.
        val item = currentOrder ?: return
        val order = item.order
        val jsonStr = if (order.isInProgress) {
            """{"type":"eats","path":"/tracking/${order.orderNr}?standaloneType=retail"}"""
        } else {
            """{"type":"eats","path":"/orders?standaloneType=retail"}"""
        }
        val uri = Uri.Builder().scheme("zennolix").authority("eats")
            .appendQueryParameter("json", jsonStr).build()
        metrics.EventBuilder("FabClick").apply {
            putSlug("YaEatsDeliveryProgress")
            putParam("PartnerName", order.partner)
            send()
        }
        router.handleUri(DeepLinkUri(uri, false), false, null, null)
    }

    private fun openRatingDeepLink() {
        // Builds a nested link: the rating payload is URL-encoded into a query string placed in
        // the JSON path, and that JSON is encoded again as the json parameter.
        val orderId = orderStore.positionFlow.getRatedOrderId() ?: return
        val additional = """{"orderId":"$orderId"}"""
        val superappPushData = """{"notification_type":"rate","additional":$additional}"""
        val subPath = "${Uri.Builder().appendQueryParameter("superappPushData", superappPushData)
            .appendQueryParameter("standaloneType", "retail").build().encodedQuery}"
        val jsonStr = """{"type":"eats","path":"/?$subPath"}"""
        val uri = Uri.Builder().scheme("zennolix").authority("eats")
            .appendQueryParameter("json", jsonStr).build()
        router.handleUri(DeepLinkUri(uri, false), false, null, null)
    }

    private fun bindOrder(order: TrackedOrder?) {
        if (order?.isInProgress == true ) {
            viewBinding.imageDelivery.setDeliveryIcon(order.isOnTheWay)
            viewBinding.textSubtitle.text = order.getSubtitle(resources)
            viewBinding.textTitle.text = order.getStatusText(resources)
            val el = OrderItem(order)
            // If the order changed since the last bind, the old impression item is removed, and
            // the new one is added while the card is shown, so metrics follow the current order.
            currentOrder?.let { if (el != it) currentOrder?.let { metricsTracker.removeItem(it); if (shown) metricsTracker.addItem(fabController.fabView, el, 1) } }
            // On the first in-progress order, the floater is hidden, the card is shown and its
            // impression tracking starts.
            if (!shown) {
                shown = true
                floaterController.hide()
                fabController.show()
                metricsTracker.addItem(fabController.fabView, el, 1)
            }
            currentOrder = el
        } else {
            // A null order or one no longer in progress acts only if the card was shown; otherwise
            // nothing changes.
            if (shown) {
                shown = false
                currentOrder?.let { metricsTracker.removeItem(it) }
                fabController.hide()
                floaterController.show()
                // Items that arrived while the card was shown now reach the floater, and the
                // buffer is cleared.
                pendingItems?.also { floaterController.setItems(it) }
                pendingItems = null
                currentOrder = null
                // Runs once the in-progress order ends; it returns early when there is no rated
                // order id.
                openRatingDeepLink()
            }
        }
    }

    fun dismissFab() {
        fabController.dismiss(true)
    }

    fun attach(ui: BaseController) {
        // Binds the current value at once so an order already in progress shows right away, then
        // observes later changes on the main thread; the subscription ends with the controller
        // through addDisposable.
        orderStore.eatsFlow.config?.also(::bindOrder)
        orderStore.eatsFlow.stateFlow
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onOrderUpdate)
            .also { ui.addDisposable(it) }
        // Also checks for a rated order at attach time, whether or not any order state changed.
        openRatingDeepLink()
    }

    fun setItems(items: List<AdItem<PromoSlotAd>>) {
        if (shown) {
            pendingItems = items
        } else {
            floaterController.setItems(items)
        }
    }

    private fun onOrderUpdate(update: TrackedOrder.Holder) {
        bindOrder(update.order)
    }

}
