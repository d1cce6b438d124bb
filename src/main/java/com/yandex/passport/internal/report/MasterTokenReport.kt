/*
 * Defines the master_token event path with two fixed children, one for a dropped token and one for
 * a revoked token.
 */
package com.yandex.passport.internal.report

internal object MasterTokenReport : EventPath(
    value = "master_token"
) {
    internal object TokenDroppedReport : EventPath(
        parent = MasterTokenReport,
        value = "token_dropped"
    )

    internal object TokenRevokedReport : EventPath(
        parent = MasterTokenReport,
        value = "token_revoked"
    )
}
