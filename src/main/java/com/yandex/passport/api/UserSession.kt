/*
 * A session as a ResultSource: uid, environment, optional primary alias, scope list and token
 * string.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.ResultSource

public interface UserSession : ResultSource {

    public val primaryAlias: String?

    public val uid: AccountUid

    public val environment: EnvironmentValue

    public val scopes: List<String>

    public val token: String
}
