package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

/**
 * @property campaign название кампании
 * @property medium тип трафика
 * @property source источник трафика
 * @property term платный поисковый запрос
 */
@JsonClass(generateAdapter = true)
class UtmProperties(
    val campaign: String = "",
    val content: String = "",
    val medium: String = "",
    val source: String = "",
    val term: String = ""
) {
    /**
     * Whitespace-only values count as blank, so an object parsed from "{}" or from all-space
     * strings reports no UTM data.
     */
    fun areAllBlank() = listOf(campaign, content, medium, source, term).all { it.isBlank() }
    fun hasAnyValue() = !areAllBlank()

    override fun toString(): String =
        "UtmProperties(campaign=$campaign, content=$content, medium=$medium, source=$source, term=$term)"
}
