/*
 * Answers the parameterless "data.getApiUrl" call by returning the configured base URL as text.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.model.calibrator.WebAppConfig
import app.webview.JsonValue as JsonRepresentable
import app.webview.JsonText

class ApiUrlHandler(config: WebAppConfig) : NoParamsMethodHandler("data.getApiUrl") {

    /**
     * baseUrl is read once, at construction.
     */
    private val apiUrl = config.baseUrl

    override operator fun invoke(): JsonRepresentable {
        return JsonText.fromString(apiUrl)
    }
}
