/*
 * Wraps a raw request string in its own inline value type.
 */
package com.yandex.passport.api

@JvmInline
public value class AdditionalActionRequest(public val rawValue: String)
