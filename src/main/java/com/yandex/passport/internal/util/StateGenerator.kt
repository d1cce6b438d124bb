package com.yandex.passport.internal.util

import android.util.Base64
import java.security.SecureRandom

/**
 * A fresh random value for a browser flow's state or code verifier. Written from its caller
 * (BrowserBindingSocialViewModel, which sends only its SHA-256 digest).
 */
object StateGenerator {

    /** 32 random bytes as URL-safe Base64 without padding. */
    @JvmStatic
    fun generate(): String {
        val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
