/*
 * Declares builders of Intent objects for the account screens, such as login, auto login, logout,
 * settings and a given Uri. Each builder takes a Context and one argument describing the request,
 * and returns the Intent instead of starting it. All are marked @UiThread, so they are meant to be
 * called on the main thread.
 */
package com.yandex.passport.api

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.UiThread

/**
 * Factory of activity intents
 */
public interface IntentFactory {

    /**
     * Create login [Intent]
     */
    @UiThread
    public fun createLoginIntent(
        context: Context,
        loginProperties: PassportLoginProperties
    ): Intent

    /**
     * Create auto login [Intent]
     */
    @UiThread
    public fun createAutoLoginIntent(
        context: Context,
        uid: AccountUid,
        autoLoginProperties: AutoLoginOptions
    ): Intent

    /**
     * Builds the registration Intent from a UserSession.
     */
    @UiThread
    public fun createRegisterIntent(
        context: Context,
        properties: UserSession
    ): Intent

    /**
     * Create logout [Intent]
     */
    @UiThread
    public fun createLogoutIntent(
        context: Context,
        logoutProperties: AccountAuthInfo
    ): Intent

    /**
     * Builds an Intent for the account identified by uid.
     */
    @UiThread
    public fun createAccountInfoIntent(
        context: Context,
        uid: AccountUid
    ): Intent

    /**
     * Builds the phone confirmation Intent from an AuthRequest.
     */
    @UiThread
    public fun createPhoneConfirmIntent(
        context: Context,
        properties: AuthRequest
    ): Intent

    /**
     * Create [Intent] for the given [uri]
     */
    @UiThread
    public fun createUriIntent(
        context: Context,
        uri: Uri
    ): Intent

    /**
     * Builds a flow Intent from a PhoneAccountInfo.
     */
    @UiThread
    public fun createFlowIntent(
        context: Context,
        properties: PhoneAccountInfo
    ): Intent

    /**
     * Builds the settings Intent from a LoginSession.
     */
    @UiThread
    public fun createSettingsIntent(
        context: Context,
        properties: LoginSession
    ): Intent

    /**
     * Builds a social Intent from a LoginFailure.
     */
    @UiThread
    public fun createSocialIntent(
        context: Context,
        properties: LoginFailure
    ): Intent

    /**
     * Builds a filter Intent from an AccountRequest.
     */
    @UiThread
    public fun createFilterIntent(
        context: Context,
        properties: AccountRequest
    ): Intent
}
