package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationCommitRequest
import com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationSubmitRequest

internal class AcceptDeviceAuthorizationPerformer(
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val uiLanguageProvider: UiLanguageProvider,
    private val submitRequest: DeviceAuthorizationSubmitRequest,
    private val commitRequest: DeviceAuthorizationCommitRequest,
    private val masterCredentials: EnvironmentCredentialsSource,
) : MethodPerformer<Unit, ApiMethod.AcceptDeviceAuthorizationMethod> {

    /**
     * The user code is submitted on behalf of the account, then the track the backend answers
     * with is committed.
     */
    override fun perform(method: ApiMethod.AcceptDeviceAuthorizationMethod): Result<Unit> = CoroutineUtils.runSuspend {
        runCatching {
            val uid = method.uid
            val account = accountsRetriever.retrieveAccounts().findByUid(uid)
                ?: throw PassportAccountNotFoundException(uid)
            val masterToken = account.masterToken ?: throw PassportAccountNotAuthorizedException(uid)
            val credentials = masterCredentials.getCredentials(uid.environment)
            val trackId = submitRequest.execute(
                DeviceAuthorizationSubmitRequest.Params(uid.environment, masterToken, credentials, uiLanguageProvider.uiLanguage, method.userCode, method.clientId)
            ).getOrThrow().trackId
            commitRequest.execute(
                DeviceAuthorizationCommitRequest.Params(uid.environment, masterToken, credentials, trackId)
            ).getOrThrow()
            Unit
        }
    }
}
