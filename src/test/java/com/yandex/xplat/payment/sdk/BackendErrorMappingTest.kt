package com.yandex.xplat.payment.sdk

import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.xplat.common.MoshiJsonSerializer
import com.yandex.xplat.common.YSError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

// Backend answers become payment errors with a kind and the side that raised them, then the SDK's public error.
class BackendErrorMappingTest {
    private fun json(text: String) = MoshiJsonSerializer().parse(text).getValue()

    @Test
    fun diehardStatusOutsideSuccessBecomesAnErrorOfItsCode() {
        val handler = DiehardErrorHandler()
        assertNull(handler.mapBody(json("""{"status":"wait_for_notification"}""")))
        assertNull(handler.mapErrorBody(json("""{"status_code":"not_enough_funds"}""")))

        val failed = handler.mapBody(json("""{"status":"fail","status_code":"not_enough_funds"}"""))!!
        assertEquals(PaymentErrorKind.not_enough_funds, failed.kind)
        val public = PaymentKitError.from(failed)
        assertEquals(PaymentKitError.Kind.notEnoughFunds, public.kind)
        assertEquals(PaymentKitError.Trigger.diehard, public.trigger)
        assertEquals("fail", public.status)

        assertEquals(PaymentErrorKind.unknown, handler.mapErrorBody(json("""{"status":"fail","status_code":"odd"}"""))!!.kind)

        val transport = handler.mapError(NetworkServiceError.badStatus(500, "oops"))
        assertEquals(ProcessingSystem.diehard, transport.trigger)
        assertEquals(500, transport.code)
    }

    @Test
    fun mobileBackendErrorBodyKeepsItsCodeAndOtherErrorsAreTaggedWithTheBackend() {
        val handler = MobileBackendErrorHandler()
        val apiError = handler.mapErrorBody(json("""{"status":"error","code":400,"req_id":"r1","message":"bad"}"""))!!
        assertEquals(400, apiError.code)
        assertEquals(ProcessingSystem.mobile_backend, apiError.trigger)
        assertSame(apiError, handler.mapError(apiError))
        assertNull(handler.mapErrorBody(json("""{"status":"error","req_id":"r1"}""")))

        val transport = handler.mapError(NetworkServiceError.noPayload())
        assertEquals(ProcessingSystem.mobile_backend, transport.trigger)
        assertEquals(PaymentKitError.Trigger.mobileBackend, PaymentKitError.from(transport).trigger)

        val other = PaymentKitError.from(YSError("boom"))
        assertEquals(PaymentKitError.Kind.unknown, other.kind)
        assertEquals(PaymentKitError.Trigger.internal, other.trigger)
        assertEquals("boom", other.message)
    }
}
