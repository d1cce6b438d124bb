/*
 * Sends the device code as a plain string through DeviceCodeStringField.
 */
package com.yandex.passport.internal.methods

class DeviceCodeMethod(deviceCode: String) : MethodRequest<String>(DeviceCodeStringField, deviceCode)
