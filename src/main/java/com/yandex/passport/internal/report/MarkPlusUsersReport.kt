/*
 * Turns a boolean flag into the "mark_plus_users" parameter, "true" or "false".
 */
package com.yandex.passport.internal.report

internal class MarkPlusUsersReport(markPlusUsers: Boolean) : ReportParam {
    override val name: String = "mark_plus_users"

    override val value: String = markPlusUsers.toString()
}
