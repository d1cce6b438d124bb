package com.yandex.passport.internal.report

/**
 * Family challenge events sit under family, then challenge; each object below is one step of that
 * flow.
 */
internal object FamilyReport : EventPath(
    id = "family",
) {
    internal object ChallengeReport : EventPath(
        unit = FamilyReport,
        id = "challenge",
    ) {
        internal object CheckStateReport : EventPath(
            unit = ChallengeReport,
            id = "check_state"
        )

        internal object ShownReport : EventPath(
            unit = ChallengeReport,
            id = "shown"
        )

        internal object WebFinishedReport : EventPath(
            unit = ChallengeReport,
            id = "web_finished"
        )

        /**
         * The id is just "error"; it is told apart by its ChallengeReport parent.
         */
        internal object ChallengeErrorReport : EventPath(
            unit = ChallengeReport,
            id = "error"
        )

        internal object CheckAgainFailedReport : EventPath(
            unit = ChallengeReport,
            id = "check_again_failed"
        )
    }
}
