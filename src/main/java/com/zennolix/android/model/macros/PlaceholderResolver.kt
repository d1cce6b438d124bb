/*
 * Defines the contract for resolving macro placeholders and substituting their aliases into
 * strings, plus a shared coordinate formatter.
 */
package com.zennolix.android.model.macros

import java.util.Locale

interface PlaceholderResolver {
    fun getValues(): Map<String, String>
    fun getAliasMap(): Map<String, String>
    fun getAliases(): Collection<String>
    fun resolveAlias(placeholderAlias: String): String
    fun resolvePlaceholder(placeholder: MacroPlaceholder): String
    fun substitute(input: String): String
    fun substituteWith(input: String, transformValue: (String, String) -> String): String
    fun substituteUrl(inputUrl: String): String
    companion object CoordinateFormatter {
        /**
         * Locale.US keeps the decimal separator a dot on any device locale; e.g. 37.6 becomes
         * "37.60000000".
         */
        fun format(value: Double): String = "%.8f".format(Locale.US, value)
    }
}
