/*
 * Immutable query value holding five integer counters, an auth provider, a token string, a logout
 * reason, an activity result code with an optional Intent, and a login screen action. Every field
 * has a default, so AuthQuery() needs no arguments.
 */
package com.zennolix.android.model

import app.analytics.LogoutReason
import android.content.Intent
import com.zennolix.protobuf.usr.v1.AuthCredentials
import app.login.LoginScreenAction

/**
 * As a data class, two queries are equal only when every field is equal, so copy() with one
 * counter incremented gives a value unequal to the old one.
 */
data class AuthQuery(
        val updateModeCount: Int = 0,
        val deviceModCount: Int = 0,
        val authModCount: Int = 0,
        val abModCount: Int = 0,
        val meModCount: Int = 0,
        val authProvider: AuthCredentials.AuthProvider = AuthCredentials.AuthProvider.unknown,
        val yaAuthToken: String = "",
        val logoutDescription: LogoutReason = LogoutReason.Unknown,
        val resultCode: Int = 0,
        val intent: Intent? = null,
        val loginScreenAction: LoginScreenAction = LoginScreenAction()
)
