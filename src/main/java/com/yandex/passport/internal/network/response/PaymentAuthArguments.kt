package com.yandex.passport.internal.network.response

import android.os.Parcel
import android.os.Parcelable

/**
 * What the backend asks for when a token needs payment authorization first: the page to open, the
 * context that the later token request names, and the applications allowed to confirm it.
 */
data class PaymentAuthArguments(
    val paymentAuthUrl: String,
    val paymentAuthContextId: String,
    val paymentAuthAppIds: List<String>,
) : Parcelable {

    /**
     * The parameters a repeated token request sends to pick up the confirmed payment context.
     */
    val paymentParams: Map<String, String>
        get() = mapOf("payment_auth_context_id" to paymentAuthContextId)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentAuthUrl)
        out.writeString(paymentAuthContextId)
        out.writeStringList(paymentAuthAppIds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAuthArguments> = object : Parcelable.Creator<PaymentAuthArguments> {
            override fun createFromParcel(parcel: Parcel) = PaymentAuthArguments(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
            )

            override fun newArray(size: Int): Array<PaymentAuthArguments?> = arrayOfNulls(size)
        }
    }
}
