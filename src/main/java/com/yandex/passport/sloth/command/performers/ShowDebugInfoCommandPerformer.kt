/*
 * Handles a data-less command by emitting the ShowDebugUi event through SlothEventFlows and
 * answering OkResult.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.Performer
import util.either.Either

class ShowDebugInfoCommandPerformer(
    private val eventSender: SlothEventFlows,
) : Performer<Unit> {

    override suspend fun perform(commandData: Unit): Either<CommandResult, CommandError> {
        eventSender.emitEvent(SlothEvent.ShowDebugUi)
        // OkResult is returned as soon as emitEvent returns; nothing here waits for the debug UI
        // to open or close.
        return Either.Left(OkResult)
    }
}
