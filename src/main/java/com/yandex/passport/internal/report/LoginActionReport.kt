/*
 * Reports a login action as the "login_action" parameter, using the action's toString text as its
 * value.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.api.LoginAction

internal class LoginActionReport(loginAction: LoginAction) : ReportParam {
    override val name: String = "login_action"

    override val value: String = loginAction.toString()
}
