/*
 * Keeps a pair only if its value is neither empty nor whitespace.
 */
package com.yandex.passport.internal.ui.domik.webam

internal object NonNullValueFilter : (Pair<String, String>) -> Boolean {
    override fun invoke(it: Pair<String, String>): Boolean {
        return it.second.isNotBlank()
    }
}
