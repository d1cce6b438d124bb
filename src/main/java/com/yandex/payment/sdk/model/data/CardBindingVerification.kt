package com.yandex.payment.sdk.model.data

/**
 * A step of card binding: the card is bound, or the 3DS page must be shown or hidden.
 */
sealed class CardBindingVerification {
    class NONE(val boundCard: BoundCard) : CardBindingVerification()

    class CHALLENGE_3DS(val url: String) : CardBindingVerification()

    object HIDE_3DS : CardBindingVerification()
}
