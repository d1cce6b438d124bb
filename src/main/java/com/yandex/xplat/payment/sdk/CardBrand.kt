package com.yandex.xplat.payment.sdk

/**
 * The card's payment system, as told from its number or from the backend's system name
 * (parseCardSystem). toString() gives the name shown in a card's title.
 */
enum class CardBrand {
    VISA,
    VISA_ELECTRON,
    MasterCard,
    Maestro,
    MIR,
    Uzcard,
    AmericanExpress,
    DinersClub,
    DiscoverCard,
    JCB,
    UnionPay,
    UNKNOWN,
}
