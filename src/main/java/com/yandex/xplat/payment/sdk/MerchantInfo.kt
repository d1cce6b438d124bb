package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

/**
 * The merchant as the payment init response names it: its display name, which may be absent.
 */
class MerchantInfo(val name: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MerchantInfo> {

            override fun createFromParcel(parcel: Parcel): MerchantInfo {
                return MerchantInfo(parcel.readString())
            }

            override fun newArray(size: Int): Array<MerchantInfo?> {
                return arrayOfNulls(size)
            }
        }

        // The tree names no keys for this object; "name" follows the field's name.
        fun fromJson(node: JsonNode): Result3<MerchantInfo> {
            return JsonConversions.decodeJSONItem(node) { json ->
                val jsonObject = json.requireMap()
                MerchantInfo(name = jsonObject.getString("name"))
            }
        }
    }
}
