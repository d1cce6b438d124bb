/*
 * Shared Moshi instance for startup JSON. It has a custom adapter for the authorization status and
 * two more adapter factories, registered in this order.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.Moshi

internal object StartupMoshi {
    val value: Moshi = Moshi.Builder()
        .add(
            StartupResponseJson.AuthorizationStatus::class.java,
            AuthStatusAdapter()
        )
        .add(NullOmittingListAdapterFactory())
        .add(ErrorOmittingAdapterFactory())
        .build()
}
