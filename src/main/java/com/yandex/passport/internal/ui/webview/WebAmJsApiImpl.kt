package com.yandex.passport.internal.ui.webview

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.card.WebCardLayoutController
import com.yandex.passport.internal.ui.domik.webam.commands.BeginChangePasswordFlowCommand
import com.yandex.passport.internal.ui.domik.webam.commands.ChooseAccountCommand
import com.yandex.passport.internal.ui.domik.webam.commands.CloseCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetPhoneRegionCodeCommand
import com.yandex.passport.internal.ui.domik.webam.commands.PrimaryActionTriggeredCommand
import com.yandex.passport.internal.ui.domik.webam.commands.ReadyAckCommand
import com.yandex.passport.internal.ui.domik.webam.commands.RequestSavedExperimentsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SetPopupSizeCommand
import com.yandex.passport.internal.ui.domik.webam.commands.StubCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import org.json.JSONObject

/**
 * The commands a web card's page may call: each takes the piece of the card it acts on.
 */
internal class WebAmJsApiImpl(
    private val activity: Activity,
    private val flagRepository: CompositeFlagResolver,
    private val experimentsProvider: ExperimentFlagsProvider,
    private val viewController: WebCardLayoutController,
    private val onReady: (Boolean) -> Unit,
    private val loginProperties: LoginProperties,
    private val accountSelectLauncher: ActivityResultLauncher<LoginProperties>,
    private val onBeginPassport: () -> Unit,
    private val onFinish: () -> Unit
) : WebAmJsApi.CommandFactory {

    override fun createCommand(
        method: JsMethod,
        args: JSONObject,
        handler: WebAmJsCommand.ResultHandler
    ): WebAmJsCommand = when (method) {
        JsMethod.ReadyMethod -> ReadyAckCommand(args, handler, onReady)
        JsMethod.SetPopupSizeMethod -> SetPopupSizeCommand(args, handler, viewController, flagRepository)
        JsMethod.RequestSavedExperimentsMethod -> RequestSavedExperimentsCommand(args, handler, experimentsProvider)
        JsMethod.ChooseAccountMethod -> ChooseAccountCommand(loginProperties, accountSelectLauncher, args, handler)
        JsMethod.BeginChangePasswordFlowMethod -> BeginChangePasswordFlowCommand(onBeginPassport, args, handler)
        JsMethod.PrimaryActionTriggeredMethod -> PrimaryActionTriggeredCommand(args, handler)
        JsMethod.GetPhoneRegionCodeMethod -> GetPhoneRegionCodeCommand(args, handler, activity)
        JsMethod.CloseMethod -> CloseCommand(args, handler, onFinish)
        else -> StubCommand(args, handler)
    }
}
