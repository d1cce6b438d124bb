/*
 * Stringifies a pair's value; null becomes an empty string, later dropped as blank.
 */
package com.yandex.passport.internal.ui.domik.webam

internal object PairValueStringifier : (Pair<String, Any?>) -> Pair<String, String> {

    override fun invoke(it: Pair<String, Any?>): Pair<String, String> {
        return it.first to (it.second?.toString() ?: "")
    }
}
