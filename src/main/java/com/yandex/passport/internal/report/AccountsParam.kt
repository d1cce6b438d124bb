/*
 * Reports the shown accounts as one string: a count prefix, then a comma-joined description of
 * each account.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.roundabout.items.DefaultAccount

internal class AccountsParam(accounts: List<DefaultAccount>) : ReportParam {
    private fun describe(account: DefaultAccount) =
        "(type=${account.masterAccount.accountInfo}, name=${account.primaryDisplayName}, hasPlus=${account.hasPlus}, variant=${account.variant})"

    override val name = "accounts"
    /**
     * Two accounts give size=2:(...),(...), and an empty list gives just size=0:.
     */
    override val value = accounts.joinToString(separator = ",", prefix = "size=${accounts.size}:") { describe(it) }
}
