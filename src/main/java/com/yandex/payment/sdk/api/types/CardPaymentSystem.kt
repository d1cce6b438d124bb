package com.yandex.payment.sdk.api.types

/**
 * The payment system of a card, as the public API reports it.
 */
enum class CardPaymentSystem {
    Visa,
    VisaElectron,
    MasterCard,
    Maestro,
    MIR,
    Uzcard,
    AmericanExpress,
    DinersClub,
    DiscoverCard,
    JCB,
    UnionPay,
    Unknown,
}
