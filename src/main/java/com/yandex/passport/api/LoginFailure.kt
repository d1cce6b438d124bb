/*
 * Describes a failed login whose theme is required and whose other details may be null.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.ResultSource

interface LoginFailure : ResultSource {

    val loginProperties: PassportLoginProperties?

    val message: String?

    override val theme: ThemeMode
    val uid: AccountUid?
}
