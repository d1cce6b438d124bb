/*
 * Answers a command with the client id and secret for the request's environment, plus the device
 * id. When the properties hold no credentials for that environment, it answers with a
 * missing-credentials error instead.
 */
package com.yandex.passport.internal.sloth.performers

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.sloth.toEnvironment
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.mapResult
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either
import org.json.JSONObject

internal class ClientCredentialsPerformer(
    private val properties: PassportProperties,
    private val analyticsHelper: AnalyticsHelper,
) : ParamsPerformer<Unit> {

    override suspend fun perform(
        params: SlothParams,
        commandData: Unit,
    ): Either<CommandResult, CommandError> {
        // The sloth environment is converted with toEnvironment before the lookup. A null lookup
        // result ends the command early with CredentialsMissingError.
        val clientCredentials = properties.getClientCredentials(params.environment.toEnvironment())
            ?: return Either.of<CommandResult, CommandError>(CommandError.CredentialsMissingError)

        // A missing device id is sent as JSONObject.NULL. The deviceId key is therefore always
        // present, holding a JSON null, rather than being left out of the result.
        return Either.of<CommandResult, CommandError>(
            mapResult(
                "clientId" to clientCredentials.clientId,
                "clientSecret" to clientCredentials.clientSecret,
                "deviceId" to (analyticsHelper.getDeviceIdValue()?.value ?: JSONObject.NULL),
            )
        )
    }
}
