/*
 * Holds two Long values and a String, with equality, hashing and toString covering all three
 * fields.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WebAppHealthCheckFeatureConfig(
    val webAppReadyTimeoutMillis: Long,
    val healthCheckTimeoutMillis: Long,
    val healthCheckLayoutHtml: String
) {
    /**
     * Equality compares field by field, so two instances built separately from the same values
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebAppHealthCheckFeatureConfig) return false

        if (webAppReadyTimeoutMillis != other.webAppReadyTimeoutMillis) return false
        if (healthCheckTimeoutMillis != other.healthCheckTimeoutMillis) return false
        if (healthCheckLayoutHtml != other.healthCheckLayoutHtml) return false

        return true
    }

    /**
     * Combines the three fields with the usual 31 multiplier, using the same fields as equals, so
     * equal objects always have equal hashes.
     */
    override fun hashCode(): Int {
        var result = webAppReadyTimeoutMillis.hashCode()
        result = 31 * result + healthCheckTimeoutMillis.hashCode()
        result = 31 * result + healthCheckLayoutHtml.hashCode()
        return result
    }

    /**
     * The HTML string is printed in full, so logging this object can produce long output.
     */
    override fun toString(): String {
        return "WebAppHealthCheckFeatureConfig(" +
                "webAppReadyTimeoutMillis=$webAppReadyTimeoutMillis," +
                " healthCheckTimeoutMillis=$healthCheckTimeoutMillis," +
                " healthCheckLayoutHtml=$healthCheckLayoutHtml" +
                ")"
    }
}
