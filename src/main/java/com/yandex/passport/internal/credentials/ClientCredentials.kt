package com.yandex.passport.internal.credentials

/**
 * The OAuth client an application signs in as, per environment.
 */
interface ClientCredentials {
    val clientId: String
    val clientSecret: String
}
