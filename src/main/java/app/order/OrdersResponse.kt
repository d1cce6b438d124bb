/*
 * Gson model for the top-level orders response, holding the payload and meta objects, each null
 * when absent.
 */
package app.order

import com.google.gson.annotations.SerializedName

class OrdersResponse {
    @SerializedName("payload")
    val payload: OrdersPayload? = null

    @SerializedName("meta")
    val meta: OrderMeta? = null
}
