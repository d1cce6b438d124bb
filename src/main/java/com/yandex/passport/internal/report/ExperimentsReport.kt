package com.yandex.passport.internal.report

/**
 * Experiments events: successful update, failed update, and failure to parse.
 */
internal object ExperimentsReport : EventPath(
    id = "experiments"
) {
    internal object UpdateSuccessReport : EventPath(
        unit = ExperimentsReport,
        id = "update_success"
    )

    internal object UpdateErrorReport : EventPath(
        unit = ExperimentsReport,
        id = "update_error"
    )

    internal object ParseErrorReport : EventPath(
        unit = ExperimentsReport,
        id = "parse_error"
    )
}
