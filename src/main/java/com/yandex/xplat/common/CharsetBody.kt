/*
 * Decodes the stored bytes into a string using the supplied charset.
 */
package com.yandex.xplat.common

import java.nio.charset.Charset

class CharsetBody(private val charset: Charset, private val bytes: ByteData) : ResponseBody {
    override fun asString() = String(bytes.bytes, charset)
}
