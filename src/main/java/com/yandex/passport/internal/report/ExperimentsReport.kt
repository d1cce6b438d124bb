/*
 * Defines the experiments event path and three fixed children for update success, update error and
 * parse error events, each naming ExperimentsReport as its parent.
 */
package com.yandex.passport.internal.report

internal object ExperimentsReport : EventPath(
    value = "experiments"
) {
    internal object UpdateSuccessReport : EventPath(
        parent = ExperimentsReport,
        value = "update_success"
    )

    internal object UpdateErrorReport : EventPath(
        parent = ExperimentsReport,
        value = "update_error"
    )

    internal object ParseErrorReport : EventPath(
        parent = ExperimentsReport,
        value = "parse_error"
    )
}
