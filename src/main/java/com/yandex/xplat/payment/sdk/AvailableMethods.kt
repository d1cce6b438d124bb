/*
 * Holds the list of payment methods offered to a payer, plus five availability flags.
 * writeToParcel emits a count, then each method, then the five flags as 0/1 ints. ParcelCreator
 * reads them back in that exact order, so the two must change together. toBuilder feeds every
 * field into an AvailableMethodsBuilder, and isEmpty reports when nothing at all can be offered.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

open class AvailableMethods : Parcelable {
    val paymentMethods: MutableList<PaymentMethod>
    val isApplePayAvailable: Boolean
    val isGooglePayAvailable: Boolean
    val isSpbQrAvailable: Boolean
    val isSpasiboAvailable: Boolean
    val isCashAvailable: Boolean

    constructor(
        paymentMethods: MutableList<PaymentMethod>,
        isApplePayAvailable: Boolean,
        isGooglePayAvailable: Boolean,
        isSpbQrAvailable: Boolean,
        isSpasiboAvailable: Boolean,
        isCashAvailable: Boolean
    ) {
        this.paymentMethods = paymentMethods
        this.isApplePayAvailable = isApplePayAvailable
        this.isGooglePayAvailable = isGooglePayAvailable
        this.isSpbQrAvailable = isSpbQrAvailable
        this.isSpasiboAvailable = isSpasiboAvailable
        this.isCashAvailable = isCashAvailable
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: two methods with only Apple Pay available writes 2, method, method, 1, 0, 0, 0, 0.
     * The flag order here must match the argument order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(paymentMethods.size)
        for (paymentMethod in paymentMethods) {
            parcel.writeParcelable(paymentMethod, i)
        }
        parcel.writeInt(if (this.isApplePayAvailable) 1 else 0)
        parcel.writeInt(if (this.isGooglePayAvailable) 1 else 0)
        parcel.writeInt(if (this.isSpbQrAvailable) 1 else 0)
        parcel.writeInt(if (this.isSpasiboAvailable) 1 else 0)
        parcel.writeInt(if (this.isCashAvailable) 1 else 0)
    }

    /**
     * isSpbQrAvailable feeds withSbpAvailable and the cash flag uses setIsCashAvailable, so
     * renaming or adding a flag means updating this chain too. The same list reference is handed
     * to the builder.
     */
    open fun toBuilder(): AvailableMethodsBuilder {
        return AvailableMethodsBuilder().withPaymentMethods(paymentMethods)
            .withApplePayAvailable(isApplePayAvailable)
            .withGooglePayAvailable(isGooglePayAvailable)
            .withSbpAvailable(isSpbQrAvailable)
            .withSpasiboBonusesAvailable(isSpasiboAvailable)
            .setIsCashAvailable(isCashAvailable)
    }

    /**
     * True only when the list holds no methods and all five flags are false. A single available
     * wallet, or cash alone, makes it false.
     */
    open fun isEmpty(): Boolean {
        return this.paymentMethods.size == 0 && !this.isApplePayAvailable && !this.isGooglePayAvailable && !this.isSpbQrAvailable && !this.isSpasiboAvailable && !this.isCashAvailable
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableMethods> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AvailableMethods> {
        override fun createFromParcel(parcel: Parcel): AvailableMethods {
            // The leading count decides how many methods are read before the five flag ints. Each
            // method read fails through !! if it comes back null.
            var paymentMethodsLength = parcel.readInt()
            val paymentMethods: MutableList<PaymentMethod> = ArrayList<PaymentMethod>(paymentMethodsLength)
            while (paymentMethodsLength != 0) {
                paymentMethods.add(parcel.readParcelable<PaymentMethod>(AvailableMethods::class.java.getClassLoader())!!)
                paymentMethodsLength--
            }
            return AvailableMethods(
                paymentMethods,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AvailableMethods?> {
            return arrayOfNulls(size)
        }

    }
}
