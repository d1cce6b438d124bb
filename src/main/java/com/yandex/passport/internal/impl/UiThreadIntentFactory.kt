/*
 * Wraps DefaultIntentFactory so that every IntentFactory method is marked @UiThread and forwarded
 * unchanged, keeping its success and error reporting. One extra builder, for credential intents,
 * calls GlobalRouterActivity directly and so bypasses that reporting. The wrapper holds no state
 * of its own besides the delegate.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.UiThread
import com.yandex.passport.api.AccountAuthInfo
import com.yandex.passport.api.AccountCredentials
import com.yandex.passport.api.AccountRequest
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.AuthRequest
import com.yandex.passport.api.AutoLoginOptions
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginFailure
import com.yandex.passport.api.LoginSession
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PhoneAccountInfo
import com.yandex.passport.api.UserSession
import com.yandex.passport.internal.entities.toUserCredentials
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.ui.router.GlobalRouterActivity

class UiThreadIntentFactory(
    private val baseImpl: DefaultIntentFactory
) : IntentFactory {

    fun createCredentialsIntent(
        context: Context,
        properties: AutoLoginOptions,
        userCredentials: AccountCredentials,
        isErrorTemporary: Boolean
    ): Intent {
        // The options go through AutoLoginProperties.from, the same conversion
        // createAutoLoginIntent uses, and the public credentials are mapped to their internal
        // form. isErrorTemporary passes through as given.
        return GlobalRouterActivity.createCredentialsIntent(
            context,
            AutoLoginProperties.from(properties),
            userCredentials.toUserCredentials(),
            isErrorTemporary
        )
    }

    @UiThread
    override fun createLoginIntent(context: Context, loginProperties: PassportLoginProperties): Intent {
        return baseImpl.createLoginIntent(context, loginProperties)
    }

    @UiThread
    override fun createAutoLoginIntent(context: Context, uid: AccountUid, autoLoginProperties: AutoLoginOptions): Intent {
        return baseImpl.createAutoLoginIntent(context, uid, autoLoginProperties)
    }

    @UiThread
    override fun createRegisterIntent(context: Context, properties: UserSession): Intent {
        return baseImpl.createRegisterIntent(context, properties)
    }

    @UiThread
    override fun createLogoutIntent(context: Context, logoutProperties: AccountAuthInfo): Intent {
        return baseImpl.createLogoutIntent(context, logoutProperties)
    }

    @UiThread
    override fun createAccountInfoIntent(context: Context, uid: AccountUid): Intent {
        return baseImpl.createAccountInfoIntent(context, uid)
    }

    @UiThread
    override fun createPhoneConfirmIntent(context: Context, properties: AuthRequest): Intent {
        return baseImpl.createPhoneConfirmIntent(context, properties)
    }

    @UiThread
    override fun createUriIntent(context: Context, uri: Uri): Intent {
        return baseImpl.createUriIntent(context, uri)
    }

    @UiThread
    override fun createFlowIntent(context: Context, properties: PhoneAccountInfo): Intent {
        // Forwards to the delegate's bind-phone flow, which fails with IllegalStateException when
        // properties.uid is null.
        return baseImpl.createFlowIntent(context, properties)
    }

    @UiThread
    override fun createSettingsIntent(context: Context, properties: LoginSession): Intent {
        return baseImpl.createSettingsIntent(context, properties)
    }

    @UiThread
    override fun createSocialIntent(context: Context, properties: LoginFailure): Intent {
        return baseImpl.createSocialIntent(context, properties)
    }

    @UiThread
    override fun createFilterIntent(context: Context, properties: AccountRequest): Intent {
        // Exceptions from the delegate propagate out of these wrappers unchanged, since none of
        // them catch anything.
        return baseImpl.createFilterIntent(context, properties)
    }
}
