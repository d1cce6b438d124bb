package com.yandex.xplat.payment.sdk

/**
 * Reads the failure kind from a backend status. The kinds are named as the backend's status codes
 * are written, so a code maps to the kind of the same name; a missing or unknown code is unknown.
 */
object ErrorKindMapper {
    fun errorKindFor(response: TransactionStatus): PaymentErrorKind {
        val code = response.statusCode ?: return PaymentErrorKind.unknown
        return PaymentErrorKind.values().firstOrNull { it.name == code } ?: PaymentErrorKind.unknown
    }
}
