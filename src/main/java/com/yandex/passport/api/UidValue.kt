/*
 * Wraps a raw Long uid so that it is typed apart from other Longs.
 */
package com.yandex.passport.api

@JvmInline
public value class UidValue(public val value: Long)
