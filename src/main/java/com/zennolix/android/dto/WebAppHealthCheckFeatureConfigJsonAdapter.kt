/*
 * Converts WebAppHealthCheckFeatureConfig to and from a JSON object with three required fields:
 * two millisecond timeouts read as longs and one HTML string. fromJson collects each matched field
 * into a nullable local and builds the config only after the object ends, so the order of fields
 * in the JSON does not matter. toJson writes the same three names in a fixed order, so its output
 * is readable by fromJson.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class WebAppHealthCheckFeatureConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WebAppHealthCheckFeatureConfig>() {
    /**
     * Option indexes 0, 1 and 2 select the branches in fromJson, so reordering these names means
     * reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("webAppReadyTimeoutMillis",
            "healthCheckTimeoutMillis", "healthCheckLayoutHtml")

    /**
     * One primitive long adapter serves both timeout fields, so a JSON null for either one is
     * rejected rather than boxed.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "webAppReadyTimeoutMillis")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "healthCheckLayoutHtml")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("WebAppHealthCheckFeatureConfig").append(')') }

    override fun fromJson(reader: JsonReader): WebAppHealthCheckFeatureConfig {
        var webAppReadyTimeoutMillis: Long? = null
        var healthCheckTimeoutMillis: Long? = null
        var healthCheckLayoutHtml: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped along with their value, while a repeated known
            // name overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> webAppReadyTimeoutMillis =
                        longAdapter.fromJson(reader) ?: throw unexpectedNull("webAppReadyTimeoutMillis",
                        "webAppReadyTimeoutMillis", reader)
                1 -> healthCheckTimeoutMillis =
                        longAdapter.fromJson(reader) ?: throw unexpectedNull("healthCheckTimeoutMillis",
                        "healthCheckTimeoutMillis", reader)
                2 -> healthCheckLayoutHtml =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("healthCheckLayoutHtml",
                        "healthCheckLayoutHtml", reader)
                else -> {}
            }
        }
        reader.endObject()
        // A field absent from the object fails here with missingProperty, while an explicit null
        // already failed in the loop with unexpectedNull, so no field has a default.
        return WebAppHealthCheckFeatureConfig(
            webAppReadyTimeoutMillis = webAppReadyTimeoutMillis ?: throw
                    missingProperty("webAppReadyTimeoutMillis", "webAppReadyTimeoutMillis",
                    reader),
            healthCheckTimeoutMillis = healthCheckTimeoutMillis ?: throw
                    missingProperty("healthCheckTimeoutMillis", "healthCheckTimeoutMillis",
                    reader),
            healthCheckLayoutHtml = healthCheckLayoutHtml ?: throw
                    missingProperty("healthCheckLayoutHtml", "healthCheckLayoutHtml", reader)
        )
    }

    override fun toJson(writer: JsonWriter, config: WebAppHealthCheckFeatureConfig?) {
        // Only non-null values are accepted, so callers that may pass null must wrap this adapter
        // with nullSafe().
        if (config == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("webAppReadyTimeoutMillis")
        longAdapter.toJson(writer, config.webAppReadyTimeoutMillis)
        writer.name("healthCheckTimeoutMillis")
        longAdapter.toJson(writer, config.healthCheckTimeoutMillis)
        writer.name("healthCheckLayoutHtml")
        stringAdapter.toJson(writer, config.healthCheckLayoutHtml)
        writer.endObject()
    }
}
