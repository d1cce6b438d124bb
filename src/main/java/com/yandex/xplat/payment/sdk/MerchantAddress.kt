/*
 * Holds a merchant's postal address as five strings. It is built either from a JSON object through
 * fromJson or from a Parcel. Both paths need all five fields: the JSON parser requires every key,
 * and the Parcel creator rejects a null read through !!.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

open class MerchantAddress(
    val city: String,
    val country: String,
    val home: String,
    val street: String,
    val zip: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel, because strings in a Parcel
     * carry no names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(home)
        parcel.writeString(street)
        parcel.writeString(zip)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantAddress> = ParcelCreator()

        /**
         * Hands the node to decodeJSONItem with AddressJsonParser, so the parser's requirements
         * decide whether the Result3 holds an address.
         */
        fun fromJson(item: JsonNode): Result3<MerchantAddress> {
            return JsonConversions.decodeJSONItem(item, AddressJsonParser)
        }

    }

    class ParcelCreator : Parcelable.Creator<MerchantAddress> {
        override fun createFromParcel(parcel: Parcel): MerchantAddress {
            return MerchantAddress(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MerchantAddress?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Maps one JSON object to an address for JsonConversions.decodeJSONItem.
     */
    private object AddressJsonParser : (JsonNode) -> MerchantAddress {
        /**
         * The node must be a map holding all five keys as strings: city, country, home, street and
         * zip.
         */
        override fun invoke(json: JsonNode): MerchantAddress {
            val jsonMap = json.requireMap()
            val city = jsonMap.getStringRequired("city")
            val country = jsonMap.getStringRequired("country")
            val home = jsonMap.getStringRequired("home")
            val street = jsonMap.getStringRequired("street")
            val zip = jsonMap.getStringRequired("zip")
            return MerchantAddress(city, country, home, street, zip)
        }

    }
}
