package com.yandex.passport.internal.sloth.performers

import com.yandex.passport.api.limited.CommandRunner
import com.yandex.passport.internal.entities.TwoFactorOtpArguments
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.data.GetOtpCommandData
import com.yandex.passport.sloth.command.mapResult
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either

/**
 * Asks the [CommandRunner] for a one-time password built from the page's data, and returns it
 * under "otp", as the web-am GetOtpCommand does; without a runner (the host gave none) the command
 * is not known here.
 */
internal class GetOtpCommandPerformer(
    private val commandRunner: CommandRunner?,
) : ParamsPerformer<GetOtpCommandData> {

    override suspend fun perform(
        params: SlothParams,
        commandData: GetOtpCommandData,
    ): Either<CommandResult, CommandError> {
        commandRunner ?: return Either.of<CommandResult, CommandError>(CommandError.UnknownMethod)
        val otp = commandRunner.execute(
            TwoFactorOtpArguments(
                commandData.kind,
                commandData.uid,
                commandData.machineReadableLogin,
                commandData.isTeam,
                commandData.pin,
                commandData.secret,
                commandData.timestamp,
            )
        )
        return Either.of<CommandResult, CommandError>(mapResult("otp" to otp))
    }
}
