package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcel
import com.yandex.passport.api.Passport
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.Uid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A call of the host app to the sign-in process goes as the method's name and its arguments' bundle; the
// receiving side rebuilds the method from them, and the caller decodes the reply: a value or the failure.
@RunWith(RobolectricTestRunner::class)
class MethodCallBundlesTest {
    private fun acrossProcesses(bundle: Bundle): Bundle {
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(bundle)
            parcel.setDataPosition(0)
            return parcel.readBundle(null)!!
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun receiverReadsTheCallersArgumentsAndTheCallerItsReply() {
        val uid = Uid.create(Environment.TESTING, 42)
        val credentials = Passport.createPassportCredentials("client", "secret")
        val call = ApiMethod.GetTokenMethod(uid, credentials, null)

        val received = ApiMethod.fromBundle(PassportMethod.valueOf(call.methodName), acrossProcesses(call.toBundle()))
            as ApiMethod.GetTokenMethod
        assertEquals(uid, received.uid)
        assertEquals(credentials, received.clientCredentials)
        assertNull(received.paymentAuthArguments)

        val token = ClientToken("token", "client")
        assertEquals(token, call.decodeResult(acrossProcesses(received.buildResultBundle { Result.success(token) })).getOrThrow())
        val refused = call.decodeResult(acrossProcesses(received.buildResultBundle { Result.failure(PassportAccountNotFoundException(uid)) }))
        assertTrue(refused.exceptionOrNull() is PassportAccountNotFoundException)

        assertSame(ApiMethod.GetCurrentAccountMethod, ApiMethod.fromBundle(PassportMethod.GetCurrentAccount, acrossProcesses(Bundle())))
    }
}
