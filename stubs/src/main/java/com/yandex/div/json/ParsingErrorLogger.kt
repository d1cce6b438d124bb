// Stand-in for the maker's div runtime type `ParsingErrorLogger` (residue `wg.g_2`): told about
// the errors met while a card is parsed. Own code written from its callers.
package com.yandex.div.json

fun interface ParsingErrorLogger {
    fun logError(e: Exception)
}
