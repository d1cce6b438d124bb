/*
 * Wraps a byte array and records its length in size once, at construction.
 */
package com.yandex.xplat.common

class ByteData(val bytes: ByteArray) {
    val size: Int = bytes.size
}
