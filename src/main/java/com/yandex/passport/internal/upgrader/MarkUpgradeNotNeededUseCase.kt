/*
 * After a login, records in the account's stash that no upgrade is needed. The account is looked
 * up by the public AccountUid, converted to the internal Uid.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.ResultStatus
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import usecase.UseCase

class MarkUpgradeNotNeededUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val stashUpdater: UpgradeStashUpdater,
    private val accountsRetriever: BootstrappedAccountsRetriever
) : UseCase<LoginOutcome.LoggedIn, Unit>(coroutineDispatchers.io) {

    override suspend fun doWork(input: LoginOutcome.LoggedIn) {
        // If no local account matches, the stash is left untouched.
        findMasterAccount(input.uid)?.let { stashUpdater.setUpgradeStatus(it, ResultStatus.NOT_NEEDED) }
    }

    /**
     * The account list is fetched again on every call.
     */
    private fun findMasterAccount(accountUid: AccountUid): MasterAccount? {
        val uid = Uid.from(accountUid)
        return accountsRetriever.retrieveAccounts().findByUid(uid)
    }
}
