/*
 * Turns a boolean flag into the "is_relogin" parameter, "true" or "false".
 */
package com.yandex.passport.internal.report

internal class IsReloginReport(isRelogin: Boolean) : ReportParam {
    override val name: String = "is_relogin"

    override val value: String = isRelogin.toString()
}
