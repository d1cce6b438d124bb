/*
 * Reports an integer as the "count" parameter in decimal text form.
 */
package com.yandex.passport.internal.report

internal class CountReport(count: Int) : ReportParam {
    override val name: String = "count"

    override val value: String = count.toString()
}
