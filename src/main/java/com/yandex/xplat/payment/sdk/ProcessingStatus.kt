/*
 * Two processing outcomes: finished successfully, or still waiting for processing.
 */
package com.yandex.xplat.payment.sdk

public enum class ProcessingStatus {
    SUCCESS,
    WAIT_FOR_PROCESSING,
}
