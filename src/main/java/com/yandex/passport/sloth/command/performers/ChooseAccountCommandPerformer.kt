package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.Performer
import util.either.Either

/**
 * Hands the choice of account back to the host, which leaves the web page for its own chooser.
 */
internal class ChooseAccountCommandPerformer(
    private val eventSender: SlothEventFlows,
) : Performer<Unit> {

    override suspend fun perform(commandData: Unit): Either<CommandResult, CommandError> {
        eventSender.emitRequest(SlothRequest.Cancel)
        return Either.Left(OkResult)
    }
}
