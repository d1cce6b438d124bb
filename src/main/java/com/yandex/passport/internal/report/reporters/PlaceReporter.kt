/*
 * Records why a master token was dropped or revoked, as a reason taken from the given source plus
 * the uid. The same reason is also written to the debug log, and that log call sits outside the
 * enabled check, so it runs even when the event is suppressed.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.features.FeatureToggles
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.MasterTokenReport
import com.yandex.passport.internal.report.ReasonParam
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.UidParam
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class PlaceReporter(
    reporter: EventReporter,
    private val feature: FeatureToggles
) : BaseReporter(reporter) {
    override val enabled: Boolean
        get() = feature.isMasterTokenReportingEnabled

    /**
     * Params are collected in a list because uid is optional: with a null uid only the reason is
     * sent. The message is folded into the reported reason, but the log line calls place.get()
     * without it.
     */
    fun reportPlace(place: AccountUpdateSource, uid: Uid?, message: String? = null) {
        val data = mutableListOf<ReportParam>(
            ReasonParam(place.get(message))
        )
        uid?.let { data.add(UidParam(it)) }
        report(MasterTokenReport.TokenDroppedReport, *data.toTypedArray())
        if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, place.get())
    }

    fun reportPlaceUid(place: MasterTokenRevokeSource, uid: Uid) {
        report(
            MasterTokenReport.TokenRevokedReport,
            ReasonParam(place.get()),
            UidParam(uid)
        )
        if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, place.get())
    }
}
