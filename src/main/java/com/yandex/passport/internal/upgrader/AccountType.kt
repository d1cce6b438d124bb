package com.yandex.passport.internal.upgrader

/** Which upgrade status a caller asks for: the stored one, a fresh one, or a relevance check. */
enum class AccountType {
    CACHED,
    ACTUAL,
    RELEVANCE_CHECK
}
