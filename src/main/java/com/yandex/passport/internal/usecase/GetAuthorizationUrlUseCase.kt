package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.common.RegionResolver
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest
import java.util.Locale

/**
 * The URL that signs a web page in as the account: the account's master token is exchanged for
 * a track, and the URL opens that track's session on the host the backend names (the frontend of
 * the locale's region when it names none), returning to the suggested URL.
 */
internal class GetAuthorizationUrlUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val authXTokenRequest: AuthXTokenRequest
) : ViewModelUseCase<GetAuthorizationUrlUseCase.Params, Url>(coroutineDispatchers.io) {

    data class Params(
        val uid: Uid,
        val locale: Locale,
        val suggestedUrl: String
    )

    override suspend fun doWork(params: Params): Result<Url> {
        val uid = params.uid
        val account = accountsRetriever.retrieveAccounts().findByUid(uid)
            ?: return Result.failure(PassportAccountNotFoundException(uid))
        val masterToken = account.masterToken
            ?: return Result.failure(PassportAccountNotAuthorizedException(uid))
        return authXTokenRequest.execute(
            AuthXTokenRequest.Params(
                environment = uid.environment,
                masterToken = masterToken,
                returnUrl = Url(params.suggestedUrl),
                yandexUidCookieValue = null
            )
        ).map { result ->
            val base = result.host?.let { Url("https://$it") }
                ?: baseUrlDispatcher.frontendUrl(uid.environment, RegionResolver().getRegion(params.locale))
            Url.from(
                base.toUri().buildUpon()
                    .appendEncodedPath("auth/session")
                    .appendQueryParameter("track_id", result.trackId)
                    .appendQueryParameter("retpath", params.suggestedUrl)
                    .build()
            )
        }
    }
}
