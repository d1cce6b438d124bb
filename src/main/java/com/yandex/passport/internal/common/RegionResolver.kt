/*
 * Maps a locale's language code to a region string through a fixed table of ten languages. Any
 * language not in the table resolves to the Russian region.
 */
package com.yandex.passport.internal.common

import java.util.Locale

internal class RegionResolver {

    fun getRegion(locale: Locale): String {
        // Only the language part is read, so the locale's country has no effect: a locale with
        // language "uk" gives "ua" whatever its country.
        return mapLanguageToRegion(locale.language)
    }

    /**
     * Matching is exact string equality, and region values do not always equal the language code,
     * as "uk" to "ua" and "tr" to "com.tr" show. An unlisted or empty language yields
     * DEFAULT_REGION.
     */
    private fun mapLanguageToRegion(language: String): String = when (language) {
        RUSSIAN -> RUSSIAN_REGION
        UKRAINIAN -> UKRAINIAN_REGION
        BYELORUSSIAN -> BYELORUSSIAN_REGION
        KAZAKH -> KAZAKH_REGION
        TURKISH -> TURKISH_REGION
        FINNISH -> FINNISH_REGION
        LATVIAN -> LATVIAN_REGION
        LITHUANIAN -> LITHUANIAN_REGION
        ESTONIAN -> ESTONIAN_REGION
        POLISH -> POLISH_REGION
        else -> DEFAULT_REGION
    }

    private companion object {
        private const val RUSSIAN = "ru"
        private const val RUSSIAN_REGION = "ru"
        private const val UKRAINIAN = "uk"
        private const val UKRAINIAN_REGION = "ua"
        private const val BYELORUSSIAN = "be"
        private const val BYELORUSSIAN_REGION = "by"
        private const val KAZAKH = "kk"
        private const val KAZAKH_REGION = "kz"
        private const val TURKISH = "tr"
        private const val TURKISH_REGION = "com.tr"
        private const val FINNISH = "fi"
        private const val FINNISH_REGION = "fi"
        private const val LATVIAN = "lv"
        private const val LATVIAN_REGION = "lv"
        private const val LITHUANIAN = "lt"
        private const val LITHUANIAN_REGION = "lt"
        private const val ESTONIAN = "et"
        private const val ESTONIAN_REGION = "ee"
        private const val POLISH = "pl"
        private const val POLISH_REGION = "pl"
        /**
         * Reuses RUSSIAN_REGION, so changing that constant also changes the fallback for every
         * unlisted language.
         */
        private const val DEFAULT_REGION = RUSSIAN_REGION
    }
}
