/*
 * Handles environment.resolveMacros, which takes a list of strings and returns a JSON array of the
 * same length with macros replaced by PlaceholderResolver values. Each string is first tried as
 * one whole {{alias}} macro and, when it is not, scanned for embedded macros with the regex.
 * Unknown aliases are kept verbatim, and unknown or filter-flagged empty results are reported to
 * ErrorReporting once per input string.
 */
package com.zennolix.android.model.webapp.handler

import app.analytics.ErrorReporting
import com.zennolix.android.model.macros.MacroPlaceholder
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.platform.JsInvalidParamsException
import webstorage.JsonSerializer
import placeholders.PlaceHolderFilter
import app.webview.StringListProperty
import app.webview.JsonText
import app.webview.JsonValue

class MacrosResolveHandler(
    private val errorReporter: ErrorReporting,
    private val jsonConverter: JsonSerializer,
    private val placeholderResolver: PlaceholderResolver,
    private val resolveMacrosErrorProvider: PlaceHolderFilter
) : ParamsMethodHandler<MacrosResolveHandler.MacrosParams>("environment.resolveMacros", { MacrosResolveHandler.MacrosParams() }) {

    @Throws(JsInvalidParamsException::class)
    override fun invoke(params: MacrosParams?): JsonValue {
        val arrayParam = params?.value?.value
        if (arrayParam != null) {
            // Order is kept: ["{{a}}", "x {{b}}"] maps element by element, the first handled whole
            // and the second through text scanning.
            val result = arrayParam.map { m -> resolveMacro(m) ?: resolveMacrosInText(m) }
            return JsonText(jsonConverter.toJson(result))
        } else {
            throw JsInvalidParamsException(null as JsonValue?)
        }
    }

    private fun shouldReportError(output: String?, placeHolder: MacroPlaceholder?): Boolean {
        // && binds tighter than ||, so this reports any unknown placeholder, or a known one whose
        // output is empty and which PlaceHolderFilter.isAvailable accepts.
        return placeHolder == null || output != null && output.isEmpty() && resolveMacrosErrorProvider.isAvailable(
            placeHolder
        )
    }

    // Returns null when the whole input is not a single {{macro}}
    private fun resolveMacro(input: String): String? {
        // Five characters is the shortest possible macro, {{x}}, so anything shorter is returned
        // as is and never reaches text scanning.
        if (input.length < 5) {
            return input
        }
        val first = input[0]
        if (first != '{' || first != input[1]) {
            return null
        }
        val last = input[input.length - 1]
        if (last != '}' || last != input[input.length - 2]) {
            return null
        }
        for (i in 2 until input.length - 2) {
            val char = input[i]
            if (char != '_'
                && char != '+'
                && char != '-'
                && char !in 'A'..'Z'
                && char !in '0'..'9'
                && char !in 'a'..'z'
            ) {
                return null
            }
        }
        // The lookup key includes the braces, matching what resolveMacrosInText passes, since its
        // capture group also spans the braces.
        val ph = MacroPlaceholder.findByAlias(input)
        val output = if (ph != null) placeholderResolver.resolvePlaceholder(ph) else null
        val report = shouldReportError(output, ph)
        val safeOutput = output ?: input
        if (report) {
            reportMacroError(input, safeOutput)
        }
        return safeOutput
    }

    private fun resolveMacrosInText(input: String): String {
        // Tracks whether any match needed reporting so the error is sent once, with the whole
        // input and result.
        var reported = false
        val text = pattern.replace(input) { result ->
            val group = result.groupValues[1]
            val macro = MacroPlaceholder.findByAlias(group)
            val output = macro?.let { placeholderResolver.resolvePlaceholder(it) }
            if (shouldReportError(output, macro)) {
                reported = true
            }
            output ?: group
        }
        if (reported) {
            reportMacroError(input, text)
        }
        return text
    }

    private fun reportMacroError(input: String, text: String) {
        val expectation = "An error was encountered while resolving the macros:"
        errorReporter.reportError("ru.yandex.ResolveMacrosError", "$expectation\nSource=$input\nResult=$text")
    }

    private companion object {
        val pattern by lazy(LazyThreadSafetyMode.PUBLICATION) { Regex("(\\{\\{[_+\\-A-Z0-9a-z]+\\}\\})") }
    }

    class MacrosParams : BaseHandler.HandlerParams {
        val value = StringListProperty("value")
        override val properties = listOf(value)
    }
}
