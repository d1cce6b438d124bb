/*
 * Handles the web card's request to start a password change. For login params of the
 * begin-change-password kind, it converts the account uid to a Uid and passes it to
 * SuspiciousAuthUrlUseCase. It then sends that use case's result to the web card through
 * WebCardEventSender and reports success to the caller.
 */
package com.yandex.passport.internal.sloth.performers.webcard

import com.yandex.passport.internal.sloth.toUid
import com.yandex.passport.internal.usecase.SuspiciousAuthUrlUseCase
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.data.SlothLoginParams
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either

internal class BeginChangePasswordFlowCommandPerformer(
    private val webCardEventSender: WebCardEventSender,
    private val changePasswordUseCase: SuspiciousAuthUrlUseCase,
) : ParamsPerformer<Unit> {

    override suspend fun perform(
        params: SlothParams,
        commandData: Unit,
    ): Either<CommandResult, CommandError> {
        // Any other params skip the use case and send no event, yet the command still returns
        // OkResult.
        if (params.data is SlothLoginParams.BeginChangePasswordParams) {
            val uid = params.data.uid.toUid()
            val result = changePasswordUseCase.execute(
                SuspiciousAuthUrlUseCase.Params(uid)
            )
            // The use case outcome, a failure included, travels inside the event as a Result
            // rather than becoming a CommandError.
            webCardEventSender.send(SlothEvent.BeginChangePassword(result))
        }
        val commandResult: Any = OkResult
        // OkResult lands on Either.Left, the success side; a value of neither type would throw.
        return when (commandResult) {
            is CommandResult -> Either.Left(commandResult)
            is CommandError -> Either.Right(commandResult)
            else -> error("$commandResult is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
