/*
 * Validates the string with java.net.URI, then parses that URI's string form with Android's Uri
 * and wraps it. Any throwable makes the result null.
 */
package com.yandex.xplat.common

import android.net.Uri
import java.net.URI

object UrlParser {
    fun parse(value: String): ParsedUrl? {
        var result: ParsedUrl? = null
        try {
            val uri = URI(value)
            val uriString = uri.toString()
            val parsed = Uri.parse(uriString)
            result = UriWrapper(parsed)
        } catch (t: Throwable) {
        }
        return result
    }
}
