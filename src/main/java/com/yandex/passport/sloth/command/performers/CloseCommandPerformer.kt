package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.DismissedSlothResult
import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.Performer
import util.either.Either

internal class CloseCommandPerformer(
    private val eventSender: SlothEventFlows,
) : Performer<Unit> {

    override suspend fun perform(commandData: Unit): Either<CommandResult, CommandError> {
        eventSender.emitResult(DismissedSlothResult)
        return Either.Left(OkResult)
    }
}
