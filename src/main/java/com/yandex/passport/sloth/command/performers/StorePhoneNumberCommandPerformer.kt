/*
 * Passes the phone number from the command data on as a StorePhoneNumber request through
 * SlothEventFlows and answers OkResult.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.Performer
import com.yandex.passport.sloth.command.data.StorePhoneNumberCommandData
import util.either.Either

internal class StorePhoneNumberCommandPerformer(
    private val eventSender: SlothEventFlows
) : Performer<StorePhoneNumberCommandData> {

    override suspend fun perform(commandData: StorePhoneNumberCommandData): Either<CommandResult, CommandError> {
        eventSender.emitRequest(SlothRequest.StorePhoneNumber(commandData.number))
        // Success here means only that the request was emitted; this class neither checks the
        // number nor stores it.
        return Either.Left(OkResult)
    }
}
