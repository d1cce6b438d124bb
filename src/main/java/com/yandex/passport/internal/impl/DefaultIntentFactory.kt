/*
 * Turns public API request objects into router intents. Each method first converts its argument to
 * an internal properties type, then asks GlobalRouterActivity for the matching intent. All calls
 * share one ExceptionCallback, so every request is reported to it before the intent exists. A
 * failed conversion or build is then reported a second time, as an error. The methods keep no
 * state between calls, so they can be invoked in any order.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.api.AccountAuthInfo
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
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.toUid
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.BindPhoneProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.toFilterProperties
import com.yandex.passport.internal.properties.toLoginProperties
import com.yandex.passport.internal.properties.toLogoutProperties
import com.yandex.passport.internal.properties.toPhoneConfirmProperties
import com.yandex.passport.internal.properties.toRegisterProperties
import com.yandex.passport.internal.properties.toSettingsProperties
import com.yandex.passport.internal.properties.toSocialProperties
import com.yandex.passport.internal.properties.toWebAmProperties
import com.yandex.passport.internal.ui.router.GlobalRouterActivity

/**
 * Every factory method reports onSuccess before building the intent. If building throws a
 * RuntimeException, it then reports onError and rethrows, so the caller still gets the exception.
 */
class DefaultIntentFactory(
    private val context: Context,
    val commonImpl: ExceptionCallback
) : IntentFactory {

    /**
     * Converts loginProperties and builds a login intent tagged "Login". createFlowIntent reaches
     * the same router method with the tag "BindPhone", so the two entries differ in their tag and
     * in the properties they pass.
     */
    override fun createLoginIntent(context: Context, loginProperties: PassportLoginProperties): Intent {
        // Called before the try, so an onSuccess that throws skips onError, and its exception
        // reaches the caller directly.
        commonImpl.onSuccess()
        return try {
            GlobalRouterActivity.createLoginIntent(
                context,
                loginProperties.toLoginProperties(),
                false,
                "Login"
            )
        } catch (e: RuntimeException) {
            // Only RuntimeException is caught here; any other Throwable passes through without
            // onError being called.
            commonImpl.onError(e)
            throw e
        }
    }

    /**
     * Both the uid and the options are converted inside the try, so a failing conversion is
     * reported the same way as a failing build.
     */
    override fun createAutoLoginIntent(context: Context, uid: AccountUid, autoLoginProperties: AutoLoginOptions): Intent {
        commonImpl.onSuccess()
        return try {
            GlobalRouterActivity.createAutoLoginIntent(
                context,
                Uid.from(uid),
                AutoLoginProperties.from(autoLoginProperties)
            )
        } catch (e: RuntimeException) {
            commonImpl.onError(e)
            throw e
        }
    }

    /**
     * The conversion sits inside the try, so an exception from toRegisterProperties also reaches
     * onError before it is rethrown.
     */
    override fun createRegisterIntent(context: Context, properties: UserSession): Intent {
        commonImpl.onSuccess()
        try {
            val registerProperties = properties.toRegisterProperties()
            return GlobalRouterActivity.createRegisterIntent(context, registerProperties)
        } catch (e: RuntimeException) {
            commonImpl.onError(e)
            throw e
        }
    }

    override fun createLogoutIntent(context: Context, logoutProperties: AccountAuthInfo): Intent {
        commonImpl.onSuccess()
        try {
            return GlobalRouterActivity.createLogoutIntent(context, logoutProperties.toLogoutProperties())
        } catch (e: RuntimeException) {
            commonImpl.onError(e)
            throw e
        }
    }

    /**
     * The public AccountUid is turned into the internal Uid before the router is called.
     */
    override fun createAccountInfoIntent(context: Context, uid: AccountUid): Intent {
        commonImpl.onSuccess()
        try {
            return GlobalRouterActivity.createAccountInfoIntent(context, uid.toUid())
        } catch (e: RuntimeException) {
            commonImpl.onError(e)
            throw e
        }
    }

    /**
     * Passes a fixed false as the router's third argument; callers cannot change it through this
     * method.
     */
    override fun createPhoneConfirmIntent(context: Context, properties: AuthRequest): Intent {
        commonImpl.onSuccess()
        try {
            return GlobalRouterActivity.createPhoneConfirmIntent(
                context,
                properties.toPhoneConfirmProperties(),
                false
            )
        } catch (e: RuntimeException) {
            commonImpl.onError(e)
            throw e
        }
    }

    /**
     * The Uri is handed to the router unchanged, with no conversion step.
     */
    override fun createUriIntent(context: Context, uri: Uri): Intent {
        commonImpl.onSuccess()
        try {
            return GlobalRouterActivity.createUriIntent(context, uri)
        } catch (e: RuntimeException) {
            commonImpl.onError(e)
            throw e
        }
    }

    /**
     * Builds a full LoginProperties by hand instead of converting one object. The filter takes its
     * environment from the account uid and the theme is copied. The bind-phone settings are copied
     * from the input, and web properties are added only when authState is non-null.
     */
    override fun createFlowIntent(context: Context, properties: PhoneAccountInfo): Intent {
        commonImpl.onSuccess()
        try {
            return GlobalRouterActivity.createLoginIntent(
                context,
                LoginProperties(
                    filter = Filter.FilterBuilder().apply {
                        // checkNotNull throws IllegalStateException for a null uid. Because that
                        // is a RuntimeException, it is reported to onError and rethrown, so a flow
                        // request without a uid always fails.
                        setPrimaryEnvironment(checkNotNull(properties.uid).environment)
                    }.build(),
                    theme = properties.theme,
                    bindPhoneProperties = BindPhoneProperties.copyOf(properties),
                    webAmProperties = properties.authState?.toWebAmProperties()
                ),
                false,
                "BindPhone"
            )
        } catch (e: RuntimeException) {
            commonImpl.onError(e)
            throw e
        }
    }

    override fun createSettingsIntent(context: Context, properties: LoginSession): Intent {
        commonImpl.onSuccess()
        try {
            return GlobalRouterActivity.createSettingsIntent(context, properties.toSettingsProperties())
        } catch (e: RuntimeException) {
            commonImpl.onError(e)
            throw e
        }
    }

    override fun createSocialIntent(context: Context, properties: LoginFailure): Intent {
        commonImpl.onSuccess()
        try {
            return GlobalRouterActivity.createSocialIntent(
                context,
                properties.toSocialProperties()
            )
        } catch (e: RuntimeException) {
            commonImpl.onError(e)
            throw e
        }
    }

    /**
     * AccountRequest becomes filter properties for the router's filter entry, following the same
     * report-then-build pattern as the methods above.
     */
    override fun createFilterIntent(context: Context, properties: AccountRequest): Intent {
        commonImpl.onSuccess()
        try {
            return GlobalRouterActivity.createFilterIntent(context, properties.toFilterProperties())
        } catch (e: RuntimeException) {
            commonImpl.onError(e)
            throw e
        }
    }
}
