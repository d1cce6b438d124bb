/*
 * Turns an activity's result code and returned Intent into one typed WebCardResult.
 * fromActivityResult picks a parser by the code. Each parser reads named extras from the Intent's
 * Bundle and reports a missing Bundle or key as FailedWithException. Codes that match no branch
 * also end as FailedWithException.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.app.Activity
import android.content.Intent
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.Uid

/**
 * Sealed, so a when over these outcomes can cover all five cases without an else branch.
 */
internal sealed interface WebCardResult {

    object Cancelled : WebCardResult
    object Dismissed : WebCardResult
    /**
     * Built from the environment and uid extras that parseRelogin reads.
     */
    data class Relogin(val selectedUid: Uid) : WebCardResult
    data class OpenUrl(val url: String, val purpose: String) : WebCardResult
    data class FailedWithException(val throwable: Throwable) : WebCardResult

    companion object {

        /**
         * Dispatches on resultCode alone. data goes untouched to the chosen parser and is ignored
         * for Cancelled and Dismissed. Example: resultCode 7 matches no branch and yields
         * FailedWithException with the message Unknown resultCode=7.
         */
        fun fromActivityResult(resultCode: Int, data: Intent?): WebCardResult {
            return when (resultCode) {
                392 -> {
                    parseRelogin(data)
                }
                42 -> {
                    parseOpenUrl(data)
                }
                13 -> {
                    parseException(data)
                }
                Activity.RESULT_OK,
                Activity.RESULT_CANCELED -> Cancelled
                666 -> Dismissed
                else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }

        private fun parseException(data: Intent?): WebCardResult {
            // A null Intent, a missing extra or a value that is not a Throwable all fall through
            // to the IllegalArgumentException, so throwable is never null.
            val throwable = data?.extras?.getSerializable("exception") as? Throwable
                ?: IllegalArgumentException("Throwable is missing in data")
            return FailedWithException(throwable)
        }

        private fun parseOpenUrl(data: Intent?): WebCardResult {
            val bundle = data?.extras
                ?: return FailedWithException(
                    IllegalStateException("Internal error: Required response data is missing: Bundle is empty")
                )
            // Keys are checked in order, so when both are absent only the first check's label is
            // reported.
            val missingKey =
                if (!bundle.containsKey("passport-result-url")) "Environment"
                else if (!bundle.containsKey("passport-result-purpose")) "Uid"
                else null

            if (missingKey != null) {
                return FailedWithException(
                    IllegalStateException("Internal error: Required response data is missing: $missingKey")
                )
            }
            // containsKey is also true for a key stored with a null value, so that case throws
            // here instead of returning FailedWithException.
            val url = bundle.getString("passport-result-url")
                ?: throw IllegalStateException("can't get required string passport-result-url")
            val purpose = bundle.getString("passport-result-purpose")
                ?: throw IllegalStateException("can't get required string passport-result-purpose")
            return OpenUrl(
                url = url,
                purpose = purpose,
            )
        }

        private fun parseRelogin(data: Intent?): WebCardResult {
            val bundle = data?.extras
                ?: return FailedWithException(IllegalStateException("Bundle is empty"))
            // As in parseOpenUrl, a missing environment is reported before a missing uid.
            val missingKey =
                if (!bundle.containsKey("passport-result-environment")) "Environment"
                else if (!bundle.containsKey("passport-result-uid")) "Uid"
                else null

            if (missingKey != null) {
                return FailedWithException(
                    IllegalStateException("Internal error: Required response data is missing: $missingKey")
                )
            }
            // Both keys are known to be present here, so getInt and getLong read the stored values
            // rather than their default of 0.
            val environment = Environment.from(bundle.getInt("passport-result-environment"))
            return Relogin(Uid(environment, bundle.getLong("passport-result-uid")))
        }
    }
}
