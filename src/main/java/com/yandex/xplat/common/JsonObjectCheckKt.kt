/*
 * Treats text as a JSON object when it starts with { after trimming whitespace.
 */
package com.yandex.xplat.common

fun String.isObjectRepresentation(): Boolean {
    return trim().startsWith("{")
}
