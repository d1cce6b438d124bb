package com.yandex.passport.internal.credentials

import android.os.Parcelable

/**
 * The OAuth client an application signs in as, per environment.
 */
interface ClientCredentials : Parcelable {
    val clientId: String
    val clientSecret: String
}
