/*
 * Builds network errors for the payment SDK and lets one be re-attributed to another processing
 * system. Every companion factory sets the kind to network and the trigger to internal_sdk, and
 * only badStatus keeps a numeric code. The class is open, and NspkBackendApiError extends it.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.YSError

open class NetworkServiceError(
    kind: PaymentErrorKind,
    trigger: ProcessingSystem,
    code: Int?,
    message: String) : ExternalConvertibleError(kind, trigger, code, null, message) {

    /**
     * Copies kind, code and message and swaps only the trigger. The result is always a plain
     * NetworkServiceError, so a subclass instance does not keep its subclass type.
     */
    fun withTrigger(trigger: ProcessingSystem): NetworkServiceError {
        return NetworkServiceError(kind, trigger, code, message)
    }

    companion object {
        /**
         * The status is kept both as the code and in the text, for example 404 with "not found"
         * gives code 404 and the message "Bad status code: 404: not found".
         */
        fun badStatus(statusCode: Int, message: String): NetworkServiceError {
            return NetworkServiceError(

                PaymentErrorKind.network,

                ProcessingSystem.internal_sdk,

                statusCode,

                "Bad status code: $statusCode: $message"
            )
        }

        fun noPayload(): NetworkServiceError {
            return NetworkServiceError(

                PaymentErrorKind.network,

                ProcessingSystem.internal_sdk,

                null,

                "No payload in network response"
            )
        }

        /**
         * Only the message of the transport error is kept; its kind and trigger are dropped.
         */
        fun transportFailure(error: YSError): NetworkServiceError {
            return NetworkServiceError(

                PaymentErrorKind.network,

                ProcessingSystem.internal_sdk,

                null,

                "Transport failure: ${error.message}")
        }

        fun deserializationFailure(error: YSError): NetworkServiceError {
            return NetworkServiceError(

                PaymentErrorKind.network,

                ProcessingSystem.internal_sdk,

                null,

                "Unable to deserialize JSON object: ${error.message}")
        }

        /**
         * The whole JSON item is serialized into the message, so the message grows with the size
         * of the payload that failed to parse.
         */
        fun parseFailure(item: JsonNode, error: YSError): NetworkServiceError {
            return NetworkServiceError(

                PaymentErrorKind.network,

                ProcessingSystem.internal_sdk,

                null,

                "Unable to parse JSON object: ${JsonConversions.toJsonString(item)}, error: ${error.message}")
        }
    }
}
