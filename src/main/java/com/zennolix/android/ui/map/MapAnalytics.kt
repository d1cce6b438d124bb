/*
 * Sends map-screen analytics events through the tracker. Each event is built with a named
 * EventBuilder, filled with retailer and shop ids as strings, then sent.
 */
package com.zennolix.android.ui.map

import app.analytics.AnalyticsTracker
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.model.uuidToString

class MapAnalytics(private val metrics: AnalyticsTracker) {
    fun logPinClick(retailer: Retailer, shop: Shop) {
        metrics.EventBuilder("MapScreenPinClick").run {
            putRetailerId(retailer.id.uuidToString())
            putShopId(shop.id.uuidToString())
            send()
        }
    }

    /**
     * position is zero-based here and is logged plus one, so index 0 is reported as 1; a null
     * position stays null.
     */
    fun logShopClick(retailer: Retailer, shop: Shop, position: Int?) {
        metrics.EventBuilder("MapScreenShopClick").run {
            putRetailerId(retailer.id.uuidToString())
            putShopId(shop.id.uuidToString())
            putPositionIndex(position?.inc())
            send()
        }
    }

    /**
     * retailer may be null, and then a null retailer id is passed on; total is logged as given.
     */
    fun logShopListAppear(tabName: String?, retailer: Retailer?, total: Int) {
        metrics.EventBuilder("ShopListResultsAppear").run {
            putSlug("mapShopList")
            putParam("TabName", tabName)
            putRetailerId(retailer?.id?.uuidToString())
            putParam("Total", total)
            send()
        }
    }

    /**
     * This is logged as a button click rather than through an EventBuilder.
     */
    fun logFavoritesOpen() {
        metrics.trackButtonClick("openFavoritesScreen")
    }
}
