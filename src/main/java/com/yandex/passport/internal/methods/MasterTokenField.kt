package com.yandex.passport.internal.methods

object MasterTokenField : StringBundleField("master-token")

class MasterTokenMethod(masterTokenValue: String) : MethodRequest<String>(MasterTokenField, masterTokenValue)
