/*
 * Sends challenge-related events for an account, each tagged with the account's uid, through the
 * shared BaseReporter send path. Every call is dropped while the challenge reporting toggle is
 * off, because enabled is read from FeatureToggles on each report.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.features.FeatureToggles
import com.yandex.passport.internal.report.AuthStateReport
import com.yandex.passport.internal.report.CustomReport
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.FamilyReport
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.UrlParam
import com.yandex.passport.internal.ui.common.web.WebResult
import com.yandex.passport.internal.usecase.GetChallengeUseCase

internal class AuthUsecaseReporter(
    reporter: EventReporter,
    private val feature: FeatureToggles
) : BaseReporter(reporter) {
    /**
     * Read live from the toggle on every report call, so switching the feature changes behaviour
     * without recreating the reporter.
     */
    override val enabled: Boolean
        get() = feature.isChallengeReportingEnabled

    fun reportAuthState(uid: Uid, state: GetChallengeUseCase.State) {
        report(
            FamilyReport.ChallengeReport.CheckStateReport,
            UidParam(uid),
            AuthStateReport(state)
        )
    }

    fun reportError(uid: Uid, th: Throwable) {
        report(
            FamilyReport.ChallengeReport.ChallengeErrorReport,
            UidParam(uid),
            ThrowableParam(th)
        )
    }

    fun reportCancelled(uid: Uid) {
        reportUid(FamilyReport.ChallengeReport.CheckAgainFailedReport, uid)
    }

    fun reportWebResult(uid: Uid, result: WebResult<Boolean>?) {
        report(
            FamilyReport.ChallengeReport.ShownReport,
            UidParam(uid),
            UrlParam((result?.cancelUrl ?: Url("error://")).urlString)
        )
    }

    /**
     * The flag is sent as the string "true" or "false" under the key "success".
     */
    fun reportSuccess(uid: Uid, success: Boolean) {
        report(
            FamilyReport.ChallengeReport.WebFinishedReport,
            UidParam(uid),
            CustomReport("success", "$success")
        )
    }
}
