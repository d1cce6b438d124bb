package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonStringValue
import com.yandex.xplat.common.MoshiJsonSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

// Requests go out as JSON objects, tokens in headers, and backend answers are read back into typed responses.
class PaymentJsonTest {
    private val serializer = MoshiJsonSerializer()

    @Test
    fun requestBodyIsWrittenAndOnlyObjectOrArrayTextIsRead() {
        assertEquals("""{"binding_id":"b-1"}""", serializer.serialize(VerifyBindingRequest("b-1").body).getValue())
        assertTrue(serializer.serialize(JsonStringValue("b-1")).isError())
        assertEquals("""[null,true]""", serializer.serialize(serializer.parse("[null, true]").getValue()).getValue())
        assertTrue(serializer.parse("null").isError())
        assertTrue(serializer.parse("{\"status\":").isError())
        val spasibo = SpasiboInfoRequest.forPaymentMethod("p-1", "oauth", "service", "card-1")
        assertEquals("""{"X-Oauth-Token":"oauth","X-Service-Token":"service"}""", serializer.serialize(spasibo.headers).getValue())
        assertEquals("{}", serializer.serialize(spasibo.queryParams).getValue())
    }

    @Test
    fun paymentStatusNeedsStatusMethodAndTrustId() {
        val full = TrustPaymentStatusResponse.parse(serializer.parse(
            """{"status":"success","payment_method":"card-x1","trust_payment_id":"t1"}""").getValue()).getValue()
        assertEquals("success", full.status)
        assertNull(full.statusCode)
        assertEquals("card-x1", full.paymentMethodId)
        assertEquals("t1", full.trustPaymentId)

        assertTrue(TrustPaymentStatusResponse.parse(serializer.parse(
            """{"status":"success","payment_method":"card-x1"}""").getValue()).isError())
        assertTrue(TrustPaymentStatusResponse.parse(serializer.parse(
            """{"payment_method":"card-x1","trust_payment_id":"t1"}""").getValue()).isError())
        assertTrue(TrustPaymentStatusResponse.parse(serializer.parse("""[1]""").getValue()).isError())
    }
}
