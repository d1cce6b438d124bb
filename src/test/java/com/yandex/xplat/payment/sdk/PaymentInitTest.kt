package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.HttpRequest
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.NetworkResponse
import com.yandex.xplat.common.ParsedUrl
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.ResponseBody
import com.yandex.xplat.common.YSError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// A payment's init response, as the mobile backend sends it, becomes the payment's settings and
// available methods through PaymentFlow and PaymentFacade, and the total that Google Pay is asked for.
class PaymentInitTest {
    private val initResponse = """{"purchase_token":"pt-1","environment":"sandbox","total":"120.50",
        "currency":"RUB","license_url":"https://license.test/","acquirer":"somebank",
        "merchant":{"name":"Shop","token":"m-1"},"payment_methods":[{"id":"card-x1","account":"5555****4444",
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

    private fun facade(googlePay: PaymentGateway?) = PaymentFacade(paymentFlowOver(network), object : SpasiboService {
        override fun getSpasiboForCard(card: NewCard): Double? = null
        override fun loadSpasiboForCard(purchaseToken: String, card: NewCard): Promise<Double> = throw UnsupportedOperationException()
        override fun getSpasiboForMethod(paymentMethod: String): Double? = null
        override fun loadSpasiboForMethod(purchaseToken: String, paymentMethod: String): Promise<Double> = throw UnsupportedOperationException()
        override fun checkSpasiboAvailability(card: NewCard): Promise<Boolean> = throw UnsupportedOperationException()
    }, googlePay, null, null, CashAvailabilityDecorator(false), PaymentParams(null, null, null), false)

    @Test
    fun initResponseGivesSettingsAndMethods() {
        val details = facade(null).loadPaymentDetails().await()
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

    @Test
    fun googlePayIsAskedForTheOrderTotal() {
        val asked = LinkedBlockingQueue<List<String?>>()
        facade(object : PaymentGateway {
            override fun pay(total: String?, currency: String): Promise<String> {
                asked.add(listOf(total, currency))
                return AsyncResults.rejected(YSError("closed"))
            }
        }).payWithGooglePay(null, object : ThreeDsCallback {
            override fun show3ds(url: ParsedUrl) = Unit
            override fun hide3ds() = Unit
        })
        assertEquals(listOf("120.50", "RUB"), asked.poll(5, TimeUnit.SECONDS))
    }
}
