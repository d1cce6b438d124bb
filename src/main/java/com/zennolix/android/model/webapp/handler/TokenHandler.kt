/*
 * Answers "user.getToken" with the auth string stored in prefs as JSON text, or JSON null when
 * that string is empty or blank.
 */
package com.zennolix.android.model.webapp.handler

import app.webview.JsonText
import app.webview.JsonValue
import com.zennolix.android.data.Prefs

class TokenHandler(private val prefs: Prefs) : NoParamsMethodHandler("user.getToken") {
    override fun invoke(): JsonValue =
        prefs.zennolixAuth.takeUnless(String::isBlank)?.let { JsonText.fromString(it) }
            ?: JsonText.NullValue
}
