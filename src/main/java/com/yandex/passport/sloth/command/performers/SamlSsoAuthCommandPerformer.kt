package com.yandex.passport.sloth.command.performers

import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.Performer
import com.yandex.passport.sloth.command.data.SamlSsoAuthCommandData
import util.either.Either

internal class SamlSsoAuthCommandPerformer(
    private val eventSender: SlothEventFlows,
) : Performer<SamlSsoAuthCommandData> {

    override suspend fun perform(commandData: SamlSsoAuthCommandData): Either<CommandResult, CommandError> {
        eventSender.emitRequest(SlothRequest.SamlSsoAuth(Url(commandData.samlSsoUrl)))
        return Either.Left(OkResult)
    }
}
