/*
 * Loads accounts on request and publishes the card Uri together with the current and loaded
 * accounts as one result. onFirstStart starts the registered load interaction with the given
 * LoginProperties. The interaction then calls back onAccountsLoaded, which resolves the current
 * account and posts a LinkHandlingResult to linkHandlingResult.
 */
package com.yandex.passport.internal.links

import android.net.Uri
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.interaction.AccountsLoadInteraction
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent

class LinkHandlingViewModel(
    private val currentAccountManager: CurrentAccountManager,
    accountsRetriever: BootstrappedAccountsRetriever,
    private val cardUri: Uri
) : BaseViewModel() {

    private val loadAccountsInteraction = registerInteraction(
        AccountsLoadInteraction(
            accountsRetriever,
            this::onAccountsLoaded
        )
    )

    val linkHandlingResult = SingleLiveEvent<LinkHandlingResult>()

    private fun onAccountsLoaded(
        accountsSnapshot: AccountsSnapshot,
        allAccounts: List<MasterAccount>,
        properties: LoginProperties
    ) {
        // Null when the manager holds no uid. Otherwise the uid is looked up in the snapshot, not
        // in allAccounts.
        val currentAccount = currentAccountManager.getUid()?.let { accountsSnapshot.findByUid(it) }
        linkHandlingResult.postValue(
            LinkHandlingResult(
                cardUri = cardUri,
                currentAccount = currentAccount,
                relevantAccounts = allAccounts
            )
        )
    }

    /**
     * linkHandlingResult emits only after this is called, because only the load callback posts to
     * it.
     */
    fun onFirstStart(loginProperties: LoginProperties) {
        loadAccountsInteraction.loadAccounts(loginProperties)
    }
}
