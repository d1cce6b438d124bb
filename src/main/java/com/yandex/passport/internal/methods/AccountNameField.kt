package com.yandex.passport.internal.methods

object AccountNameField : StringBundleField("account-name")
