package com.yandex.passport.internal.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The backend's answer about an external application's request for permissions: the application,
 * every scope it may ask for, and which scopes are already granted and which are requested now.
 */
@Parcelize
data class ExternalApplicationPermissionsResult(
    val requestId: String,
    val title: String?,
    val iconUrl: String?,
    val scopes: List<Scope>,
    val isConfirmationRequired: Boolean,
    val grantedScopes: List<Scope>,
    val requestedScopes: List<Scope>,
) : Parcelable {

    @Parcelize
    data class Scope(val title: String, val permissions: List<Permission>) : Parcelable

    @Parcelize
    data class Permission(val title: String, val name: String) : Parcelable
}
