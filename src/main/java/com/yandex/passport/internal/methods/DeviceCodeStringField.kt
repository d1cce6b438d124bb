/*
 * Required string under device-code; a missing value throws IllegalStateException on read.
 */
package com.yandex.passport.internal.methods

object DeviceCodeStringField : StringBundleField("device-code")
