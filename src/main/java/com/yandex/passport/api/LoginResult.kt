/*
 * Turns an activity's result code and Intent data into a LoginResult: a failure carrying a
 * throwable, a cancellation, or a url to open along with its purpose. parse chooses the case by
 * result code, and the private helpers read the extras. Where they can, the helpers report missing
 * data as FailedWithException instead of throwing.
 */
package com.yandex.passport.api

import android.app.Activity
import android.content.Intent

/**
 * Result of a login activity
 */
public sealed interface LoginResult {

    /**
     * Failure
     */
    public data class FailedWithException(public val throwable: Throwable) : LoginResult

    /**
     * Login was cancelled
     */
    public object Cancelled : LoginResult {
    }

    /**
     * Url to open, with the purpose of opening it
     */
    public data class OpenUrl(public val url: String, public val purpose: String) : LoginResult

    public companion object {
        /**
         * Any unlisted code becomes a failure, so parse never returns null. For example, code 7
         * gives an IllegalStateException with the message "Unknown resultCode=7".
         */
        public fun parse(resultCode: Int, data: Intent?): LoginResult {
            return when (resultCode) {
                Activity.RESULT_OK, Activity.RESULT_CANCELED -> Cancelled
                // Result carrying an exception
                13 -> parseThrowable(data)
                // Result carrying a url to open
                42 -> parseOpenUrl(data)
                else ->
                    FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }

        /**
         * Reads the serializable "exception" extra. A null Intent, missing extras or a value that
         * is not a Throwable all fall back to a wrapped IllegalArgumentException.
         */
        private fun parseThrowable(data: Intent?): LoginResult {
            val exception =
                data?.extras?.getSerializable("exception") as? Throwable
                    ?: IllegalArgumentException("Throwable is missing in data")
            return FailedWithException(exception)
        }

        private fun parseOpenUrl(data: Intent?): LoginResult {
            val extras = data?.extras
            // Checks the items in order and reports only the first one that is missing.
            val errorMessage =
                when {
                    extras == null -> "Bundle is empty"
                    !extras.containsKey("passport-result-url") -> "Environment"
                    !extras.containsKey("passport-result-purpose") -> "Uid"
                    else -> null
                }
            if (errorMessage != null) {
                return FailedWithException(
                    IllegalStateException("Internal error: Required response data is missing: $errorMessage")
                )
            }
            // errorMessage being null already implies extras is non-null, but this check gives the
            // compiler the smart cast.
            if (extras == null) {
                error("Internal error")
            }

            // containsKey can be true while getString still returns null, for example for a
            // non-String value; error then throws an IllegalStateException instead of returning a
            // failure.
            val url = extras.getString("passport-result-url")
                ?: error("can't get required string passport-result-url")
            val purpose = extras.getString("passport-result-purpose")
                ?: error("can't get required string passport-result-purpose")
            return OpenUrl(url, purpose)
        }
    }

}
