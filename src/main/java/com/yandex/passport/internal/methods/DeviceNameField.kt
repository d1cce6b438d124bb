package com.yandex.passport.internal.methods

object DeviceNameField : OptionalStringBundleField("device-name")

class DeviceNameMethod(deviceName: String?) : MethodRequest<String?>(DeviceNameField, deviceName)
