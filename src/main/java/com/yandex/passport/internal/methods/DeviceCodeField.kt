/*
 * Required DeviceCode parcelable under device-code, read using AppIconProvider's class loader.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.DeviceCode

object DeviceCodeField : ParcelableField<DeviceCode>("device-code", true)
