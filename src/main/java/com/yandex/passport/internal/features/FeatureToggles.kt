package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags.ReportingFlags

/**
 * Analytics reporting: the whole of it, and each group of events, which reports only while
 * reporting itself is on.
 */
internal class FeatureToggles(flagRepository: CompositeFlagResolver) : PassportFeature(flagRepository) {
    override val flag = ReportingFlags.reporting
    override val description = "Reporting of analytics events"
    override val isAlwaysOn = true

    val isReportEventsEnabled: Boolean
        get() = isEnabled

    val isSlothReportingEnabled by flagProperty(ReportingFlags.reportingSloth)
    val isBouncerReportingEnabled by flagProperty(ReportingFlags.reportingBouncer)
    val isAccountUpgradeReportingEnabled by flagProperty(ReportingFlags.reportingAccountUpgrade)
    val isChallengeReportingEnabled by flagProperty(ReportingFlags.reportingChallenge)
    val isExperimentsReportingEnabled by flagProperty(ReportingFlags.reportingExperiments)
    val isMasterTokenReportingEnabled by flagProperty(ReportingFlags.reportingXTokenAction)
}
