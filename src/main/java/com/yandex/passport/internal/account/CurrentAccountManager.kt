/*
 * Tracks which stored account is current, saving the choice as a uid or name in preference storage
 * and resolving it against a fresh accounts snapshot on each lookup. The state flow gets its first
 * value at construction and changes only through clear and selectUid, so getUid and
 * hasMasterAccount can see changes that the flow has not picked up.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.storage.PreferenceStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class CurrentAccountManager(
    private val preferenceStorage: PreferenceStorage,
    private val accountsRetriever: BootstrappedAccountsRetriever
) {

    private val masterAccountFlow = MutableStateFlow(loadMasterAccount())

    open fun getUid(): Uid? {
        // A stored uid is returned even when no account with it exists; only when no uid is stored
        // does it fall back to the lookup by name.
        return preferenceStorage.getCurrentAccountUid() ?: loadMasterAccount()?.uid
    }

    open fun hasMasterAccount(): Boolean {
        return loadMasterAccount() != null
    }

    open fun getMasterAccountFlow(): StateFlow<MasterAccount?> = masterAccountFlow

    // Looks the current account up by the stored uid first, then by the stored account name.
    open fun findMasterAccount(accountsSnapshot: AccountsSnapshot): MasterAccount? {
        val uid = preferenceStorage.getCurrentAccountUid()
        if (uid != null) {
            val account = accountsSnapshot.findByUid(uid)
            if (account != null) {
                return account
            }
        }

        // Reached when no uid is stored or when the stored uid matches no account in the snapshot.
        val lowerCasedUsername = preferenceStorage.getCurrentAccountName()
        return if (lowerCasedUsername != null) accountsSnapshot.findByName(
            lowerCasedUsername
        ) else null
    }

    open fun loadMasterAccount(): MasterAccount? {
        return findMasterAccount(accountsRetriever.retrieveAccounts())
    }

    open fun clear() {
        preferenceStorage.setCurrentAccountName(null)
        preferenceStorage.setCurrentAccountUid(null)
        masterAccountFlow.value = null
    }

    open fun selectUid(uid: Uid) {
        // Clearing the name means a uid missing from the snapshot leaves the flow at null instead
        // of falling back to an account found by name.
        preferenceStorage.setCurrentAccountName(null)
        preferenceStorage.setCurrentAccountUid(uid)
        masterAccountFlow.value = loadMasterAccount()
    }
}
