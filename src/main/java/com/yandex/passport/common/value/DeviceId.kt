/*
 * Gives a string its own DeviceId type, usually unboxed at runtime.
 */
package com.yandex.passport.common.value

@JvmInline
public value class DeviceId(public val value: String)
