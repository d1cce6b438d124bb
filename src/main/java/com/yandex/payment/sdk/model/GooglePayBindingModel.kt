/*
 * Wraps GooglePayApi.createPayment so the caller gets a plain PaymentResult. The resolve callback
 * turns the response into a trust method, and the reject callback maps the failure through
 * PaymentKitError.from.
 */
package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.api.PaymentResult as Result
import com.yandex.payment.sdk.model.data.GooglePayToken
import com.yandex.payment.sdk.model.data.GooglePayTrustMethod
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.xplat.payment.sdk.GooglePayApi

import java.util.concurrent.ArrayBlockingQueue

/**
 * simply converts an asynchronous service call into a blocking api
 *
 * [bindGooglePayToken] will block the thread its invoked upon
 */
internal class GooglePayBindingModel(
    private val payBindingService: GooglePayApi,
) {
    fun bindGooglePayToken(token: GooglePayToken, orderTag: String): Result<GooglePayTrustMethod> {
        // One slot holds the single result. The take below waits until a callback has put it, so
        // the method returns only after the service call settles.
        val resultQueue = ArrayBlockingQueue<Result<GooglePayTrustMethod>>(1)
        payBindingService.createPayment(
            token.token,
            orderTag,
        ).fold(
            onResolved = {
                resultQueue.put(Result.Success(it.toGooglePayTrustMethod()))
            },
            onRejected = {
                resultQueue.put(Result.Error(PaymentKitError.from(it)))
            },
        )
        return resultQueue.take()
    }
}
