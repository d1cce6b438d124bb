/*
 * Gson model of a contact phone number tagged with who answers it.
 */
package app.order

import com.google.gson.annotations.SerializedName

class OrderContact {
    @SerializedName("type")
    private val type: ContactType? = null

    @SerializedName("phone")
    private val phone: String? = null

    /**
     * Only courier and call_center map to constants; any other type string leaves type null.
     */
    enum class ContactType {
        @SerializedName("courier") COURIER,
        @SerializedName("call_center") CALL_CENTER
    }
}
