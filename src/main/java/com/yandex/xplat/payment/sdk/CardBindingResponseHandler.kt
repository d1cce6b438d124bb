/*
 * Turns each payment status response during card binding into done, retry or a failure, and drives
 * the 3DS screen through the callback. Two flags on the instance make show3ds and hide3ds fire at
 * most once each across repeated handle calls.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BindingStatus
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.ResultFactory
import com.yandex.xplat.common.UrlParser

open class CardBindingResponseHandler(private val callback: ThreeDsCallback) : ResponseHandler {
    override fun handle(response: PaymentStatusDetails): Result3<BindingStatus> {
        // Only success and wait_for_notification are handled here; any other status falls through
        // to the undefined-status failure.
        when (response.status) {
            "success" -> return ResultFactory.success(BindingStatus.done)
            "wait_for_notification" -> {
                try {
                    if (response.redirectUrl != null && !threeDsShown) {
                        // The flag is set before parsing, so a URL that cannot be parsed returns a
                        // failure once, and later calls skip showing altogether.
                        threeDsShown = true
                        val parsed = UrlParser.parse(response.redirectUrl!!)
                                ?: return ResultFactory.failure(CardBindingServiceError.invalidRedirectUrlError(response))
                        callback.show3ds(parsed)
                    }
                    if (!threeDsHidden && (response.status3ds == "success" || response.status3ds == "failed")) {
                        threeDsHidden = true
                        callback.hide3ds()
                    }
                    return ResultFactory.success(BindingStatus.retry)
                } catch (e: RuntimeException) {
                    return ResultFactory.failure(CardBindingServiceError.fromThreeDsFailure(response, e))
                }
            }
        }
        return ResultFactory.failure(CardBindingServiceError.undefinedBindingStatusError(response))
    }

    private var threeDsShown = false
    private var threeDsHidden = false
}
