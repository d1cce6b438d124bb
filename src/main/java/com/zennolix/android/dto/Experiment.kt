/*
 * Immutable experiment record for Moshi JSON adapters: CONTEXT nests a ContextType whose source
 * maps string keys to maps of string sets, and every property has a default for absent keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Experiment(
    val Bucket: String = "",
    val ExperimentID: String = "",
    val CONTEXT: Context = Context(),
    val ReleasedWithCalibrator: Boolean = false,
) {
    @JsonClass(generateAdapter = true)
    data class Context(
        val ZENNOLIX: ContextType = ContextType(),
    )

    @JsonClass(generateAdapter = true)
    data class ContextType(
        val source: Map<String, Map<String, Set<String>>> = emptyMap(),
    )

    companion object
}
