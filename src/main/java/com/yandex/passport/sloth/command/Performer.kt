/*
 * Runs one command's data, returning either a result or a CommandError.
 */
package com.yandex.passport.sloth.command

import util.either.Either

internal interface Performer<in D> {
    suspend fun perform(commandData: D): Either<CommandResult, CommandError>
}
