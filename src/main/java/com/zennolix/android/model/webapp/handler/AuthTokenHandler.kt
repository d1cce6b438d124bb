/*
 * Answers the web page's "user.getAuthToken" call with the presenter's current token as JSON text,
 * or JSON null while not authorized.
 */
package com.zennolix.android.model.webapp.handler

import app.webview.JsonText
import app.webview.JsonValue
import com.zennolix.android.model.AuthPresenter

class AuthTokenHandler(private val authPresenter: AuthPresenter) : NoParamsMethodHandler("user.getAuthToken") {

    override fun invoke(): JsonValue = if (authPresenter.isAuthorized()) {
        JsonText.fromString(authPresenter.currentToken)
    } else {
        JsonText.NullValue
    }
}
