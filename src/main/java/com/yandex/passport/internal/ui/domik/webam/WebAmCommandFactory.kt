/*
 * Maps each JavaScript method called by the web login page to a command object that carries it out
 * and answers through the given ResultHandler. The factory holds every dependency the commands
 * need, such as the activity, the SMS retriever, reporters, the router, view-model events, the
 * credential saver and the close operation. It passes each command only its own subset. Every call
 * of createCommand builds a new command instance. Readiness and SMS requests are also reported to
 * the WebAmEventListener through method references.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.app.Activity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.analytics.AppAnalyticsTracker
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.smsretriever.SmsRetriever
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.webam.commands.CloseCommand
import com.yandex.passport.internal.ui.domik.webam.commands.DebugOnlyGetSmsVerificationHash
import com.yandex.passport.internal.ui.domik.webam.commands.ExternalAuthLauncher
import com.yandex.passport.internal.ui.domik.webam.commands.GetCustomEulaStringsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetOtpCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetPhoneRegionCodeCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetSmsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetXTokenClientIdCommand
import com.yandex.passport.internal.ui.domik.webam.commands.ReadyAckCommand
import com.yandex.passport.internal.ui.domik.webam.commands.RequestLoginCredentialsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.RequestMagicLinkParamsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.RequestPhoneNumberHintCommand
import com.yandex.passport.internal.ui.domik.webam.commands.RequestSavedExperimentsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SamlSsoAuthCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SaveLoginCredentialsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SendMetricsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.ShowDebugInfoCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SocialAuthCommand
import com.yandex.passport.internal.ui.domik.webam.commands.StorePhoneNumberCommand
import com.yandex.passport.internal.ui.domik.webam.commands.StubCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import org.json.JSONObject

internal class WebAmCommandFactory(
    private val activity: Activity,
    private val smsReceiver: dagger.Lazy<SmsRetriever>,
    private val statefulReporter: DomikStatefulReporter,
    private val commonViewModel: CommonViewModel,
    private val smartLockSaver: ExternalAuthLauncher,
    private val properties: PassportProperties,
    private val analyticsHelper: AnalyticsHelper,
    private val currentTrack: BaseTrack,
    private val appAnalyticsTracker: AppAnalyticsTracker,
    private val domikRouter: DomikRouter,
    private val showDebugUiEvent: SingleLiveEvent<Unit>,
    private val savedExperimentsProvider: ExperimentFlagsProvider,
    private val eventReporter: WebAmEventListener,
    private val phoneNumberHint: Pair<() -> Unit, SingleLiveEvent<String>>,
    private val storePhoneNumberEvent: SingleLiveEvent<String>,
    private val webAmEulaSupport: UserAgreementHelper,
    private val closeOperation: () -> Unit
) : WebAmJsApi.CommandFactory {
    /**
     * Obtained once from the activity and shared by every GetSmsCommand this factory creates.
     */
    private val localBroadcastManager = LocalBroadcastManager.getInstance(activity)

    /**
     * The args JSON and the handler are passed unchanged to the command, and the factory reads no
     * argument itself, so validating the arguments and replying are up to each command.
     */
    override fun createCommand(
        method: JsMethod,
        args: JSONObject,
        handler: ResultHandler
    ): WebAmJsCommand {
        // Each branch builds a new command, and any JsMethod without its own branch gets a
        // StubCommand.
        return when (method) {
            JsMethod.ReadyMethod ->
                ReadyAckCommand(args, handler, eventReporter::onReadyEvent)
            JsMethod.GetSmsMethod -> {
                // The SMS retriever is a dagger.Lazy, so it is created only on the first getSms
                // call, and get() returns that same instance on later calls.
                val smsRetriever = smsReceiver.get()
                GetSmsCommand(
                    args,
                    handler,
                    localBroadcastManager,
                    smsRetriever,
                    statefulReporter,
                    eventReporter::onGetSmsEvent
                )
            }
            JsMethod.RequestLoginCredentialsMethod ->
                RequestLoginCredentialsCommand(args, handler, commonViewModel)
            // When the launcher is DomikWebAmSmartLockSaver, only one save runs at a time, and a
            // second save requested before the first finishes is answered with false.
            JsMethod.SaveLoginCredentialsMethod ->
                SaveLoginCredentialsCommand(args, handler, smartLockSaver)
            JsMethod.SocialAuthMethod ->
                SocialAuthCommand(args, handler, statefulReporter, domikRouter)
            JsMethod.SamlSsoAuthMethod ->
                SamlSsoAuthCommand(args, handler, domikRouter)
            JsMethod.DebugGetAppVerificationHashForSmsMethod ->
                DebugOnlyGetSmsVerificationHash(args, handler, activity)
            // The track and analytics helper are fixed when the factory is built, so magic link
            // parameters always refer to that track.
            JsMethod.RequestMagicLinkParamsMethod ->
                RequestMagicLinkParamsCommand(args, handler, properties, currentTrack, analyticsHelper)
            JsMethod.GetPhoneRegionCodeMethod -> GetPhoneRegionCodeCommand(args, handler, activity)
            JsMethod.SendMetricsMethod -> SendMetricsCommand(args, handler, appAnalyticsTracker)
            JsMethod.ShowDebugInfoMethod -> ShowDebugInfoCommand(args, handler, showDebugUiEvent)
            JsMethod.RequestSavedExperimentsMethod ->
                RequestSavedExperimentsCommand(args, handler, savedExperimentsProvider)
            JsMethod.RequestPhoneNumberHintMethod -> {
                // phoneNumberHint pairs the action that starts the hint request with the event
                // that delivers the chosen number, and the command receives the two separately.
                val hintAction = phoneNumberHint.first
                val nextAction = phoneNumberHint.second
                RequestPhoneNumberHintCommand(args, handler, activity, hintAction, nextAction)
            }
            JsMethod.StorePhoneNumberMethod -> StorePhoneNumberCommand(args, handler, storePhoneNumberEvent)
            JsMethod.GetCustomEulaStringsMethod -> GetCustomEulaStringsCommand(args, handler, webAmEulaSupport)
            // Closing is passed as a plain lambda, so the command needs no reference to what it
            // closes.
            JsMethod.CloseMethod -> CloseCommand(args, handler, closeOperation)
            JsMethod.GetXTokenClientIdMethod -> GetXTokenClientIdCommand(args, handler, properties)
            JsMethod.GetOtpMethod -> {
                // commandRunner is read from the properties on each getOtp call and handed to the
                // new command.
                val commandRunner = properties.commandRunner
                GetOtpCommand(args, handler, commandRunner)
            }
            else ->
                StubCommand(args, handler)
        }
    }

    /**
     * Its callbacks are passed as method references to ReadyAckCommand and GetSmsCommand, and
     * hasScriptVersionProblems is the flag the ready command passes on.
     */
    interface WebAmEventListener {
        fun onReadyEvent(hasScriptVersionProblems: Boolean)
        fun onGetSmsEvent()
    }
}
