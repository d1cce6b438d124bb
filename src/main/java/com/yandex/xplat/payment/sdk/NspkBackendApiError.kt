/*
 * Fixed network error for the nspk processing system, with unknown kind, no code and a constant
 * message.
 */
package com.yandex.xplat.payment.sdk

class NspkBackendApiError: NetworkServiceError(
    PaymentErrorKind.unknown,
    ProcessingSystem.nspk,
    null,
    "Unknown NSPK error")
