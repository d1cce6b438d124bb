/*
 * Names the place where a master token was revoked. For example, get() on SSO_ACCOUNT_SYNC gives
 * "Master token revoked. Place: SSO_ACCOUNT_SYNC."
 */
package com.yandex.passport.internal.report.reporters

enum class MasterTokenRevokeSource {
    UNKNOWN,
    REMOVE_ACCOUNT_API,
    SSO_ACCOUNT_SYNC,
    OLD_ROUNDABOUT,
    DELETE_ACCOUNT_USE_CASE,
    ;

    fun get(): String = "Master token revoked. Place: $name."
}
