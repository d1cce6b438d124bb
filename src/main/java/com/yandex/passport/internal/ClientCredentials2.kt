package com.yandex.passport.internal

import com.yandex.passport.internal.credentials.ClientCredentials
import kotlinx.parcelize.Parcelize

/**
 * Client credentials as the host application or the SDK's built-in table gives them; the values
 * are kept as given.
 */
@Parcelize
data class ClientCredentials2(
    override val clientId: String,
    override val clientSecret: String,
) : ClientCredentials {

    companion object {
        fun create(clientId: String, clientSecret: String): ClientCredentials2 =
            ClientCredentials2(clientId, clientSecret)
    }
}
