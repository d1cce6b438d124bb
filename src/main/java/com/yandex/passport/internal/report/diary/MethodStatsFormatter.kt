/*
 * Formats a map entry as key, hyphen, value; for example, key "login" with value "3" gives
 * "login-3". A shared stateless instance is kept in the companion.
 */
package com.yandex.passport.internal.report.diary

internal class MethodStatsFormatter : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, String>): CharSequence {
        return "${entry.key}-${entry.value}"
    }

    companion object {
        val instance = MethodStatsFormatter()
    }
}
