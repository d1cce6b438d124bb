/*
 * Reports which account-list branding was chosen, as one fixed label for each branding kind.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.api.AccountListBranding

internal class AccountListBrandingParam(accountListShowMode: AccountListBranding) : ReportParam {
    override val name = "account_list_branding"
    override val value = when (accountListShowMode) {
        is AccountListBranding.Custom -> "Custom"
        AccountListBranding.WhiteLabel -> "WhiteLabel"
        AccountListBranding.Yandex -> "Yandex"
    }
}
