package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.Performer
import com.yandex.passport.sloth.command.data.ReadyCommandData
import util.either.Either

internal class ReadyCommandPerformer(
    private val eventSender: SlothEventFlows,
) : Performer<ReadyCommandData> {

    /**
     * Any status other than "ok" tells the host the page failed to get ready.
     */
    override suspend fun perform(commandData: ReadyCommandData): Either<CommandResult, CommandError> {
        eventSender.emitEvent(SlothEvent.Ready(commandData.status == "ok"))
        return Either.Left(OkResult)
    }
}
