/*
 * Lists the outcomes of an eats startup: success with a session config, a generic error wrapping a
 * throwable, or the not-authorized and phone-required cases as singletons. Each variant overrides
 * toString for logging.
 */
package app.eats

import rd.ThrowableFormatter

sealed class EatsStartupResult {
    class Error(val e: Throwable) : EatsStartupResult() {
        override fun toString(): String {
            return "EatsStartupResult.Error(${ThrowableFormatter.describeThrowable(e)})"
        }
    }

    object ErrorNotAuthorized : EatsStartupResult() {
        override fun toString(): String {
            return "EatsStartupResult.ErrorNotAuthorized()"
        }
    }

    object ErrorPhoneRequired : EatsStartupResult() {
        override fun toString(): String {
            return "EatsStartupResult.ErrorPhoneRequired()"
        }
    }

    class Success(val context: EatsSessionConfig) : EatsStartupResult() {
        override fun toString(): String {
            // Only the user id from the config appears in the log text.
            return "EatsStartupResult.Success(userId=${context.identity.userId})"
        }
    }
}
