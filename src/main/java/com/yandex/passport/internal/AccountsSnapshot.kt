package com.yandex.passport.internal

import android.accounts.Account
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid

/**
 * The accounts as read at one moment; later changes to the store do not show here.
 */
class AccountsSnapshot(val masterAccounts: List<MasterAccount>) {

    fun findByUid(uid: Uid): MasterAccount? = masterAccounts.firstOrNull { it.uid == uid }

    fun findByName(name: String): MasterAccount? = masterAccounts.firstOrNull { it.accountName == name }

    fun findByAccount(account: Account): MasterAccount? = masterAccounts.firstOrNull { it.account == account }

    /** The linkages [account] may have: one to each other modern account of its environment. */
    fun getPossibleLinkagePairs(account: ModernAccount): List<MetaOffer> = masterAccounts
        .filterIsInstance<ModernAccount>()
        .filter { it.uid.environment == account.uid.environment && it.uid != account.uid }
        .map { MetaOffer(account, it, it) }
}
