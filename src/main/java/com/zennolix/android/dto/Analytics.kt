/*
 * Plain holders for analytics settings: named analytics with a level and events, each event with a
 * token and required attributes. Every property has a default.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Analytics(
    val analytics: List<Analytic> = emptyList()
) {

    @JsonClass(generateAdapter = true)
    class Analytic(
        val name: String = "",
        val level: Int = 0,
        val events: List<Event> = emptyList()
    )

    @JsonClass(generateAdapter = true)
    class Event(
        val name: String = "",
        val adjustToken: String = "",
        val requiredAttributes: Map<String, Any> = emptyMap()
    )

    companion object
}
