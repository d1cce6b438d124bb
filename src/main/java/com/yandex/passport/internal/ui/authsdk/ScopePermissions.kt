/*
 * Flattens a list of scopes into the names of their permissions, keeping the scope order.
 */
package com.yandex.passport.internal.ui.authsdk

import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult.Permission
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult.Scope

/**
 * Duplicate names are kept, and an empty list gives an empty list.
 */
internal fun List<Scope>.extractPermissionNames() = this
    .flatMap { it.permissions }
    .map(Permission::name)
