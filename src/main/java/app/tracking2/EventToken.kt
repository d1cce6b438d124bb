/*
 * Gson target whose eventToken stays null when the JSON omits that key.
 */
package app.tracking2

import com.google.gson.annotations.SerializedName

class EventToken {
    @SerializedName("eventToken")
    val eventToken: String? = null
}
