package com.yandex.payment.sdk.api.types

/**
 * A way to pay, as the public API lists it: a bound card, or one of the methods that need no
 * stored card.
 */
sealed class PaymentMethod {
    class Card(
        val id: CardId,
        val system: CardPaymentSystem,
        val account: String,
        val bank: BankName
    ) : PaymentMethod()

    object GooglePay : PaymentMethod()

    object Cash : PaymentMethod()

    object SberSpasibo : PaymentMethod()

    object Sbp : PaymentMethod()

    object NewCard : PaymentMethod()
}
