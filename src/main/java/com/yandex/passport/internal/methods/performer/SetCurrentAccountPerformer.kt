/*
 * Makes the method's uid the current account, but first checks whether the account that is current
 * now needs a challenge. If it does, or the check itself fails, the switch is not attempted and
 * that failure is returned as it is.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportChallengeRequiredException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import com.yandex.passport.internal.usecase.SelectAccountUseCase
import kotlin.Result.Companion.failure
import kotlin.Result.Companion.success

internal class SetCurrentAccountPerformer(
    private val challengeUseCase: GetChallengeUseCase,
    private val currentAccountManager: CurrentAccountManager,
    private val setCurrentAccountUseCase: SelectAccountUseCase,
) : MethodPerformer<Unit, ApiMethod.SetCurrentAccountMethod> {

    // Fails with PassportChallengeRequiredException unless the current account needs no challenge
    private suspend fun checkChallenge(): Result<Unit> {
        // With no current account, getUid yields null, so there is nothing to check and the result
        // is success.
        return currentAccountManager.getUid() ?.let {
            runCatching {
                // getOrThrow turns a failed challenge lookup into a caught exception, so a lookup
                // error also fails the check.
                challengeUseCase.execute(it).getOrThrow()
            }.mapCatching { result ->
                if (result !is GetChallengeUseCase.ChallengeResult.NotRequired) {
                    // mapCatching captures this throw, so any challenge result other than
                    // NotRequired becomes a failed Result.
                    throw PassportChallengeRequiredException()
                }
            }
        } ?: success(Unit)
    }

    override fun perform(method: ApiMethod.SetCurrentAccountMethod): Result<Unit> {
        return CoroutineUtils.runSuspend {
            checkChallenge().onFailure {
                return@runSuspend failure(it)
            }

            // An error from the select use case, rethrown by getOrThrow, is captured back into the
            // returned Result.
            runCatching {
                setCurrentAccountUseCase.execute(method.uid).getOrThrow()
            }
        }
    }
}
