/*
 * Models entries of an account list as a sealed type. One case wraps a stored master account, and
 * the other carries a child account's display fields by value. The companion helper pulls the
 * master accounts back out of a mixed list.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid

internal sealed class AccountItem {

    data class CommonAccount(val masterAccount: MasterAccount) : AccountItem()
    data class ChildAccount(
        val uid: Uid,
        val parentName: String,
        val isChild: Boolean,
        val hasPlus: Boolean,
        val displayLogin: String,
        val primaryDisplayName: String,
        val publicName: String,
        val avatarUrl: Url?,
    ) : AccountItem()

    companion object {

        /**
         * Keeps list order and drops every ChildAccount, so an empty or all-child input gives an
         * empty list.
         */
        fun extractMasterAccounts(list: List<AccountItem>): List<MasterAccount> =
            list.mapNotNull { accountItem ->
                if (accountItem is CommonAccount) accountItem.masterAccount else null
            }
    }
}
