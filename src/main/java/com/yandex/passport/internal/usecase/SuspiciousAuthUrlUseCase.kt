/*
 * Builds the data for a change-password screen after a suspicious sign-in. It finds the stored
 * account by uid, then takes the frontend client config for that account's environment. It then
 * asks the profile helper for an authorization URL that carries the uid, the config's return URL
 * and a region resolved from the UI locale. The URL, return URL and environment are packed
 * together for the screen.
 */
package com.yandex.passport.internal.usecase

import usecase.ResultUseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.common.RegionResolver
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.ui.suspicious.ChangePasswordData

internal class SuspiciousAuthUrlUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val clientChooser: EnvironmentClients,
    private val uiLanguageProvider: UiLanguageProvider,
    private val tldResolver: RegionResolver,
    private val personProfileHelper: PersonProfileHelper
) : ResultUseCase<SuspiciousAuthUrlUseCase.Params, ChangePasswordData>(
    coroutineDispatchers.default
) {

    data class Params(
        val uid: Uid
    )

    override suspend fun doWork(params: Params): Result<ChangePasswordData> {
        val currentAccount = accountsRetriever.retrieveAccounts().findByUid(params.uid)

        /**
         * A missing account is reported as a failure result rather than thrown, so callers see it
         * through the Result.
         */
        if (currentAccount == null) {
            return Result.failure(Exception("Account with uid ${params.uid} not found"))
        }
        /**
         * The environment is read from the stored account's uid, so the config and the return URL
         * belong to the environment the account was found in.
         */
        val environment = currentAccount.uid.environment
        val frontendClient = clientChooser.getConfig(environment)
        val locale = uiLanguageProvider.locale
        val authorizationUrl = personProfileHelper.resolveAuthorizationUrl(
            AuthorizationUrlProperties.AuthorizationUrlPropertiesBuilder()
                .withUid(currentAccount.uid)
                .withReturnUrl(frontendClient.returnUrl.toString())
                .withTld(tldResolver.getRegion(locale))
                .build()
        )
        /**
         * Only the construction of ChangePasswordData is wrapped in runCatching. Exceptions from
         * retrieving accounts, choosing the config or resolving the URL above escape doWork
         * instead of becoming a failure result.
         */
        return kotlin.runCatching {
            ChangePasswordData(
                url = authorizationUrl.toString(),
                returnUrl = frontendClient.returnUrl,
                environment = environment
            )
        }
    }
}
