/*
 * Reports the account-list presentation style under account_list_show_mode, using the text the
 * style's own toString gives.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.api.PresentationStyle

internal class AccountListShowModeParam(accountListShowMode: PresentationStyle) : ReportParam {
    override val name = "account_list_show_mode"
    override val value = accountListShowMode.toString()
}
