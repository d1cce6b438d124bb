package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import com.yandex.xplat.payment.sdk.PaymentMethodIds
import kotlinx.android.parcel.Parcelize

/**
 * A way to pay as the kit's caller sees it: the method id, its masked account and its system.
 */
@Parcelize
data class PaymentOption(val id: String, val account: String, val system: String) : Parcelable {
    companion object {
        const val TINKOFF_CREDIT_ID = "TINKOFF_CREDIT_ID"
        // The ids googlePay() and cash() carry (PaymentMethodIds').
        const val GOOGLE_PAY_ID = "GOOGLE_PAY"
        const val CASH_ID = "CASH"

        // The non-card options carry only their method id.
        fun newCard() = PaymentOption(PaymentMethodIds.FACTORY.getNewCardMethodId(), "", "")

        fun googlePay() = PaymentOption(PaymentMethodIds.FACTORY.getGooglePayMethodId(), "", "")

        fun sbp() = PaymentOption(PaymentMethodIds.FACTORY.getSbpMethodId(), "", "")

        fun spasibo() = PaymentOption(PaymentMethodIds.FACTORY.getSpasiboMethodId(), "", "")

        fun cash() = PaymentOption(PaymentMethodIds.FACTORY.getCashMethodId(), "", "")
    }
}
