/*
 * Reads each polled payment redirect result by its status: success ends polling,
 * wait_for_notification keeps polling, and any other status fails. The first time a waiting
 * response carries a payment form URL, the parsed URL goes to the callback once, and under
 * resolveOnSbpUrl that same response also ends polling. parseMethods separately accepts or rejects
 * a status according to the strategy.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.ParsedUrl
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.BindingStatus as PollingResult
import com.yandex.xplat.common.Result3 as Result
import com.yandex.xplat.common.ResultFactory
import com.yandex.xplat.common.UrlParser

public class StrategyPollingHandler(
    private val strategy: PaymentStrategy,
    private val paymentFormCallback: (url: ParsedUrl) -> Unit
): PaymentResponseParser {

    /**
     * The flag is set before the URL is parsed, so a form URL that fails to parse, or a callback
     * that throws, is not tried again on later polls.
     */
    private var paymentFormHandled: Boolean = false

    override fun parseResponse(response: RedirectResult): Result<PollingResult> {
        when (response.status) {
            "wait_for_notification" -> {
                try {
                    if (response.paymentFormUrl != null && !paymentFormHandled) {
                        paymentFormHandled = true
                        val url = UrlParser.parse(response.paymentFormUrl!!)
                        if (url == null) {
                            return ResultFactory.failure(BillingServiceError.invalidUrlError(
                                value = response.paymentFormUrl!!,
                                property = "paymentFormUrl",
                                response = response
                            ))
                        }
                        this.paymentFormCallback(url)
                        // Under resolveOnSuccess, polling goes on after the form is handed over
                        // until a success status arrives.
                        if (strategy == PaymentStrategy.resolveOnSbpUrl) {
                            return ResultFactory.success(PollingResult.done)
                        }
                    }
                    return ResultFactory.success(PollingResult.retry)
                } catch (error: RuntimeException) {
                    return ResultFactory.failure(BillingServiceError.fromThreeDsFailure(
                        response = response,
                        error = error
                    ))
                }
            }
            "success" -> {
                return ResultFactory.success(PollingResult.done)
            }
            else -> {
                return ResultFactory.failure(BillingServiceError.undefinedPaymentStatusError(response))
            }
        }
    }

    override fun parseMethods(response: RedirectResult): Promise<ProcessingStatus> {
        val validStatuses = when (strategy) {
            PaymentStrategy.resolveOnSuccess -> listOf("success")
            PaymentStrategy.resolveOnSbpUrl -> listOf("success", "wait_for_notification")
        }

        // For example, status wait_for_notification under resolveOnSuccess gives a failed promise
        // with an invalid-status error.
        return if (response.status !in validStatuses) {
            AsyncResults.failed(error = BillingServiceError.invalidStatusError(response.status))
        } else {
            AsyncResults.resolved(ProcessingStatus.SUCCESS)
        }
    }

}
