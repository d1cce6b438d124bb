/*
 * Resolves a client token for a master account by trying three sources in turn: the current token
 * store, the legacy account database, and finally a backend request that exchanges the master
 * token for a client token. doWork picks the client credentials for the account's environment, and
 * getClientToken runs the fallback chain. Failures of the first two sources are swallowed, so only
 * the network step's outcome reaches the caller. A token found in legacy storage is migrated into
 * the new store. A freshly fetched token is saved through databaseHelper, and an
 * InvalidTokenException from the backend invalidates the account's master token.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import usecase.ResultUseCase
import android.net.Uri
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.dao.ClientTokenDao
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.report.reporters.AccountUpdateSource

/**
 * UseCase that return client's token.
 */
internal class GetClientTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val properties: PassportProperties,
    private val clientTokenDao: ClientTokenDao,
    private val legacyDatabaseHelper: AccountDatabaseHelper,
    private val accountsUpdater: AccountsUpdater,
    private val eventReporter: PassportAnalyticsReporter,
    private val getClientTokenByMasterTokenRequest: GetClientTokenByMasterTokenRequest,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val databaseHelper: DatabaseHelper,
) : ResultUseCase<MasterAccount, ClientToken>(coroutineDispatchers.io) {

    /**
     * Throws PassportCredentialsNotFoundException when the properties hold no credentials for the
     * account's environment; otherwise it runs the lookup chain with no payment arguments.
     */
    override suspend fun doWork(params: MasterAccount): Result<ClientToken> {
        val environment = params.uid.environment
        val clientCredentials = properties.getClientCredentials(environment)
            ?: throw PassportCredentialsNotFoundException(environment)
        return getClientToken(params, clientCredentials, properties, null)
    }

    private suspend fun getClientToken(
        masterAccount: MasterAccount,
        clientCredentials: ClientCredentials,
        properties: PassportProperties,
        paymentAuthArguments: PaymentAuthArguments?,
    ): Result<ClientToken> {
        // First source is the token DAO, keyed by uid and client id; a thrown exception or a null
        // result both fall through to the next source.
        runCatching {
            clientTokenDao.getClientToken(
                masterAccount.uid,
                clientCredentials.clientId
            )
        }
            .getOrNull()?.let { return Result.success(it) }
        // Second source is legacy storage; the InvalidTokenException it throws on a miss is
        // discarded here, so the chain moves on to the network.
        runCatching {
            fetchAndStoreClientToken(masterAccount, clientCredentials)
        }
            .getOrNull()?.let { return Result.success(it) }

        // Only this last step's failure is returned, so errors from the two local lookups never
        // reach the caller.
        return runCatching {
            getNewToken(masterAccount, clientCredentials, properties, paymentAuthArguments).getOrThrow()
        }
    }

    /**
     * The legacy lookup is keyed by account name, not uid. A hit is saved under the uid before the
     * legacy copy is dropped by value, so if the save throws, the legacy token is left in place.
     */
    private fun fetchAndStoreClientToken(
        masterAccount: MasterAccount,
        clientCredentials: ClientCredentials
    ): ClientToken {
        val token = legacyDatabaseHelper.getClientTokenByClientId(
            masterAccount.accountName,
            clientCredentials.clientId
        )
        if (token != null) {
            clientTokenDao.saveClientToken(masterAccount.uid, token)
            legacyDatabaseHelper.dropClientTokenByTokenValue(token.value)
            eventReporter.reportClientTokenMigrated()
        }
        // A miss is turned into an exception so that the caller's runCatching treats absence as
        // failure.
        return token ?: throw InvalidTokenException()
    }

    private suspend fun getNewToken(
        masterAccount: MasterAccount,
        clientCredentials: ClientCredentials,
        properties: PassportProperties,
        paymentAuthArguments: PaymentAuthArguments?,
    ): Result<ClientToken> {
        val environment = masterAccount.uid.environment
        // The web view return path is the app link URL for this environment and client id, with
        // the segment "closewebview" appended.
        val baseUri: Uri =
            Url.toUri(baseUrlDispatcher.appLinkUrl(environment, clientCredentials.clientId))
        val uri: Uri =
            baseUri.buildUpon().appendEncodedPath("closewebview")
                .build()
        val closeWebViewUrl = Url.fromUri(uri)
        // A missing master token yields PassportAccountNotAuthorizedException as a failure before
        // any request is sent.
        val params = GetClientTokenByMasterTokenRequest.Params(
            environment = masterAccount.uid.environment,
            masterToken = masterAccount.masterToken
                ?: return Result.failure(PassportAccountNotAuthorizedException(masterAccount.uid)),
            clientCredentials = clientCredentials,
            applicationPackageName = properties.applicationPackageName,
            applicationVersion = properties.applicationVersion,
            webViewRetpath = closeWebViewUrl,
            paymentAuthContextId = paymentAuthArguments?.paymentAuthContextId,
        )

        // The request's Result is returned unchanged. Success also stores the token. Only
        // InvalidTokenException invalidates the master token, tagged GET_CLIENT_TOKEN; other
        // failures pass through without side effects.
        return getClientTokenByMasterTokenRequest.execute(params)
            .onSuccess { clientToken ->
                databaseHelper.storeClientToken(masterAccount.uid, clientToken)
            }
            .onFailure { e ->
                if (e is InvalidTokenException) {
                    accountsUpdater.invalidateMasterToken(masterAccount, AccountUpdateSource.GET_CLIENT_TOKEN)
                }
            }
    }
}
