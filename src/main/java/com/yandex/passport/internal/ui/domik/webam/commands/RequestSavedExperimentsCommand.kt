/*
 * Sends every experiment flag value the provider currently holds to the web page as a single flat
 * JSON object, keyed by flag name.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

class RequestSavedExperimentsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val savedExperimentsProvider: ExperimentFlagsProvider,
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod = JsMethod.RequestSavedExperimentsMethod

    override fun executeAsync() {
        resultHandler.onResult(
            savedExperimentsProvider
                .getFlagValues()
                .fold(JSONObject()) { acc, (name, value) ->
                    acc.put(name, value)
                }
        )
    }
}
