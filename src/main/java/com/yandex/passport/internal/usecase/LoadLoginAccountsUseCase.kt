/*
 * Loads the accounts to show at login on the main dispatcher and narrows them with a filter
 * derived from the login properties. The full snapshot, the filtered accounts and the unchanged
 * properties are returned together, so callers can tell all accounts apart from the relevant ones.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.AccountType
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.properties.LoginProperties
import usecase.UseCase
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

class LoadLoginAccountsUseCase internal constructor(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: BootstrappedAccountsRetriever,
) : UseCase<LoginProperties, LoadLoginAccountsUseCase.Loaded>(coroutineDispatchers.main) {

    public data class Loaded(
        public val accountsSnapshot: AccountsSnapshot,
        public val relevantAccounts: MasterAccounts,
        public val loginProperties: LoginProperties,
    )

    override suspend fun doWork(params: LoginProperties): Loaded {
        /**
         * Declared as var so that both the success path and the SecurityException path can assign
         * it before it is used.
         */
        var accountsSnapshot: AccountsSnapshot
        val accounts = try {
            accountsRetriever.retrieveAccounts()
                .also { accountsSnapshot = it }
                .masterAccounts
        } catch (ex: SecurityException) {
            // A SecurityException from the retriever is logged, and login then proceeds with an
            // empty snapshot and no accounts instead of failing.
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.ERROR, null, "SecurityException", ex)
            }
            accountsSnapshot = AccountsSnapshot(emptyList())
            listOf()
        }
        val loginFilter = params.filter
        /**
         * If PHONISH is requested, the filter comes from phonishOnly, and the social and lite
         * adjustments in the other branch are skipped.
         */
        val accountFilter = if (loginFilter.contains(AccountType.PHONISH)) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, null, "Going to filter only phonish accounts")
            }
            Filter.phonishOnly(loginFilter)
        } else {
            val builder = Filter.FilterBuilder().copyFrom(loginFilter)
            // Social accounts are included or excluded according to the visual properties,
            // overriding whatever the copied filter said; lite accounts are always excluded in
            // this branch.
            builder.setOption(AccountType.SOCIAL, params.visualProperties.isSocialAuthorizationEnabled)
            builder.exclude(AccountType.LITE)
            builder.build()
        }
        val relevantAccounts = accountFilter.filterAccounts(accounts)
            .let { MasterAccounts(it) }
        /**
         * The snapshot stays unfiltered, while relevantAccounts holds only the accounts that pass
         * the filter.
         */
        return Loaded(accountsSnapshot, relevantAccounts, params)
    }
}
