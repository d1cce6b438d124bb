package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportChallengeRequiredException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import com.yandex.passport.internal.usecase.LogoutAccountUseCase

internal class LogoutPerformer(
    private val challengeUseCase: GetChallengeUseCase,
    private val logoutUseCase: LogoutAccountUseCase,
) : MethodPerformer<Unit, ApiMethod.LogoutMethod> {

    /**
     * Fails with PassportChallengeRequiredException, and logs nothing out, unless the account
     * needs no challenge.
     */
    override fun perform(method: ApiMethod.LogoutMethod): Result<Unit> = CoroutineUtils.runSuspend {
        runCatching {
            val challenge = challengeUseCase.execute(method.uid).getOrThrow()
            if (challenge !is GetChallengeUseCase.ChallengeResult.NotRequired) {
                throw PassportChallengeRequiredException()
            }
        }.onFailure {
            return@runSuspend Result.failure(it)
        }
        logoutUseCase.execute(method.uid)
    }
}
