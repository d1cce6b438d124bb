package com.yandex.passport.sloth.command.performers

import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.Performer
import com.yandex.passport.sloth.command.data.FinishWithUrlCommandData
import util.either.Either

/**
 * Passes the url to the host through the url flow, for the host to open.
 */
internal class FinishWithUrlCommandPerformer(
    private val eventSender: SlothEventFlows,
) : Performer<FinishWithUrlCommandData> {

    override suspend fun perform(commandData: FinishWithUrlCommandData): Either<CommandResult, CommandError> {
        eventSender.emitUrl(Url(commandData.url))
        return Either.Left(OkResult)
    }
}
