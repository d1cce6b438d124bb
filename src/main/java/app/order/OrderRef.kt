/*
 * Gson model pairing an order id, read from the orderid key, with a service name.
 */
package app.order

import com.google.gson.annotations.SerializedName

class OrderRef(@SerializedName("orderid") private val orderId: String, @SerializedName("service") private val service: String)
