/*
 * Kinds of payment method, mapped by Gson to and from the lower-case strings in their
 * SerializedName annotations.
 */
package app.payment

import com.google.gson.annotations.SerializedName

@Suppress("SpellCheckingInspection")
enum class PaymentMethodType {
    @SerializedName("cash") CASH,
    @SerializedName("card") CARD,
    @SerializedName("corp") CORP,
    @SerializedName("googlepay") GOOGLE_PAY,
    @SerializedName("personal_wallet") PERSONAL_WALLET,
}
