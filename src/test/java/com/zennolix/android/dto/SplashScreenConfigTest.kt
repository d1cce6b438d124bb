package com.zennolix.android.dto

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The splash screen config from the remote config is read through its generated adapter.
@RunWith(RobolectricTestRunner::class)
class SplashScreenConfigTest {
    private val adapter = Moshi.Builder().build().adapter(SplashScreenConfig::class.java)

    @Test
    fun readsAllThreeKeys() {
        val config = adapter.fromJson("""{"slug":"winter","dateStart":"2026-12-01","dateEnd":"2027-01-10"}""")!!
        assertEquals("winter", config.slug)
        assertEquals("2026-12-01", config.dateStart)
        assertEquals("2027-01-10", config.dateEnd)
    }

    @Test
    fun missingKeyIsAnError() {
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"slug":"winter","dateStart":"2026-12-01"}""")
        }
    }
}
