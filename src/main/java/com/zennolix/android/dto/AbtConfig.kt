/*
 * Describes a list of named sources, each with optional endpoints, that Moshi adapters parse from
 * JSON. Sources compare by their name alone.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AbtConfig(
    val sources: List<AbtSource>
) {

    fun hasValidSources(): Boolean {
        // True when at least one source has a non-empty name and at least one endpoint. An empty
        // list gives false.
        return sources.isNotEmpty() && sources.any { it.source.isNotEmpty() && !it.endpoints.isNullOrEmpty() }
    }

    @JsonClass(generateAdapter = true)
    data class AbtSource(
        val source: String = "",
        val endpoints: Array<String>?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AbtSource) return false

            return source == other.source
        }

        override fun hashCode(): Int {
            return source.hashCode()
        }
    }
}
