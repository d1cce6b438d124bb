/*
 * Gson model that reads the known_orders key into a list of OrderRef entries.
 */
package app.order

import com.google.gson.annotations.SerializedName

class KnownOrders(@SerializedName("known_orders") private val knownOrders: List<OrderRef>)
