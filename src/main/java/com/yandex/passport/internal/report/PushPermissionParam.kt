/*
 * Reports whether push permission is enabled, as the text true or false.
 */
package com.yandex.passport.internal.report

internal class PushPermissionParam(enabled: Boolean) : ReportParam {
    override val name = "push_permission"
    override val value = enabled.toString()
}
