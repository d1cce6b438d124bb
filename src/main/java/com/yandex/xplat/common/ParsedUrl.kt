/*
 * A parsed URL that can turn itself back into a string.
 */
package com.yandex.xplat.common

interface ParsedUrl {
    fun asString(): String
}
