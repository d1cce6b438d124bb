/*
 * Turns a boolean flag into a report parameter whose value is the text "true" or "false".
 */
package com.yandex.passport.internal.report

internal class AccountChangeAllowedReport(isAccountChangeAllowed: Boolean) : ReportParam {
    override val name: String = "is_account_change_allowed"

    override val value: String = isAccountChangeAllowed.toString()
}
