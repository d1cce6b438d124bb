/*
 * Reports an integer result as the "code" parameter in decimal text form.
 */
package com.yandex.passport.internal.report

internal class ResultCodeReport(code: Int) : ReportParam {
    override val name: String = "code"

    override val value: String = code.toString()
}
