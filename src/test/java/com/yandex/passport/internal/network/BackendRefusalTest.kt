package com.yandex.passport.internal.network

import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.ResultTransformer
import com.yandex.passport.internal.network.backend.StatusResult
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.exception.InvalidTrackException
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A refusal of the sign-in backend ({"status":"error","errors":[...]}, as the local stand-in answers)
// becomes the SDK's own exception, on the legacy parser and on the serialized requests' path alike.
@RunWith(RobolectricTestRunner::class)
class BackendRefusalTest {
    private fun response(body: String) = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/1/bundle/").build())
        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(body.toResponseBody())
        .build()

    private fun refused(vararg errors: String) =
        """{"status":"error","errors":[${errors.joinToString(",") { "\"$it\"" }}]}"""

    private fun thrownBy(block: () -> Unit): Throwable =
        try { block(); throw AssertionError("no exception") } catch (e: AssertionError) { throw e } catch (e: Throwable) { e }

    @Test
    fun legacyParserMapsTheFirstErrorOrAStatusOtherThanOk() {
        fun check(body: String) = thrownBy { ApiResponseParser.checkOkStatus(response(body)) }
        assertEquals(FailedResponseException::class.java, check(refused("account.not_found")).javaClass)
        assertEquals("account.not_found", check(refused("account.not_found", "oauth_token.invalid")).message)
        assertEquals(InvalidTokenException::class.java, check(refused("oauth_token.invalid")).javaClass)
        assertEquals("password.not_matched",
            check("""{"status":"error","errors":[{"field":"password","code":"not_matched"}]}""").message)
        assertEquals("error", check("""{"status":"error"}""").message)
        ApiResponseParser.checkOkStatus(response("""{"status":"ok"}"""))
    }

    @Test
    fun serializedRequestsThrowTheMappedExceptionOfTheirErrors() {
        val transformer = ResponseTransformer.forResponse(StatusResult.serializer())
        fun result(body: String) =
            ResultTransformer.identity<Unit, StatusResult>().transform(Unit, transformer.parseResponse(response(body)))
        fun fail(body: String) = thrownBy { result(body) }

        val refusal = fail(refused("account.not_found")) as BackendErrorException
        assertEquals("account.not_found", refusal.error.code)
        assertEquals(InvalidTokenException::class.java, fail(refused("invalid_grant")).javaClass)
        assertEquals(InvalidTrackException::class.java, fail(refused("track.not_found")).javaClass)
        assertEquals(IllegalStateException::class.java, fail(refused()).javaClass)
        assertEquals("ok", result("""{"status":"ok","extra":1}""").status)
    }
}
