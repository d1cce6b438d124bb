/*
 * Enum of two account selection modes: exactly one, or one or more.
 */
package com.yandex.passport.api

public enum class AccountSelectionMode {
    EXACTLY_ONE_ACCOUNT,
    ONE_OR_MORE_ACCOUNT,
}
