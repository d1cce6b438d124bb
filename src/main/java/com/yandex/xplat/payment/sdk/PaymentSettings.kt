/*
 * Holds the amount, currency and merchant-side settings of a payment and carries them through a
 * Parcel. The write and read sides must list the fields in the same order: three strings, an
 * acquirer flag and name, environment, two nested parcelables, and the credit form URL.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class PaymentSettings(
    val total: String,
    val currency: String,
    val licenseUrl: String?,
    val acquirer: Acquirer?,
    private val environment: String,
    val merchantInfo: MerchantInfo?,
    val payMethodMarkup: PaymethodMarkup?,
    val creditFormUrl: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(total)
        dest.writeString(currency)
        // Nullable strings go straight to writeString, so they need no flag of their own. The
        // required total, currency and environment fields are enforced with !! on read.
        dest.writeString(licenseUrl)
        // Copies the property to a local so that the null check and the name read see the same
        // value.
        val localAcquirer = acquirer
        // Writes a presence flag of 1 followed by the enum name, or a 0 alone. The reader reads
        // the name only after a nonzero flag.
        if (localAcquirer != null) {
            dest.writeInt(1)
            dest.writeString(localAcquirer.name)
        } else {
            dest.writeInt(0)
        }
        // environment is private and is only carried through the parcel here.
        dest.writeString(environment)
        // Both nested objects are read back with this class's loader and may be null.
        dest.writeParcelable(merchantInfo, flags)
        dest.writeParcelable(payMethodMarkup, flags)
        dest.writeString(creditFormUrl)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentSettings> {

            override fun createFromParcel(parcel: Parcel): PaymentSettings {
                return PaymentSettings(
                    total = parcel.readString()!!,
                    currency = parcel.readString()!!,
                    licenseUrl = parcel.readString(),
                    acquirer = if (parcel.readInt() != 0) Acquirer.valueOf(parcel.readString()!!) else null,
                    environment = parcel.readString()!!,
                    merchantInfo = parcel.readParcelable(PaymentSettings::class.java.classLoader),
                    payMethodMarkup = parcel.readParcelable(PaymentSettings::class.java.classLoader),
                    creditFormUrl = parcel.readString())
            }

            override fun newArray(size: Int): Array<PaymentSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
