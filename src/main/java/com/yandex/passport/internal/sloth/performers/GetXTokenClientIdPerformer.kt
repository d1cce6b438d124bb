/*
 * Reports the client id used for x-tokens. It derives the environment from the login carried in
 * the command data and reads that environment's credentials from the passport properties.
 */
package com.yandex.passport.internal.sloth.performers

import com.yandex.auth.LegacyAccountType
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.jsonResult
import com.yandex.passport.sloth.command.NullResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.data.XTokenCommandData
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either
import app.json2.putString

internal class GetXTokenClientIdPerformer(
    private val properties: PassportProperties?,
) : ParamsPerformer<XTokenCommandData> {

    override suspend fun perform(
        params: SlothParams,
        commandData: XTokenCommandData,
    ): Either<CommandResult, CommandError> {
        // Without properties there is nothing to read credentials from, so the command succeeds
        // with NullResult rather than failing with an error.
        if (properties == null) return Either.of<CommandResult, CommandError>(NullResult)

        // The account type is built from null and the second argument is null, so the login from
        // the command data is the only real input to the environment choice.
        val environment: Environment = Environment.from(LegacyAccountType.from(null), null, commandData.login)

        // A new credentials source is built over the properties on each call. Only the clientId of
        // the returned credentials is used.
        val clientId = EnvironmentCredentialsSource(properties)
            .getCredentials(environment)
            .clientId

        return Either.of<CommandResult, CommandError>(
            jsonResult {
                // The result is a JSON object with the single key x_token_client_id.
                putString(
                    "x_token_client_id",
                    clientId
                )
            }
        )
    }
}
