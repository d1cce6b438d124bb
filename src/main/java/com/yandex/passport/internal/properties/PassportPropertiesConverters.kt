package com.yandex.passport.internal.properties

import com.yandex.passport.api.AccountAuthInfo
import com.yandex.passport.api.PassportLoginProperties

/**
 * The builder of PassportLoginProperties already builds LoginProperties; any other implementation
 * is copied through that builder.
 */
fun PassportLoginProperties.toLoginProperties(): LoginProperties =
    this as? LoginProperties ?: LoginProperties.LoginPropertiesBuilder().apply {
        source?.let { setSource(it) }
        setTheme(theme)
        setFilter(filter)
        withUid(uid)
        withTurboAuthParams(authParams)
        errorInfo?.let { setErrorInfo(it) }
    }.build()

internal fun AccountAuthInfo.toLogoutProperties(): LogoutProperties = LogoutProperties.fromPassportProperties(this)
