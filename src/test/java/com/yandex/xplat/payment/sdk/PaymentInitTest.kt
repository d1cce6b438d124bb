package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.HttpRequest
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.NetworkResponse
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

// A payment's init response, as the mobile backend sends it, becomes the payment's settings and
// available methods through PaymentFlow and PaymentFacade.
class PaymentInitTest {
    private val initResponse = """{"purchase_token":"pt-1","environment":"sandbox","total":"120.50",
        "currency":"RUB","license_url":"https://license.test/","acquirer":"somebank",
        "merchant":{"name":"Shop"},"payment_methods":[{"id":"card-x1","account":"5555****4444",
        "system":"MasterCard","verify_cvv":true}],"enabled_payment_methods":[{"payment_method":"sbp_qr"}],
        "google_pay_supported":true}"""

    private val paths = mutableListOf<String>()

    private val network = object : NetworkClient {
        override fun perform(request: HttpRequest): Promise<JsonNode> = throw UnsupportedOperationException()
        override fun performRaw(request: HttpRequest): Promise<NetworkResponse> {
            paths.add(request.path)
            return AsyncResults.resolve(object : NetworkResponse {
                override fun statusCode() = 200
                override fun body() = object : ResponseBody { override fun asString() = initResponse }
                override fun isSuccessful() = true
            })
        }
    }

    @Test
    fun initResponseGivesSettingsAndMethods() {
        val flow = paymentFlowOver(network)
        val facade = PaymentFacade(flow, object : SpasiboService {
            override fun getSpasiboForCard(card: NewCard): Double? = null
            override fun loadSpasiboForCard(purchaseToken: String, card: NewCard): Promise<Double> = throw UnsupportedOperationException()
            override fun getSpasiboForMethod(paymentMethod: String): Double? = null
            override fun loadSpasiboForMethod(purchaseToken: String, paymentMethod: String): Promise<Double> = throw UnsupportedOperationException()
            override fun checkSpasiboAvailability(card: NewCard): Promise<Boolean> = throw UnsupportedOperationException()
        }, null, null, null, CashAvailabilityDecorator(false), PaymentParams(null, null, null), false)

        val details = facade.loadPaymentDetails().await()
        assertEquals(listOf("init_payment"), paths)
        assertEquals("sandbox", PaymentEnvironment.current)
        with(details.settings) {
            assertEquals(listOf("120.50", "RUB", "https://license.test/", "Shop"),
                listOf(total, currency, licenseUrl, merchantInfo?.name))
            // No acquirer constant is named anywhere, so an acquirer the backend names reads as null.
            assertNull(acquirer)
        }
        with(details.methods) {
            assertEquals(listOf("card-x1"), paymentMethods.map { it.identifier })
            // Google Pay needs a gateway beside the backend's flag; Spasibo is not enabled.
            assertEquals(listOf(false, true, false), listOf(isGooglePayAvailable, isSpbQrAvailable, isSpasiboAvailable))
        }
    }
}
