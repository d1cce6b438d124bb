package com.yandex.payment.sdk.utils

fun assert(message: String, check: () -> Boolean) {
    // The check is not evaluated.
}

/**
 * Always false for a null receiver.
 */
fun Any?.instanceOf(clazz: Class<*>): Boolean {
    return clazz.isInstance(this)
}
