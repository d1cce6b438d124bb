/*
 * Models a stored payment method that is decoded from backend JSON and passed between Android
 * components as a Parcelable. fromJson builds it from a map node, and writeToParcel and CREATOR
 * carry it field by field.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3
import com.yandex.xplat.payment.sdk.BankName2 as BankName

class PaymentMethod(
    val identifier: String,
    val account: String,
    val system: String,
    val verifyCvv: Boolean,
    val spasibo: Boolean,
    val bank: BankName) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeString(account)
        dest.writeString(system)
        // Booleans are stored as ints, with true as 1 and false as 0. On read, any nonzero value
        // is taken as true.
        dest.writeInt((if (verifyCvv) 1 else 0))
        dest.writeInt((if (spasibo) 1 else 0))
        // The bank is stored by its enum constant name and restored with valueOf, which throws if
        // the name has no matching constant.
        dest.writeString(bank.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethod> {

            override fun createFromParcel(parcel: Parcel): PaymentMethod {
                return PaymentMethod(
                    identifier = parcel.readString()!!,
                    account = parcel.readString()!!,
                    system = parcel.readString()!!,
                    verifyCvv = parcel.readInt() != 0,
                    spasibo = parcel.readInt() != 0,
                    bank = BankName.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<PaymentMethod?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Decodes a JSON object. id, account, system and verify_cvv are read with the required
         * getters, while is_spasibo and card_bank are read with the optional ones. The card_bank
         * value goes through parseBankName.
         */
        fun fromJson(item: JsonNode): Result3<PaymentMethod> {
            return JsonConversions.decodeJSONItem(item) { json ->

                val jsonObject = json.requireMap()

                PaymentMethod(
                    identifier = jsonObject.getStringRequired("id"),
                    account = jsonObject.getStringRequired("account"),
                    system = jsonObject.getStringRequired("system"),
                    verifyCvv = jsonObject.getBooleanRequired("verify_cvv"),
                    spasibo = jsonObject.getInt("is_spasibo") ?: 0 != 0,
                    bank = parseBankName(jsonObject.getString("card_bank")))
            }
        }
    }
}
