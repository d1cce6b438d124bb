/*
 * Handles a command that carries no data by doing nothing and returning NullResult on the success
 * (Left) side of Either, so it never reports an error.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.NullResult
import com.yandex.passport.sloth.command.Performer
import util.either.Either

class NoOpCommandPerformer(): Performer<Unit> {
    override suspend fun perform(commandData: Unit): Either<CommandResult, CommandError> {
        return Either.Left(NullResult)
    }
}
