/*
 * Carries the outcome of a login (the account uid, the action taken and an optional additional
 * action response) and converts it to and from an Android Bundle. toBundle and fromBundleOrNull
 * share the private key constants, so both sides must stay in step. fromBundle adds exceptions for
 * bundles that hold no result.
 */
package com.yandex.passport.internal.entities

import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.LoginAction
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.LoginResult2
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportPaymentAuthArguments
import com.yandex.passport.api.exception.PassportDeprecatedApiUsageException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.internal.Environment

class LoginResult(
    override val uid: Uid,
    val loginAction: LoginAction,
    val additionalActionResponse: AdditionalActionResponse?
) : LoginResult2 {
    /**
     * Combines this result with the logged-in account and optional payment arguments into a
     * LoginOutcome.LoggedIn, passing uid, action and additional response through unchanged.
     */
    fun createPaymentAuthResult(
        passportAccount: PassportAccount,
        paymentAuthArguments: PassportPaymentAuthArguments?
    ): LoginOutcome.LoggedIn {
        return LoginOutcome.LoggedIn(
            uid,
            passportAccount,
            loginAction,
            additionalActionResponse,
            paymentAuthArguments
        )
    }

    /**
     * Stores the environment as its integer code and the action as its enum ordinal, so reordering
     * LoginAction changes how earlier bundles decode. A null additional response is stored as a
     * null value.
     */
    fun toBundle(): Bundle = bundleOf(
        EXTRA_ENVIRONMENT to uid.environment.integer,
        EXTRA_UID to uid.value,
        EXTRA_LOGIN_ACTION to loginAction.ordinal,
        EXTRA_ADDITIONAL_ACTION to additionalActionResponse?.rawValue
    )

    override fun equals(other: Any?): Boolean {
        if (this === other === true) return true
        if (other !is LoginResult) return false

        return uid == other.uid &&
                loginAction == other.loginAction &&
                additionalActionResponse == other.additionalActionResponse
    }

    /**
     * Combines the same three fields that equals compares; a null additional response contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + loginAction.hashCode()
        result = 31 * result + (additionalActionResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoginResult(uid=$uid, loginAction=$loginAction, additionalActionResponse=$additionalActionResponse)"
    }

    companion object {
        private const val EXTRA_ENVIRONMENT = "passport-login-result-environment"
        private const val EXTRA_UID = "passport-login-result-uid"
        private const val EXTRA_LOGIN_ACTION = "passport-login-action"
        private const val EXTRA_ADDITIONAL_ACTION = "passport-login-additional-action"

        /**
         * The Nothing return type lets fromBundle call this after the elvis operator. A bundle
         * with both result-url and result-purpose keys is reported as deprecated API usage;
         * anything else, including null, is reported as a parse error.
         */
        private fun throwInvalidBundle(bundle: Bundle?): Nothing {
            if (bundle?.containsKey("passport-result-url") == true && bundle.containsKey("passport-result-purpose")) {
                throw PassportDeprecatedApiUsageException("PassportAuthorizationResult.OpenUrl")
            }
            throw PassportRuntimeUnknownException("Error parsing LoginResult")
        }

        fun fromBundleOrNull(bundle: Bundle?): LoginResult? {
            // Only the environment and uid keys are checked. A missing action key reads as 0,
            // giving the first LoginAction, and an ordinal outside the enum throws
            // ArrayIndexOutOfBoundsException.
            return if (bundle?.containsKey(EXTRA_ENVIRONMENT) == true && bundle.containsKey(EXTRA_UID)) {
                LoginResult(
                    uid = Uid.create(
                        environment = Environment.from(bundle.getInt(EXTRA_ENVIRONMENT)),
                        value = bundle.getLong(EXTRA_UID)
                    ),
                    loginAction = LoginAction.values()[bundle.getInt(EXTRA_LOGIN_ACTION)],
                    additionalActionResponse = bundle.getString(EXTRA_ADDITIONAL_ACTION)?.let(::AdditionalActionResponse)
                )
            } else {
                null
            }
        }

        /**
         * Same as fromBundleOrNull, but throws instead of returning null.
         */
        fun fromBundle(bundle: Bundle?): LoginResult {
            return fromBundleOrNull(bundle) ?: throwInvalidBundle(bundle)
        }

        /**
         * Builds a result with no additional action response.
         */
        fun create(uid: Uid, loginAction: LoginAction): LoginResult {
            return LoginResult(
                uid = uid,
                loginAction = loginAction,
                additionalActionResponse = null
            )
        }
    }
}
