/*
 * Checks at runtime whether a non-null value of any type is a String.
 */
package com.yandex.xplat.common

object StringValidator {
    fun isString(value: Any): Boolean {
        return value is String
    }
}
