/*
 * Turns stored card numbers into display forms. toPaymentMethod builds a payment method with a
 * masked number and the detected brand, and an UNKNOWN brand becomes an empty string. The mask
 * helpers keep the number's length and replace the hidden digits with asterisks.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.padStart
import com.yandex.xplat.common.slice

fun toPaymentMethod(id: String, card: NewCard): PaymentMethod {
    val brand = PaymentSystemDetector.FACTORY.instance.detect(card.cardNumber)
    return PaymentMethod(
        id,
        maskLast4(card.cardNumber),
        if (brand != CardBrand.UNKNOWN) brand.toString() else "",
        verifyCvv = false,
        spasibo = false,
        bank = card.bankName
    )
}

/**
 * Example: "1234567812345678" becomes twelve asterisks followed by "5678".
 */
fun maskLast4(cardNumber: String) = cardNumber.slice(-4).padStart(cardNumber.length, "*")

fun maskMiddle(cardNumber: String): String {
    val first6 = cardNumber.slice(0, 6)
    // Numbers shorter than 14 characters keep only their last 2 digits. A 16-digit
    // "1234567812345678" becomes "123456******5678".
    val last = cardNumber.slice(-(if (cardNumber.length < 14) 2 else 4)).padStart(cardNumber.length - first6.length, "*")
    return first6 + last
}
