package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.BindingStatus
import com.yandex.xplat.common.ParsedUrl
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.ResultFactory
import com.yandex.xplat.common.UrlParser

/**
 * Polls a payment through its 3-DS step: the 3-DS page is handed out once when its URL arrives and
 * reported hidden once its status3ds is final ("success" or "failed"), as CardBindingResponseHandler
 * does for a binding. A "success" status ends polling.
 */
internal class ThreeDsPollingHandler(
    private val onSecureUrl: (ParsedUrl) -> Unit,
    private val onSecureHidden: (String?) -> Unit
) : PaymentResponseParser {
    private var threeDsShown = false
    private var threeDsHidden = false

    override fun parseResponse(response: RedirectResult): Result3<BindingStatus> {
        when (response.status) {
            "success" -> return ResultFactory.success(BindingStatus.done)
            "wait_for_notification" -> {
                try {
                    if (response.redirectURL != null && !threeDsShown) {
                        threeDsShown = true
                        val url = UrlParser.parse(response.redirectURL)
                            ?: return ResultFactory.failure(BillingServiceError.invalidUrlError(
                                value = response.redirectURL,
                                property = "redirectURL",
                                response = response
                            ))
                        onSecureUrl(url)
                    }
                    if (!threeDsHidden && (response.status3ds == "success" || response.status3ds == "failed")) {
                        threeDsHidden = true
                        onSecureHidden(response.status3ds)
                    }
                    return ResultFactory.success(BindingStatus.retry)
                } catch (error: RuntimeException) {
                    return ResultFactory.failure(BillingServiceError.fromThreeDsFailure(response = response, error = error))
                }
            }
        }
        return ResultFactory.failure(BillingServiceError.undefinedPaymentStatusError(response))
    }

    override fun parseMethods(response: RedirectResult): Promise<ProcessingStatus> {
        return if (response.status != "success") {
            AsyncResults.failed(error = BillingServiceError.invalidStatusError(response.status))
        } else {
            AsyncResults.resolved(ProcessingStatus.SUCCESS)
        }
    }
}
