/*
 * Turns a 3DS transaction status from the Diehard backend into a network error whose kind is
 * chosen by ErrorKindMapper. Its message lists the status, code, 3DS status and description, with
 * "N/A" for any missing value.
 */
package com.yandex.xplat.payment.sdk

open class DiehardBackendApiError(private val response: ThreeDsTransactionStatus) : NetworkServiceError(
        ErrorKindMapper.errorKindFor(response), ProcessingSystem.diehard,
        null,
        "Diehard Error: status - " + response.status
                + ", code - " + (if (response.statusCode != null) response.statusCode else "N/A")
                + ", status_3ds - " + (if (response.status3ds != null) response.status3ds else "N/A")
                + ", description - " + (if (response.statusDescription != null) response.statusDescription else "N/A")
) {
    /**
     * The external error takes its status from the stored response, alongside the inherited kind,
     * trigger, code and message.
     */
    override fun toExternalError(): PaymentError2 {
        return PaymentError2(this.kind, this.trigger, this.code, response.status, message)
    }
}
