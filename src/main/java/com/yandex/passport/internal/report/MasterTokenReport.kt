package com.yandex.passport.internal.report

/**
 * Events for master tokens being dropped or revoked.
 */
internal object MasterTokenReport : EventPath(
    id = "master_token"
) {
    internal object TokenDroppedReport : EventPath(
        unit = MasterTokenReport,
        id = "token_dropped"
    )

    internal object TokenRevokedReport : EventPath(
        unit = MasterTokenReport,
        id = "token_revoked"
    )
}
