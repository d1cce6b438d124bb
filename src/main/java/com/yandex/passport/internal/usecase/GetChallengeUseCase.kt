package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest
import usecase.ResultUseCase

/**
 * Whether the account of a uid must pass a challenge before it is logged out or made current.
 * Written from its callers (GetChallengeUseCaseFactory, the logout and set-current performers,
 * AuthStateReport).
 */
internal class GetChallengeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getChallengeRequest: GetChallengeRequest,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val findMasterAccountUseCase: FindMasterAccountUseCase,
    private val getClientTokenUseCase: GetClientTokenUseCase,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) : ResultUseCase<Uid, GetChallengeUseCase.ChallengeResult>(coroutineDispatchers.io) {

    sealed interface State {
        object Passed : State
        object Denied : State
        data class Needed(val url: Url) : State
    }

    sealed interface ChallengeResult {
        object NotRequired : ChallengeResult
        data class Required(val state: State) : ChallengeResult
    }

    override suspend fun doWork(params: Uid): Result<ChallengeResult> = runCatching {
        val account = findMasterAccountUseCase.execute(params).getOrThrow()
        val masterToken = account.masterToken ?: throw PassportAccountNotAuthorizedException(params)
        val clientToken = getClientTokenUseCase.execute(account).getOrThrow()
        val response = getChallengeRequest.execute(
            GetChallengeRequest.Params(
                environment = params.environment,
                masterToken = masterToken,
                clientToken = clientToken.value,
                retpath = baseUrlDispatcher.closeWebViewUrl(params.environment),
                applicationId = applicationDetailsProvider.applicationId,
                deviceId = applicationDetailsProvider.deviceIdentifier,
            )
        ).getOrThrow()
        when (response.state) {
            "passed" -> ChallengeResult.NotRequired
            "needed" -> ChallengeResult.Required(State.Needed(Url(checkNotNull(response.url))))
            else -> ChallengeResult.Required(State.Denied)
        }
    }
}
