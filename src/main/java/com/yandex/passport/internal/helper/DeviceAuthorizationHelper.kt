/*
 * Wraps two backend requests used in device authorization. getDeviceCode packs its arguments into
 * request params and executes the request directly. sendAuthToTrack first finds the account by uid
 * among the bootstrapped accounts. It then checks the account type and master token, and only then
 * sends the request. Problems found by these checks come back as failed Result values.
 */
package com.yandex.passport.internal.helper

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest
import com.yandex.passport.internal.network.backend.requests.SendAuthToTrackRequest
import com.yandex.passport.internal.network.client.EnvironmentClients

internal class DeviceAuthorizationHelper(
    private val clientChooser: EnvironmentClients,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val sendAuthToTrackRequest: SendAuthToTrackRequest,
    private val getDeviceCodeRequest: GetDeviceCodeRequest
) {

    suspend fun getDeviceCode(environment: Environment, deviceName: String?, clientBound: Boolean): Result<DeviceCode> {
        val params = GetDeviceCodeRequest.Params(environment, deviceName, clientBound)
        return getDeviceCodeRequest.execute(params)
    }

    /**
     * The checks run in a fixed order. A missing account gives PassportAccountNotFoundException,
     * an excluded type gives PassportRuntimeUnknownException, and a null master token gives
     * PassportAccountNotAuthorizedException.
     */
    suspend fun sendAuthToTrack(uid: Uid, trackId: String, extra: String?): Result<Unit> {
        val account = accountsRetriever.retrieveAccounts().findByUid(uid)
            ?: return Result.failure(PassportAccountNotFoundException(uid))

        // Account types 12 and 10 are not supported here
        if (account.accountType in listOf(12, 10)) {
            val exception = PassportRuntimeUnknownException("Unsupported account type: ${account.accountType}")
            return Result.failure(exception)
        }

        // The environment comes from the uid. The inline return exits before Params is built when
        // the master token is null.
        val params = SendAuthToTrackRequest.Params(
            uid.environment, account.masterToken ?: return Result.failure(PassportAccountNotAuthorizedException(uid)), trackId, uid, extra
        )
        // The map with an empty block drops the response value and keeps only success or failure.
        return sendAuthToTrackRequest.execute(params).map { }
    }
}
