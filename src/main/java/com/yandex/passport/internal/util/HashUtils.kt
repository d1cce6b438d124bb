/*
 * Hashes the UTF-8 bytes of a string with SHA-256 and encodes the digest as URL-safe Base64
 * without padding or line breaks, so every 32-byte digest becomes a 43-character string.
 */
package com.yandex.passport.internal.util

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest

class HashUtils {

    fun hash(source: String): String {
        val hashAlgo = "SHA-256"
        val md = MessageDigest.getInstance(hashAlgo)
        val bytes = md.digest(source.toByteArray(Charset.forName("utf8")))
        return encodeBase64(bytes)
    }

    fun encodeBase64(byteArray: ByteArray): String {
        val flags = Base64.URL_SAFE or
                Base64.NO_WRAP or
                Base64.NO_PADDING
        return Base64.encodeToString(byteArray, flags)
    }

    private companion object
}
