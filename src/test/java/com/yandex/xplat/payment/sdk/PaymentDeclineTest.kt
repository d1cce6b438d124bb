package com.yandex.xplat.payment.sdk

import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.HttpRequest
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.NetworkResponse
import com.yandex.xplat.common.ParsedUrl
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.ResponseBody
import com.yandex.xplat.common.YSError
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

// A refusal from either payment backend, in the form the local stand-in answers, ends the payment with the
// SDK's public error naming the refusing side; a declined charge is not polled.
class PaymentDeclineTest {
    private val paths = mutableListOf<String>()
    private val answers = mutableMapOf<String, Pair<Int, String>>()

    private val network = object : NetworkClient {
        override fun perform(request: HttpRequest): Promise<JsonNode> = throw UnsupportedOperationException()
        override fun performRaw(request: HttpRequest): Promise<NetworkResponse> {
            paths.add(request.path)
            val (code, text) = answers.getValue(request.path)
            return AsyncResults.resolve(object : NetworkResponse {
                override fun statusCode() = code
                override fun body() = object : ResponseBody { override fun asString() = text }
                override fun isSuccessful() = code in 200..299
            })
        }
    }

    private val flow = paymentFlowOver(network)

    private fun <V> Promise<V>.awaitError(): PaymentKitError {
        val latch = CountDownLatch(1)
        var error: YSError? = null
        onFailure { error = it; latch.countDown() }
        latch.await(5, TimeUnit.SECONDS)
        return PaymentKitError.from(error!!)
    }

    @Test
    fun mobileBackendRefusalFailsThePaymentsStart() {
        answers["init_payment"] = 402 to """{"status":"error","code":402,"req_id":"r1","message":"declined"}"""
        val error = flow.fetchPaymentInfo(PaymentParams(null, null, null), false).awaitError()
        assertEquals(PaymentKitError.Trigger.mobileBackend, error.trigger)
        assertEquals(402, error.code)
    }

    @Test
    fun declinedChargeEndsWithTheDeclineAndIsNotPolled() {
        answers["init_payment"] = 200 to """{"purchase_token":"pt-1","environment":"sandbox","total":"10",
            "currency":"RUB","payment_methods":[],"enabled_payment_methods":[]}"""
        answers["supply_payment_data"] = 200 to """{"status":"error","status_code":"not_enough_funds","status_desc":"declined"}"""
        flow.fetchPaymentInfo(PaymentParams(null, null, null), false).await()
        val error = flow.payWithSavedCard("card-x1", "123", null, object : ThreeDsCallback {
            override fun show3ds(url: ParsedUrl) = Unit
            override fun hide3ds() = Unit
        }).awaitError()
        assertEquals(PaymentKitError.Kind.notEnoughFunds, error.kind)
        assertEquals(PaymentKitError.Trigger.diehard, error.trigger)
        assertEquals(listOf("init_payment", "supply_payment_data"), paths)
    }
}
