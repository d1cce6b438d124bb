package com.yandex.passport.internal.properties

/**
 * Which ways of signing in a login request allows besides the plain one.
 */
data class AuthOptions(
    val allowSocialAuthorization: Boolean = true,
    val allowRegistration: Boolean = true,
)
