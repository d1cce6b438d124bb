package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest
import duration.Duration

/**
 * Asks the backend for the account's completion status, as [GetUpgradeStatusUseCase] does, and
 * gives the completion (upgrade) URL it returns; a status without one fails.
 */
internal class GetUpgradeUrlUseCase(
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val completeStatusRequest: CompleteStatusRequest,
    private val contextUtils: UiLanguageProvider,
) {

    suspend fun execute(uid: Uid): Result<Url> {
        val account = accountsRetriever.retrieveAccounts().findByUid(uid)
        val params = CompleteStatusRequest.Params(
            account?.masterToken ?: MasterToken(null),
            uid.environment,
            contextUtils.uiLanguage,
            account?.upgradePostponedAt ?: Duration.ZERO,
        )
        return completeStatusRequest.execute(params).mapCatching { result ->
            Url(checkNotNull(result.completionUrl) { "No completion url for $uid" })
        }
    }
}
