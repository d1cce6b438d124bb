/*
 * Answers the parameterless "network.getStatus" call with the JSON text "online" or "offline",
 * chosen by the environment's isOnline flag.
 */
package com.zennolix.android.model.webapp.handler

import app.build.AppEnvironment
import app.webview.JsonText
import app.webview.JsonValue

class NetworkStatusHandler(private val env: AppEnvironment) :
    NoParamsMethodHandler("network.getStatus") {

    override fun invoke(): JsonValue =
        if (env.isOnline) {
            JsonText.fromString("online")
        } else {
            JsonText.fromString("offline")
        }
}
