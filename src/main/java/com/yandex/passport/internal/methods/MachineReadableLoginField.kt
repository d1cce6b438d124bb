package com.yandex.passport.internal.methods

object MachineReadableLoginField : StringBundleField("machine-readable-login")

class MachineReadableLoginMethod(machineReadableLogin: String) :
    MethodRequest<String>(MachineReadableLoginField, machineReadableLogin)
