/*
 * Login properties that also carry a token string.
 */
package com.yandex.passport.api.limited

import com.yandex.passport.api.PassportLoginProperties

interface LimitedToken: PassportLoginProperties {
    val token: String
}
