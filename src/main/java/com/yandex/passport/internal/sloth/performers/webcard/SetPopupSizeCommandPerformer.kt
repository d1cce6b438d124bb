/*
 * Forwards the web card's popup layout request to the native side. The mode, corner radius,
 * margins and height from the command data are copied unchanged into a SetPopupSize event and
 * emitted through WebCardEventSender. The command then answers OkResult. Only the animate value is
 * altered on the way, since a feature flag gates it.
 */
package com.yandex.passport.internal.sloth.performers.webcard

import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.SetPopupSizeCommandData
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either

internal class SetPopupSizeCommandPerformer(
    private val webCardEventSender: WebCardEventSender,
    private val flagRepository: CompositeFlagResolver,
) : ParamsPerformer<SetPopupSizeCommandData> {

    override suspend fun perform(
        params: SlothParams,
        commandData: SetPopupSizeCommandData,
    ): Either<CommandResult, CommandError> {
        // The performer waits for send to return before answering, so OkResult reaches the page
        // only after the event has been emitted.
        webCardEventSender.send(
            SlothEvent.SetPopupSize(
                mode = commandData.mode,
                cornerRadius = commandData.cornerRadius,
                horizontalMargins = commandData.horizontalMargins,
                verticalMargins = commandData.verticalMargins,
                height = commandData.height,
                animate = commandData.animate && flagRepository.resolve(FeatureFlags.webCardAnimation),
            )
        )

        val commandResult: Any = OkResult
        return when (commandResult) {
            is CommandResult -> Either.Left(commandResult)
            is CommandError -> Either.Right(commandResult)
            else -> error("$commandResult is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
