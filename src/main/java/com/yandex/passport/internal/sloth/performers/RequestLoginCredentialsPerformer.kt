package com.yandex.passport.internal.sloth.performers

import com.yandex.passport.internal.sloth.smartlock.SmartLockInterface
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.emptyResult
import com.yandex.passport.sloth.command.jsonResult
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either

/**
 * Answers the page with the saved credentials, or with an empty result when there are none.
 */
internal class RequestLoginCredentialsPerformer(
    private val smartLockInterface: SmartLockInterface,
) : ParamsPerformer<Unit> {

    override suspend fun perform(params: SlothParams, commandData: Unit): Either<CommandResult, CommandError> {
        val credentials = smartLockInterface.retrieveCredentials().getOrNull()
        if (credentials == null || credentials.username.isBlank()) {
            return Either.Left(emptyResult())
        }
        return Either.Left(
            jsonResult {
                put("login", credentials.username)
                put("password", credentials.password)
                put("isFromDialog", credentials.isFromDialog)
                put("avatarUrl", credentials.profilePictureUri?.toString())
            }
        )
    }
}
