/*
 * Wraps an optional card string that is decoded from a JSON map and carried through a Parcel as a
 * single nullable string.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

class PaymethodMarkup(val card: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null card is written and read back as null, which matches the nullable field.
        dest.writeString(card)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymethodMarkup> {

            override fun createFromParcel(parcel: Parcel): PaymethodMarkup {
                return PaymethodMarkup(parcel.readString())
            }

            override fun newArray(size: Int): Array<PaymethodMarkup?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Requires the node to be a map. Unlike PaymentMethod's fields, card is read with
         * getString, not a required getter, and the class accepts a null card.
         */
        fun fromJson(node: JsonNode): Result3<PaymethodMarkup> {
            return JsonConversions.decodeJSONItem(node) { json ->
                val jsonObject = json.requireMap()

                PaymethodMarkup(card = jsonObject.getString("card"))
            }
        }
    }
}
