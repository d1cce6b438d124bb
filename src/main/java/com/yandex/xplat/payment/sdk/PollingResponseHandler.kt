/*
 * Maps each payment status response seen during polling to retry, done or failure. It also records
 * whether a "success" status was seen, so callers can tell success apart from an early stop.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BindingStatus as PollingAction
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.ResultFactory

internal open class PollingResponseHandler: ResponseHandler {

    private var finished = false

    open val isFinished: Boolean
        get() = finished

    override fun handle(response: PaymentStatusDetails): Result3<PollingAction> {
        return when (response.status) {
            "wait_for_notification" -> {
                // A redirect URL while waiting ends polling as done but leaves finished false.
                // Without a URL, polling keeps retrying.
                if (response.redirectUrl != null) {
                    ResultFactory.success(PollingAction.done)
                } else {
                    ResultFactory.success(PollingAction.retry)
                }
            }
            "success" -> {
                finished = true
                ResultFactory.success(PollingAction.done)
            }
            else ->  ResultFactory.failure(CardBindingServiceError.undefinedBindingStatusError(response))
        }
    }
}
