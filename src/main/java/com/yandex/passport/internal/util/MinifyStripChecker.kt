package com.yandex.passport.internal.util

/**
 * Используется для проверки, что приложение минифицировано.
 */
object MinifyStripChecker {

    /**
     * True only when the helper class cannot be loaded, meaning it was stripped from the build.
     */
    val isMinified: Boolean
        get() = !isClassPresent("com.yandex.passport.internal.util.MinifyUtilUnusedHelper")
}
