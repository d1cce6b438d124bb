package com.yandex.xplat.payment.sdk

/**
 * An error answer of the mobile payment backend. Its code stays the error's code; a missing
 * message prints as "N/A".
 */
internal class MobileBackendApiError(response: ApiErrorResponse) : NetworkServiceError(
        PaymentErrorKind.unknown, ProcessingSystem.mobile_backend,
        response.code,
        "Mobile Backend Error: status - " + response.status
                + ", code - " + response.code
                + ", req_id - " + response.reqID
                + ", message - " + (response.message ?: "N/A")
)
