/*
 * Answers "data.getCartItemCount" with a JSON object of two cart counts. User-entered items go
 * under "customItemCount" and all other items under "itemCount", optionally limited to one
 * retailer. A params parse failure becomes an invalid-params error carrying both counts as zero.
 */
package com.zennolix.android.model.webapp.handler

import app.cart3.CartRepository
import app.webview.StringProperty
import app.webview.JsonText
import app.webview.JsonValue
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.toUuid
import com.zennolix.platform.JsInvalidParamsException
import webstorage.JsonSerializer

class CartItemCountHandler(
    private val cartInteractor: CartRepository,
    private val jsonConverter: JsonSerializer
) : ParamsMethodHandler<CartItemCountHandler.CartItemCountParams>(
    "data.getCartItemCount",
    { CartItemCountHandler.CartItemCountParams() }
) {

    class CartItemCountParams : BaseHandler.HandlerParams {
        val retailerUuidProperty = StringProperty("retailerUuid")
        override val properties = listOf(retailerUuidProperty)
    }

    override fun onParseParamsError(method: String, e: Throwable): Exception {
        val data = mapOf("itemCount" to 0, "customItemCount" to 0)
        return JsInvalidParamsException(JsonText(jsonConverter.toJsonMap(data)))
    }

    override fun invoke(params: CartItemCountParams?): JsonValue {
        val retailerRaw = params?.retailerUuidProperty?.value
        // Only an absent retailerUuid counts every regular item. A value that parses to the empty
        // id, or yields no id, still counts as present with a null retailerId, so a regular item
        // is then counted only if its retailer id equals null.
        val retailerIsMissing = retailerRaw == null
        val retailerId = retailerRaw?.toUuid()?.let {
            if (it == Entity2.EMPTY_ID) null else it
        }
        var itemCount = 0
        var customItemCount = 0
        // Example: with no retailerUuid, two user items and three regular items give
        // customItemCount 2 and itemCount 3. If only two of those regular items belong to the
        // requested retailer, itemCount is 2.
        for (item in cartInteractor.getItems()) {
            // Custom items are counted separately; regular items only for the requested retailer, if any
            if (item.isUser) {
                customItemCount++
            } else if (retailerIsMissing || retailerId == item.retailer.id) {
                itemCount++
            }
        }
        return JsonText(
            jsonConverter.toJsonMap(
                mapOf(
                    "itemCount" to itemCount,
                    "customItemCount" to customItemCount
                )
            )
        )
    }
}
