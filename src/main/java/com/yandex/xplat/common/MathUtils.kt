/*
 * Returns the smaller of two ints; when they are equal it returns second.
 */
package com.yandex.xplat.common

fun min(first: Int, second: Int): Int {
    return if (first < second) first else second
}
