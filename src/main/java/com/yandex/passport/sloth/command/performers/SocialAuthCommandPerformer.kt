/*
 * Starts social authentication from a command: takes the raw social config from the command data,
 * reports its receipt to analytics, and emits a SocialAuth request that carries it.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.MetricaEvent
import com.yandex.passport.sloth.MetricaReporter
import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.Performer
import com.yandex.passport.sloth.command.data.SocialAuthCommandData
import util.either.Either

internal class SocialAuthCommandPerformer(
    private val reporter: MetricaReporter,
    private val eventSender: SlothEventFlows,
) : Performer<SocialAuthCommandData> {

    override suspend fun perform(commandData: SocialAuthCommandData): Either<CommandResult, CommandError> {
        // A null config ends the command with MissingSocialConfig before anything is reported or
        // emitted.
        val config = commandData.socialConfigRaw ?: return Either.Right(CommandError.MissingSocialConfig)
        reporter.report(MetricaEvent.SocialConfigReceived(config))
        eventSender.emitRequest(SlothRequest.SocialAuth(config))
        // OkResult only confirms that the request was emitted; the outcome of the authentication
        // is not part of this result.
        return Either.Left(OkResult)
    }
}
