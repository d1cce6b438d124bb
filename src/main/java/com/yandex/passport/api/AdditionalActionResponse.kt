/*
 * Wraps a raw response string in its own inline value type.
 */
package com.yandex.passport.api

@JvmInline
public value class AdditionalActionResponse(public val rawValue: String)
