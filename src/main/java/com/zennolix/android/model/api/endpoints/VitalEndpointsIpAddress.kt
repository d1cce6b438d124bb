/*
 * Turns an endpoint URL and its IPv4 address into a string token and back: toUrl writes the pair
 * as JSON, Base64-encodes it and prefixes "ipv4:", and fromUrl checks that prefix, decodes and
 * parses it. Both directions share one adapter cached in the companion.
 */
package com.zennolix.android.model.api.endpoints

import android.util.Base64
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okio.Buffer

@JsonClass(generateAdapter = true)
class VitalEndpointsIpAddress(val url: String, val ipv4: String) {
    fun toAddressBytes(): ByteArray {
        val parts = ipv4.split('.')
        require(parts.size == 4) { "Invalid address $ipv4" }
        return ByteArray(4) { parts[it].toInt().toByte() }
    }

    // Encodes this address as "ipv4:" followed by its JSON form in Base64
    fun toUrl(moshi: Moshi): String {
        Buffer().use { buffer ->
            loadAdapter(moshi).toJson(buffer, this)
            return "$IPV4_PREFIX:" + Base64.encodeToString(buffer.readByteArray(), Base64.NO_WRAP)
        }
    }

    companion object {
        private const val IPV4_PREFIX = "ipv4"

        @Volatile
        private var jsonAdapter: JsonAdapter<VitalEndpointsIpAddress>? = null

        private fun loadAdapter(moshi: Moshi): JsonAdapter<VitalEndpointsIpAddress> {
            // After the first call the volatile read skips the lock; the Moshi passed on that
            // first call is the one whose adapter is kept.
            jsonAdapter?.let { return it }
            synchronized(this) {
                return jsonAdapter ?: moshi.adapter(VitalEndpointsIpAddress::class.java).also { jsonAdapter = it }
            }
        }

        fun fromUrl(moshi: Moshi, url: String): VitalEndpointsIpAddress {
            require(isValidUrl(url)) { "Invalid url: $url" }
            val base64Data = url.substring(IPV4_PREFIX.length + 1)
            val binaryData = Base64.decode(base64Data, Base64.NO_WRAP)
            val adapter = loadAdapter(moshi)
            Buffer().write(binaryData).use { buffer ->
                try {
                    return adapter.fromJson(buffer) ?: throw JsonDataException()
                } catch (e: Throwable) {
                    throw IllegalArgumentException("Invalid json format in url: $url", e)
                }
            }
        }

        /**
         * Needs "ipv4:" plus at least two more characters: "ipv4:ab" (7 > 6) passes, "ipv4:a"
         * fails.
         */
        fun isValidUrl(url: String) = url.length > IPV4_PREFIX.length + 2 && url.startsWith(IPV4_PREFIX) &&
            url[IPV4_PREFIX.length] == ':'
    }
}
