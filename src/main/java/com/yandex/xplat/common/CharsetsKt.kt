/*
 * Maps an Encoding to a Charset, returning null for Base64, which callers must handle on their own
 * path.
 */
package com.yandex.xplat.common

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

fun charsetOf(encoding: Encoding) : Charset? {
    return when (encoding) {
        Encoding.Base64 -> null
        Encoding.Utf8 -> StandardCharsets.UTF_8
    }
}
