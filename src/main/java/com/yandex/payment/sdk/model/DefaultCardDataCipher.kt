package com.yandex.payment.sdk.model

import android.content.res.Resources
import android.util.Base64
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.payment.sdk.CardDataCipher
import com.yandex.xplat.payment.sdk.CardDataCipherResult
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts card data with a fresh AES-GCM key, and wraps that key with the environment's card
 * binding public key (an RSA key, PEM or DER, in the raw resource LibraryBuildConfig names). Both
 * parts go out in Base64; the IV leads the ciphertext. A key that can't be read fails the promise.
 */
internal class DefaultCardDataCipher(
    private val config: LibraryBuildConfig,
    private val resources: Resources
) : CardDataCipher {

    override fun encrypt(data: String): Promise<CardDataCipherResult> {
        return try {
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(readKey()))
            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(256)
            val dataKey = keyGenerator.generateKey()
            val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
            val dataCipher = Cipher.getInstance("AES/GCM/NoPadding")
            dataCipher.init(Cipher.ENCRYPT_MODE, dataKey, GCMParameterSpec(128, iv))
            val encrypted = iv + dataCipher.doFinal(data.toByteArray(Charsets.UTF_8))
            val keyCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
            keyCipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val wrappedKey = keyCipher.doFinal(dataKey.encoded)
            AsyncResults.resolve(CardDataCipherResult(
                Base64.encodeToString(encrypted, Base64.NO_WRAP),
                Base64.encodeToString(wrappedKey, Base64.NO_WRAP)
            ))
        } catch (e: Exception) {
            AsyncResults.reject(YSError("Card data encryption failed: ${e.message}", e))
        }
    }

    private fun readKey(): ByteArray {
        val bytes = resources.openRawResource(config.cardBindingKeyId).use { it.readBytes() }
        val text = String(bytes, Charsets.US_ASCII)
        if (!text.contains("-----BEGIN")) {
            return bytes
        }
        val body = text.lines().filter { !it.startsWith("-----") }.joinToString("")
        return Base64.decode(body, Base64.DEFAULT)
    }
}
