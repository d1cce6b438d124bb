/*
 * Routes a parsed Command to the performer for its method and runs that performer with the
 * command's data. Methods in the first branch group are served by a ParamsPerformer that the
 * PerformConfiguration may supply, wrapped so it always receives this executor's SlothParams. When
 * the configuration supplies none, a fallback answers with NullResult after an optional log line.
 * Every other method maps to one performer injected through the constructor, cast to the command's
 * data type. execute is the only public entry: it looks up the performer on each call, then awaits
 * perform.
 */
package com.yandex.passport.sloth.command

import app.log.Logs
import com.yandex.passport.sloth.command.performers.ChooseAccountCommandPerformer
import com.yandex.passport.sloth.command.performers.CloseCommandPerformer
import com.yandex.passport.sloth.command.performers.FinishWithUrlCommandPerformer
import com.yandex.passport.sloth.command.performers.NoOpCommandPerformer
import com.yandex.passport.sloth.command.performers.ReadyCommandPerformer
import com.yandex.passport.sloth.command.performers.ReportConditionsMetCommandPerformer
import com.yandex.passport.sloth.command.performers.RequestPhoneNumberHintCommandPerformer
import com.yandex.passport.sloth.command.performers.SamlSsoAuthCommandPerformer
import com.yandex.passport.sloth.command.performers.ShowDebugInfoCommandPerformer
import com.yandex.passport.sloth.command.performers.SocialAuthCommandPerformer
import com.yandex.passport.sloth.command.performers.StorePhoneNumberCommandPerformer
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.PerformConfiguration
import util.either.Either

internal class CommandExecutor(
    private val params: SlothParams,
    private val slothPerformConfiguration: PerformConfiguration,
    private val stub: NoOpCommandPerformer,
    private val close: CloseCommandPerformer,
    private val ready: ReadyCommandPerformer,
    private val sendMetrics: ReportConditionsMetCommandPerformer,
    private val showDebugInfo: ShowDebugInfoCommandPerformer,
    private val socialAuth: SocialAuthCommandPerformer,
    private val chooseAccount: ChooseAccountCommandPerformer,
    private val samlSsoAuth: SamlSsoAuthCommandPerformer,
    private val requestPhoneNumberHint: RequestPhoneNumberHintCommandPerformer,
    private val storePhoneNumber: StorePhoneNumberCommandPerformer,
    private val finishWithUrl: FinishWithUrlCommandPerformer,
) {

    /**
     * The casts are checked only at runtime, so each injected performer must accept the data type
     * the parser builds for its method.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <D> findPerformer(command: Command<D>): Performer<D> = when (val method = command.method) {
        // The configuration is asked again on every command, and a new wrapper is built each time;
        // nothing is cached.
        JsExternalCommandMethod.GetSms,
        JsExternalCommandMethod.RequestLoginCredentials,
        JsExternalCommandMethod.RequestMagicLinkParams,
        JsExternalCommandMethod.GetPhoneRegionCode,
        JsExternalCommandMethod.RequestSavedExperiments,
        JsExternalCommandMethod.DebugOnlyGetVerificationHashForSms,
        JsExternalCommandMethod.GetXTokenClientId,
        JsExternalCommandMethod.GetOtp,
        JsExternalCommandMethod.GetCustomEulaStrings,
        JsExternalCommandMethod.SetPopupSize,
        JsExternalCommandMethod.PrimaryActionTriggered,
        JsExternalCommandMethod.SaveLoginCredentials,
        JsExternalCommandMethod.BeginChangePasswordFlow -> createWrappedPerformer(method) ?: unsupportedPerformer(method)

        JsExternalCommandMethod.Stub -> stub as Performer<D>
        JsExternalCommandMethod.Ready -> ready as Performer<D>
        JsExternalCommandMethod.Close -> close as Performer<D>
        JsExternalCommandMethod.SendMetrics -> sendMetrics as Performer<D>
        JsExternalCommandMethod.ShowDebugInfo -> showDebugInfo as Performer<D>
        JsExternalCommandMethod.SocialAuth -> socialAuth as Performer<D>
        JsExternalCommandMethod.ChooseAccount -> chooseAccount as Performer<D>
        JsExternalCommandMethod.SamlSsoAuth -> samlSsoAuth as Performer<D>
        JsExternalCommandMethod.RequestPhoneNumberHint -> requestPhoneNumberHint as Performer<D>
        JsExternalCommandMethod.StorePhoneNumber -> storePhoneNumber as Performer<D>
        JsExternalCommandMethod.FinishWithUrl -> finishWithUrl as Performer<D>
    }

    /**
     * The message is only built when logging is on; a new fallback instance is returned on every
     * call.
     */
    private fun <D> unsupportedPerformer(method: JsExternalCommandMethod): Performer<D> {
        if (Logs.isLoggingEnabled) {
            Logs.log("no performer for method: $method")
        }
        return UnsupportedPerformer()
    }

    /**
     * A null result means the configuration has nothing for this method, which sends the caller to
     * unsupportedPerformer.
     */
    private fun <D> findParamsPerformer(method: JsExternalCommandMethod): ParamsPerformer<D>? =
        slothPerformConfiguration.paramsPerformerFor(method)

    private fun <D> createWrappedPerformer(method: JsExternalCommandMethod): Performer<D>? =
        findParamsPerformer<D>(method)?.wrapPerformer()

    /**
     * Binds the constructor's params, so the configured performer never needs to be given them by
     * the caller.
     */
    private fun <D> ParamsPerformer<D>.wrapPerformer(): Performer<D> = ParamsBoundPerformer(params, this)

    /**
     * Ignores the command data and returns NullResult as a CommandResult, not as a CommandError.
     */
    private class UnsupportedPerformer<D> : Performer<D> {
        override suspend fun perform(commandData: D): Either<CommandResult, CommandError> =
            Either.of<CommandResult, CommandError>(NullResult)
    }

    /**
     * Adapts the two-argument ParamsPerformer to the one-argument Performer that execute calls.
     */
    private class ParamsBoundPerformer<D>(private val params: SlothParams, private val wrapped: ParamsPerformer<D>) : Performer<D> {
        override suspend fun perform(commandData: D): Either<CommandResult, CommandError> = wrapped.perform(params, commandData)
    }

    suspend fun <D> execute(command: Command<D>): Either<CommandResult, CommandError> = findPerformer(command).perform(command.data)
}
