package com.yandex.passport.sloth.command

import com.yandex.passport.sloth.MetricaReporter
import org.json.JSONObject
import util.either.Either

/**
 * Parses a payload from the page, performs it and returns the script that hands the reply back to
 * the page under the same request id.
 */
class CommandInterpreter internal constructor(
    private val parser: JsCommandParser,
    private val executor: CommandExecutor,
    private val reporter: MetricaReporter,
) {

    suspend fun interpret(payload: String): String = when (val parsed = parser.parse(payload)) {
        is Either.Left -> {
            val command = parsed.left
            when (val outcome = executor.execute(command)) {
                is Either.Left -> reply(command.id, outcome.left.serialize())
                is Either.Right -> reply(command.id, errorBody(outcome.right))
            }
        }
        is Either.Right -> {
            reporter.reportError(parsed.right)
            reply(parsed.right.requestId, errorBody(parsed.right.error))
        }
    }

    private fun errorBody(error: CommandError): String = JSONObject().put("error", error.code()).toString()

    private fun CommandError.code(): String = when (this) {
        CommandError.UnknownMethod -> "invalid_message"
        CommandError.LoginFieldsError -> "login_missing"
        CommandError.MissingSocialConfig -> "unsupported_provider"
        CommandError.NoNetwork -> "no_network"
        CommandError.CredentialsMissingError -> "no_secrets"
        CommandError.CredentialsNotSavedError -> "save_error"
    }

    /**
     * Both values are passed as quoted string literals; a reply without a body passes the id only.
     */
    private fun reply(requestId: String, body: String?): String {
        val id = JSONObject.quote(requestId)
        return if (body == null) {
            "window.nativeAMResponse.receive($id)"
        } else {
            "window.nativeAMResponse.receive($id, ${JSONObject.quote(body)})"
        }
    }
}
