/*
 * Reports a free-form reason string as given, under reason.
 */
package com.yandex.passport.internal.report

internal class ReasonParam(override val value: String) : ReportParam {
    override val name = "reason"
}
