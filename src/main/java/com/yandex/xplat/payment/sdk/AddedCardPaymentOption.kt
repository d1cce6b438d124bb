/*
 * Wraps a newly entered card as a payment option. Its id is derived from the card number, and
 * visitors are dispatched to visitAddedCard. Only the card is written to a Parcel and read back
 * from it.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class AddedCardPaymentOption : PaymentOption {
    val card: NewCard

    constructor(card: NewCard) {
        this.card = card
    }

    override val id: String get() {
        // The id is the "card:" prefix followed by the card number, the key the card store
        // tells cards apart by.
        return CARD_PREFIX + card.cardNumber
    }

    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitAddedCard(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(card, flags)
    }

    companion object {
        private val CARD_PREFIX = "card:"

        @JvmField
        val CREATOR: Parcelable.Creator<AddedCardPaymentOption> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AddedCardPaymentOption> {
        override fun createFromParcel(parcel: Parcel): AddedCardPaymentOption {
            // Reads back the card that writeToParcel stored, using this class's loader. If that
            // read returns null, the !! fails here rather than building an option with no card.
            return AddedCardPaymentOption(parcel.readParcelable<NewCard>(AddedCardPaymentOption::class.java.getClassLoader())!!)
        }

        override fun newArray(size: Int): Array<AddedCardPaymentOption?> {
            return arrayOfNulls(size)
        }
    }

}
