package com.yandex.passport.common.ui.lang

import java.util.Locale

/**
 * The UI language as the backend and the web pages take it: Java's old ISO 639 codes are turned
 * into the current ones, so "iw" goes out as "he".
 */
object UiLanguages {

    private val currentCodes = mapOf(
        "iw" to "he",
        "in" to "id",
        "ji" to "yi",
    )

    fun normalize(language: String): String {
        val lowercase = language.lowercase(Locale.ROOT)
        return currentCodes[lowercase] ?: lowercase
    }

    fun toLangParam(locale: Locale): String = normalize(locale.language)

    /** The language, and the country after a dash when the locale has one. */
    fun toLocaleParam(locale: Locale): String {
        val language = toLangParam(locale)
        return if (locale.country.isEmpty()) language else "$language-${locale.country}"
    }
}
