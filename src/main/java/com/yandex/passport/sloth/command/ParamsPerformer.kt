/*
 * Performer variant that is given SlothParams together with the command data on each call.
 */
package com.yandex.passport.sloth.command

import com.yandex.passport.sloth.data.SlothParams
import util.either.Either

interface ParamsPerformer<D> {
    suspend fun perform(params: SlothParams, commandData: D): Either<CommandResult, CommandError>
}
