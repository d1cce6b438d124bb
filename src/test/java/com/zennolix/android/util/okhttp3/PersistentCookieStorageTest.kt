package com.zennolix.android.util.okhttp3

import android.content.Context
import app.http.InMemoryCookieJar
import com.squareup.moshi.Moshi
import com.zennolix.android.model.DateUtils2
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The telemetry client's cookies: persistent ones outlive the jar (host-only kept), session and
// expired ones don't.
@RunWith(RobolectricTestRunner::class)
class PersistentCookieStorageTest {
    private var now = 1_000_000L
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("cookies-test", Context.MODE_PRIVATE)

    private fun newJar() = InMemoryCookieJar(DateUtils2 { now }, PersistentCookieStorageImpl(Moshi.Builder().build(), DateUtils2 { now }, prefs))

    @Test
    fun persistentCookiesComeBackInANewJar() {
        val url = "https://example.com/a".toHttpUrl()
        newJar().saveFromResponse(url, listOf(
            Cookie.Builder().name("sid").value("1").hostOnlyDomain("example.com").path("/").expiresAt(now + 1000).secure().build(),
            Cookie.Builder().name("short").value("2").domain("example.com").path("/").expiresAt(now + 10).build(),
            Cookie.Builder().name("session").value("3").domain("example.com").path("/").build(),
        ))

        now += 100
        val jar = newJar()
        assertEquals(listOf("sid"), jar.loadForRequest(url).map { it.name })
        assertEquals(emptyList<Cookie>(), jar.loadForRequest("https://sub.example.com/".toHttpUrl()))
        assertEquals(1, prefs.all.size)
    }
}
