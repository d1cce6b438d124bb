package com.yandex.xplat.payment.sdk

/**
 * The card-type rule of a payment system: how many digits its security code (CVN) has; American
 * Express cards have four, all others three.
 */
class VerifyResultMiddleware private constructor(val paymentSystem: CardBrand, val length: Int) {
    companion object {
        fun forSystem(paymentSystem: CardBrand): VerifyResultMiddleware =
            VerifyResultMiddleware(paymentSystem, if (paymentSystem == CardBrand.AmericanExpress) 4 else 3)
    }
}
