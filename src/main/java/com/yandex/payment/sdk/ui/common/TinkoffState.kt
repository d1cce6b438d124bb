/*
 * Maps fixed status strings to states; from returns the matching constant, or null for any string
 * that matches none.
 */
package com.yandex.payment.sdk.ui.common

/**
 * tinkoff state
 */

internal enum class TinkoffState(private val value: String) {
    SUCCESS("tinkoff/SUCCESS"),
    APPOINTED("tinkoff/APPOINTED"),
    CANCEL("tinkoff/CANCEL"),
    REJECT("tinkoff/REJECT"),
    ERROR_RESUME("tinkoff/ERROR_RESUME");

    companion object {
        fun from(value: String): TinkoffState? {
            return values().find { it.value == value }
        }
    }
}
