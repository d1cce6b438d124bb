/*
 * Checks by loading the class via Class.forName; a missing class yields false.
 */
package com.yandex.passport.internal.util

fun isClassPresent(className: String): Boolean {
    return try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
