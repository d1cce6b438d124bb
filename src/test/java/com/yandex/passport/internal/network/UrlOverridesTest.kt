package com.yandex.passport.internal.network

import com.yandex.passport.api.AuthOrigin
import com.yandex.passport.internal.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The host app may point a passport service of an environment at another host.
@RunWith(RobolectricTestRunner::class)
class UrlOverridesTest {
    @Test
    fun overrideGetsAnHttpsSchemeAndBlankHostlessOrMissingOnesFallBack() {
        val overrides = UrlOverrides(
            mapOf(
                (AuthOrigin.BACKEND to Environment.TESTING) to "api.test.example",
                (AuthOrigin.WEBAM to Environment.TESTING) to "http://am.test.example/auth",
                (AuthOrigin.FRONTEND to Environment.TESTING) to " ",
                (AuthOrigin.BACKEND to Environment.RC) to "http://",
            )
        )
        assertEquals("https://api.test.example", overrides.getUrl(AuthOrigin.BACKEND to Environment.TESTING)?.urlString)
        assertEquals("http://am.test.example/auth", overrides.getUrl(AuthOrigin.WEBAM to Environment.TESTING)?.urlString)
        assertNull(overrides.getUrl(AuthOrigin.BACKEND to Environment.PRODUCTION))
        assertNull(overrides.getUrl(AuthOrigin.FRONTEND to Environment.TESTING))
        assertNull(overrides.getUrl(AuthOrigin.BACKEND to Environment.RC))
    }
}
