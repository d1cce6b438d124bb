/*
 * Wraps a string as a Uuid value class, unboxed where possible.
 */
package com.yandex.passport.common.value

@JvmInline
public value class Uuid(public val value: String)
