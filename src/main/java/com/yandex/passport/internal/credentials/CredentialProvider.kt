/*
 * Parcelable choice of where client credentials come from: passed explicitly, read from
 * properties, or none at all.
 */
package com.yandex.passport.internal.credentials

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CredentialProvider : Parcelable {
    @Parcelize
    data class Provided(val clientCredentials: ClientCredentials) : CredentialProvider

    @Parcelize
    object FromProperties : CredentialProvider

    @Parcelize
    object NoCredentials : CredentialProvider
}
