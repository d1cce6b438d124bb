/*
 * Serializable exception that holds plain error strings and lists them in its message.
 */
package com.yandex.passport.api.exception

import com.yandex.passport.sloth.SlothError
import kotlinx.serialization.Serializable

@Serializable
public class PassportHostProcessedException(private val errors: List<String>) :
    PassportException("Host-processed errors: $errors") {
    public companion object {
        /**
         * Maps each SlothError to its value and keeps the order. An empty list gives the message
         * "Host-processed errors: []".
         */
        public fun fromErrors(errors: List<SlothError>): PassportHostProcessedException {
            return PassportHostProcessedException(errors.map { it.value })
        }
    }
}
