/*
 * Turns an activity's result code and intent extras into a single login outcome. parseResult
 * dispatches on the code to one parser per case. The success and URL parsers first check that the
 * required extras exist and return FailedWithException, naming the first gap, rather than
 * throwing. hasResult answers in advance whether a code and intent carry a result, and it uses the
 * same missing-data check for success. Extras are read by fixed keys and types, so whoever writes
 * them must match.
 */
package com.yandex.passport.api

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorvivex.darkside.cookies.ui.ActivityResult
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.entities.Uid

sealed interface LoginOutcome {
    companion object ResultParser {
        /**
         * Checks the required success extras in this order and names only the first missing one,
         * or returns null when all exist. For example, a bundle with an environment and a uid but
         * no login action yields "Login Action".
         */
        private fun describeMissingData(extras: Bundle?): String? {
            return when {
                extras == null -> "Bundle is empty"
                extras.containsKey("passport-login-result-environment").not() -> "Environment"
                extras.containsKey("passport-login-result-uid").not() -> "Uid"
                extras.containsKey("passport-login-action").not() -> "Login Action"
                PassportAccountImpl.isValid(extras).not() -> "Account data"
                else -> null
            }
        }

        private fun parseException(data: Intent?): LoginOutcome {
            // A missing exception extra, or one that is not a Throwable, is replaced by an
            // IllegalArgumentException, so a cause is always present.
            val exception = data?.extras?.getSerializable("exception") as? Throwable
                ?: IllegalArgumentException("Throwable is missing in data")
            return FailedWithException(exception)
        }

        private fun parseLoggedIn(data: Intent?): LoginOutcome {
            val extras = data?.extras
            val missingData = describeMissingData(extras)

            if (missingData != null) {
                return FailedWithException(IllegalStateException("Internal error: Required response data is missing: $missingData"))
            }
            // A null bundle has already returned above, so this only narrows extras to non-null
            // for the reads below.
            checkNotNull(extras) { "Internal error" }

            val environmentInteger = extras.getInt("passport-login-result-environment")
            val uid = extras.getLong("passport-login-result-uid")
            // The action is stored as an ordinal and used below as an index into
            // LoginAction.values(), so the writer and this enum must agree on the order of
            // constants.
            val loginAction = extras.getInt("passport-login-action")
            val additionalAction = extras.getString("passport-login-additional-action")
            return LoggedIn(
                uid = Uid(Environment.from(environmentInteger), uid),
                passportAccount = PassportAccountImpl.fromBundle(extras),
                loginAction = LoginAction.values()[loginAction],
                additionalActionResponse = additionalAction?.let { AdditionalActionResponse(it) },
                paymentAuthArguments = if (extras.containsKey("payment-arguments")) {
                    // The payment arguments are read only when their key is present; otherwise
                    // they stay null.
                    extras.getParcelable("payment-arguments")
                } else {
                    null
                },
                phoneNumber = extras.getString("phone-number"),
            )
        }

        private fun parseOpenUrl(data: Intent?): LoginOutcome {
            val extras = data?.extras

            val missingData = when {
                extras == null -> "Bundle is empty"
                extras.containsKey("passport-result-url").not() -> "Url"
                extras.containsKey("passport-result-purpose").not() -> "Purpose"
                else -> null
            }

            if (missingData != null) {
                return FailedWithException(IllegalStateException("Internal error: Required response data is missing: $missingData"))
            }
            checkNotNull(extras) { "Internal error" }

            // Both keys were checked above, but a key mapped to a null string still throws
            // IllegalStateException here instead of returning FailedWithException.
            val url = extras.getString("passport-result-url")
                ?: error("can't get required string passport-result-url")
            val purpose = extras.getString("passport-result-purpose")
                ?: error("can't get required string passport-result-purpose")
            return OpenUrl(url, purpose)
        }

        /**
         * OK parses a login and CANCELED gives Cancelled. Codes 6, 13 and 42 give Dismissed, the
         * stored exception and OpenUrl. Any other code becomes a failure naming that code; for
         * example, 7 gives "Unknown resultCode=7".
         */
        fun parseResult(resultCode: Int, data: Intent?): LoginOutcome {
            return when (resultCode) {
                Activity.RESULT_OK -> parseLoggedIn(data)
                Activity.RESULT_CANCELED -> Cancelled
                6 -> Dismissed
                13 -> parseException(data)
                42 -> parseOpenUrl(data)
                else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }

        fun parseResult(result: ActivityResult): LoginOutcome {
            return parseResult(result.code.value, result.data)
        }

        /**
         * Returns true for OK only when all required success extras exist, and always for CANCELED
         * and 6. For 13 it is true only when the intent has an exception extra, and for any other
         * code it is false.
         */
        fun hasResult(resultCode: Int, data: Intent?): Boolean {
            return when (resultCode) {
                Activity.RESULT_OK -> describeMissingData(data?.extras) == null
                Activity.RESULT_CANCELED, 6 -> true
                13 -> data?.hasExtra("exception") == true
                else -> false
            }
        }

        fun hasResult(result: ActivityResult): Boolean {
            return hasResult(result.code.value, result.data)
        }
    }

    /**
     * Вход успешно завершился.
     *
     * @property uid [Uid] залогинившегося аккаунта.
     */
    data class LoggedIn(
        val uid: AccountUid,
        val passportAccount: PassportAccount,
        val loginAction: LoginAction,
        val additionalActionResponse: AdditionalActionResponse?,
        val paymentAuthArguments: PassportPaymentAuthArguments? = null,
        val phoneNumber: String? = null,
    ) : LoginOutcome

    /**
     * Вход был прерван.
     */
    object Cancelled : LoginOutcome

    /**
     * Вход был завершен без результата.
     */
    object Dismissed : LoginOutcome

    /**
     * Во время входа произошла ошибка.
     *
     * @param throwable описание причины ошибки.
     */
    data class FailedWithException(val throwable: Throwable) : LoginOutcome

    data class OpenUrl(val url: String, val purpose: String) : LoginOutcome
}
