package com.yandex.passport.internal.methods

object OauthTokenField : StringBundleField("oauth-token")
