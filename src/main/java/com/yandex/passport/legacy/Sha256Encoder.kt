/*
 * Hashes a string's UTF-8 bytes with SHA-256 and encodes the digest as URL-safe Base64 without
 * padding or line breaks. The 32-byte digest always gives a 43-character string, and an empty
 * string still yields one. Checked exceptions from the algorithm or charset lookup are rethrown as
 * RuntimeException, so callers see no checked exceptions.
 */
package com.yandex.passport.legacy

import android.util.Base64
import androidx.annotation.CheckResult
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Class for sha 256 base64 encoding.
 */
object Sha256Encoder {

    private const val ALGORITHM = "SHA-256"
    private const val CHARSET_NAME = "utf8"

    @CheckResult
    @JvmStatic
    fun sha256Base64(source: String): String =
        try {
            val md = MessageDigest.getInstance(ALGORITHM)
            val charset = Charset.forName(CHARSET_NAME)
            val input = source.toByteArray(charset)
            // The digest length is fixed at 32 bytes whatever the input size.
            val sha = md.digest(input)
            toBase64(sha)
        } catch (ex: UnsupportedEncodingException) {
            throw RuntimeException(ex)
        } catch (ex: NoSuchAlgorithmException) {
            throw RuntimeException(ex)
        }

    /**
     * Преобразует массив байт в строку, файнтюненную для Base64
     *
     * @param byteArray массив байт
     * @return строка
     */
    fun toBase64(byteArray: ByteArray): String =
        Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
