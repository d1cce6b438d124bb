package app.payment

import com.google.gson.annotations.SerializedName

/**
 * A payment method as the eats web services receive it. account and system describe a card and are
 * null for other types; name is what the user sees.
 */
data class PaymentMethod2(
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: PaymentMethodType,
    @SerializedName("account")
    val account: String?,
    @SerializedName("system")
    val system: String?,
    @SerializedName("name")
    val name: String?
)
