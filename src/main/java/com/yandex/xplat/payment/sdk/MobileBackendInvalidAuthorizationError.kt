/*
 * Builds authorization-kind errors raised by the internal SDK, each with no code and a message
 * that starts with one shared description. Callers normally use the companion factories, but the
 * public constructor takes any raw message without that prefix.
 */
package com.yandex.xplat.payment.sdk

class MobileBackendInvalidAuthorizationError(message: String) : ExternalConvertibleError(
    PaymentErrorKind.authorization,
    ProcessingSystem.internal_sdk,
    null,
    null,
    message) {

    companion object {
        private val description = "Mobile backend invalid authorization error"

        /**
         * Both missing-field errors ask for the two values together, so oauthMissingError and
         * uidMissingError differ only in the quoted field name.
         */
        private fun createFieldMissingError(fieldName: String) : MobileBackendInvalidAuthorizationError {
            return MobileBackendInvalidAuthorizationError(
                "$description: \"$fieldName\" field is missing. Please, make sure that both \"Oauth\" & \"Uid\" values are provided."
            )
        }

        fun oauthMissingError() = createFieldMissingError("Oauth")

        fun uidMissingError() = createFieldMissingError("Uid")

        /**
         * The reason is quoted verbatim, for example "expired" gives "...exchange failure -
         * "expired"".
         */
        fun oauthExchangeError(reason: String) : MobileBackendInvalidAuthorizationError {
            return MobileBackendInvalidAuthorizationError(
                "$description: Oauth token exchange failure - \"$reason\""
            )
        }
    }
}
