/*
 * Returns the saved experiment flag values as one JSON object, with one entry for each flag the
 * provider reports.
 */
package com.yandex.passport.internal.sloth.performers

import com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.jsonResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either

internal class SavedExperimentsPerformer(
    private val savedExperimentsProvider: ExperimentFlagsProvider,
) : ParamsPerformer<Unit> {

    override suspend fun perform(
        params: SlothParams,
        commandData: Unit,
    ): Either<CommandResult, CommandError> {
        return Either.of<CommandResult, CommandError>(
            jsonResult {
                // Flags are read while the builder runs, so each command sees the provider's
                // values at that moment. The first element of each pair becomes the key and the
                // second becomes the value.
                val flagValues = savedExperimentsProvider.getFlagValues()
                flagValues.forEach {
                    put(it.first, it.second)
                }
            }
        )
    }
}
