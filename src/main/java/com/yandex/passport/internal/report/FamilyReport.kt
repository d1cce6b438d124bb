/*
 * Defines event paths for the family challenge flow: family, then challenge, then five fixed
 * leaves for state checks, showing, web finish, errors and failed rechecks.
 */
package com.yandex.passport.internal.report

internal object FamilyReport : EventPath(
    value = "family",
) {
    /**
     * Groups the challenge leaves; each child passes this object as its parent, so the child's
     * path starts with family and then challenge.
     */
    internal object ChallengeReport : EventPath(
        parent = FamilyReport,
        value = "challenge",
    ) {
        internal object CheckStateReport : EventPath(
            parent = ChallengeReport,
            value = "check_state"
        )

        internal object ShownReport : EventPath(
            parent = ChallengeReport,
            value = "shown"
        )

        internal object WebFinishedReport : EventPath(
            parent = ChallengeReport,
            value = "web_finished"
        )

        internal object ChallengeErrorReport : EventPath(
            parent = ChallengeReport,
            value = "error"
        )

        internal object CheckAgainFailedReport : EventPath(
            parent = ChallengeReport,
            value = "check_again_failed"
        )
    }
}
