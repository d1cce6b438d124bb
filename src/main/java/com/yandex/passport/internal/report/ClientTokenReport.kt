/*
 * Wraps an optional client token as a report parameter, using the token's log-string form as the
 * value.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.ui.bouncer.model.clientTokenLogString

internal class ClientTokenReport(clientToken: ClientToken?) : ReportParam {
    override val name: String = "client_token"
    override val value: String
    init {
        // A null token yields the literal text "null", so the parameter always has a value.
        value = clientToken?.let { it.clientTokenLogString() } ?: "null"
    }
}
