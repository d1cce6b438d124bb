/*
 * Turns a boolean flag into the "is_new_token" parameter, "true" or "false".
 */
package com.yandex.passport.internal.report

internal class IsNewTokenReport(isNewToken: Boolean) : ReportParam {
    override val name: String = "is_new_token"
    override val value: String = isNewToken.toString()
}
