/*
 * Translates the xplat layer's PaymentErrorKind and ProcessingSystem values into PaymentKitError's
 * Kind and Trigger, for use by PaymentKitError.from. Both are exhaustive when expressions with no
 * else branch, so adding a constant to either xplat enum stops compilation until it is mapped
 * here.
 */
package com.yandex.payment.sdk.model.data

import com.yandex.xplat.payment.sdk.PaymentErrorKind
import com.yandex.xplat.payment.sdk.ProcessingSystem

/**
 * Mostly a one-to-one rename. Three cases differ: card_validation_invalid_argument becomes
 * bindingInvalidArgument, apple_pay has no counterpart and becomes unknown, and no source kind
 * yields creditRejected, which only the creditRejected factory creates.
 */
internal fun kindFrom(kind: PaymentErrorKind): PaymentKitError.Kind = when (kind) {
    PaymentErrorKind.unknown -> PaymentKitError.Kind.unknown
    PaymentErrorKind.internal_error -> PaymentKitError.Kind.internalError
    PaymentErrorKind.authorization -> PaymentKitError.Kind.authorization
    PaymentErrorKind.network -> PaymentKitError.Kind.network
    PaymentErrorKind.card_validation_invalid_argument -> PaymentKitError.Kind.bindingInvalidArgument
    PaymentErrorKind.fail_3ds -> PaymentKitError.Kind.fail3DS
    PaymentErrorKind.expired_card -> PaymentKitError.Kind.expiredCard
    PaymentErrorKind.invalid_processing_request -> PaymentKitError.Kind.invalidProcessingRequest
    PaymentErrorKind.limit_exceeded -> PaymentKitError.Kind.limitExceeded
    PaymentErrorKind.not_enough_funds -> PaymentKitError.Kind.notEnoughFunds
    PaymentErrorKind.payment_authorization_reject -> PaymentKitError.Kind.paymentAuthorizationReject
    PaymentErrorKind.payment_cancelled -> PaymentKitError.Kind.paymentCancelled
    PaymentErrorKind.payment_gateway_technical_error -> PaymentKitError.Kind.paymentGatewayTechnicalError
    PaymentErrorKind.payment_timeout -> PaymentKitError.Kind.paymentTimeout
    PaymentErrorKind.promocode_already_used -> PaymentKitError.Kind.promocodeAlreadyUsed
    PaymentErrorKind.restricted_card -> PaymentKitError.Kind.restrictedCard
    PaymentErrorKind.transaction_not_permitted -> PaymentKitError.Kind.transactionNotPermitted
    PaymentErrorKind.user_cancelled -> PaymentKitError.Kind.userCancelled
    PaymentErrorKind.apple_pay -> PaymentKitError.Kind.unknown
    PaymentErrorKind.google_pay -> PaymentKitError.Kind.googlePay
    PaymentErrorKind.too_many_cards -> PaymentKitError.Kind.tooManyCards
    PaymentErrorKind.no_email -> PaymentKitError.Kind.noEmail
}

/**
 * Covers four of the five triggers; external is never produced here.
 */
internal fun triggerFrom(trigger: ProcessingSystem): PaymentKitError.Trigger = when (trigger) {
    ProcessingSystem.internal_sdk -> PaymentKitError.Trigger.internal
    ProcessingSystem.mobile_backend -> PaymentKitError.Trigger.mobileBackend
    ProcessingSystem.diehard -> PaymentKitError.Trigger.diehard
    ProcessingSystem.nspk -> PaymentKitError.Trigger.nspk
}
