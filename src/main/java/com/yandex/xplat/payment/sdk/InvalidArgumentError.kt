/*
 * An argument-validation error raised by the SDK itself, carrying no code or status.
 */
package com.yandex.xplat.payment.sdk

open class InvalidArgumentError(message: String) : ExternalConvertibleError(PaymentErrorKind.card_validation_invalid_argument, ProcessingSystem.internal_sdk,
    null,
    null,
    message
)
