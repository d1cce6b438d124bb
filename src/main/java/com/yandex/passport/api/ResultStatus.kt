package com.yandex.passport.api

/**
 * Whether an account should be upgraded. The ordinal is what the account stash stores, so keep
 * the order.
 */
enum class ResultStatus {
    NOT_NEEDED,
    NEEDED,
    SKIPPED,
    REQUIRED,
}
