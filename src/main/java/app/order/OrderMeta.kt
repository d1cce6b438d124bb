/*
 * Gson model of order metadata, a private count and a public checkAfter, each null when absent
 * from the JSON.
 */
package app.order

import com.google.gson.annotations.SerializedName

class OrderMeta {
    @SerializedName("count")
    private val count: Int? = null

    @SerializedName("checkAfter")
    val checkAfter: Int? = null

    companion object
}
