package com.yandex.passport.internal.properties

/**
 * Checks on the login properties that decide which sign-in flow may run them.
 */
internal object LoginPropertiesChecks {

    /**
     * Nothing in the tree names a login property that rules the MVI sign-in out, so all
     * properties allow it; the feature's own switches still decide.
     */
    fun isMviAllowed(loginProperties: LoginProperties): Boolean = true
}
