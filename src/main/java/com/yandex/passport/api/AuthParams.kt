package com.yandex.passport.api

import com.yandex.passport.common.util.nullIfEmpty
import com.yandex.passport.internal.entities.TurboAuthParams

/**
 * Optional user data for authorization
 */
public interface AuthParams {

    /**
     * Phone number
     */
    public val phoneNumber: String?

    /**
     * Email
     */
    public val email: String?

    /**
     * First name
     */
    public val firstName: String?

    /**
     * Last name
     */
    public val lastName: String?

    public companion object {
        // Empty values are passed on as null
        public fun create(
            phoneNumber: String?,
            email: String?,
            firstName: String?,
            lastName: String?
        ): AuthParams {
            // Arguments go to TurboAuthParams by position, so the order phone, email, first name,
            // last name must match its constructor.
            return TurboAuthParams(
                phoneNumber.nullIfEmpty(),
                email.nullIfEmpty(),
                firstName.nullIfEmpty(),
                lastName.nullIfEmpty()
            )
        }
    }
}
