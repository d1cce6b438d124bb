/*
 * Forwards the analytics event named in the command to MetricaReporter, marks it as having met its
 * conditions, and then answers with NullResult.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.MetricaReporter
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.NullResult
import com.yandex.passport.sloth.command.Performer
import com.yandex.passport.sloth.command.data.ReportConditionsMet
import util.either.Either

class ReportConditionsMetCommandPerformer(
    private val reporter: MetricaReporter,
) : Performer<ReportConditionsMet> {

    override suspend fun perform(commandData: ReportConditionsMet): Either<CommandResult, CommandError> {
        reporter.reportEvent(
            eventName = commandData.eventName,
            params = commandData.params + ("conditions_met" to "true")
        )

        return Either.Left(NullResult)
    }
}
