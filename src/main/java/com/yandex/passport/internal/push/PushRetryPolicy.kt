/*
 * Base type for retry delay settings; each subtype supplies a base and a maximum delay as Long.
 */
package com.yandex.passport.internal.push

sealed class PushRetryPolicy {
    abstract val baseDelay: Long
    abstract val maxDelay: Long
}
