/*
 * Parses and prints genders, each of which has several accepted spellings.
 */
package com.yandex.passport.api

enum class Gender(vararg val variants: String) {

    MALE("male", "m", "1"),

    FEMALE("female", "f", "2"),

    UNKNOWN("unknown", "u", "0");

    override fun toString() = variants[0]

    companion object Factory {

        fun fromString(str: String): Gender? {
            // Matching is exact and case-sensitive, so "male", "m" and "1" give MALE while "M"
            // gives null.
            return values().find { gender -> gender.variants.any { variant -> str == variant } }
        }
    }
}
