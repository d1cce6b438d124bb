/*
 * Lists the kinds of payment failure, from generic and network errors to card rejections and
 * cancellations; each constant's name() is exactly its lowercase spelling.
 */
package com.yandex.xplat.payment.sdk

enum class PaymentErrorKind {
    unknown,
    internal_error,
    authorization,
    network,
    fail_3ds,
    expired_card,
    invalid_processing_request,
    limit_exceeded,
    not_enough_funds,
    payment_authorization_reject,
    payment_cancelled,
    payment_gateway_technical_error,
    payment_timeout,
    promocode_already_used,
    restricted_card,
    transaction_not_permitted,
    user_cancelled,
    card_validation_invalid_argument,
    apple_pay,
    google_pay,
    too_many_cards,
    no_email,
}
