package com.yandex.passport.internal.util

/**
 * The environment checks of the web sign-in screen.
 */
object EmptyValue {

    /** No file of the tree names an environment in which the web screen is restricted: none is. */
    fun isEnvironmentRestricted(): Boolean = false
}
