/*
 * Reports the outcome of an experiments update: a success with the server date, a parse failure
 * with its reason, or an exception with both the throwable and its message. All three are gated by
 * the experiments reporting toggle.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureToggles
import com.yandex.passport.internal.report.CustomReport
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ExperimentsReport
import com.yandex.passport.internal.report.ReasonParam
import com.yandex.passport.internal.report.ThrowableMessageParam
import com.yandex.passport.internal.report.ThrowableParam

internal class NetworkReporter(
    reporter: EventReporter,
    private val feature: FeatureToggles
) : BaseReporter(reporter) {
    override val enabled: Boolean
        get() = feature.isExperimentsReportingEnabled

    fun reportServerDate(serverDate: String?) {
        // A missing server date is sent as the string "0", so the field is never absent.
        report(ExperimentsReport.UpdateSuccessReport, CustomReport("server_date", serverDate ?: "0"))
    }

    fun reportFailure(reason: String) {
        report(ExperimentsReport.ParseErrorReport, ReasonParam(reason))
    }

    fun reportException(throwable: Throwable) {
        report(
            ExperimentsReport.UpdateErrorReport,
            ThrowableParam(throwable),
            ThrowableMessageParam(throwable)
        )
    }
}
