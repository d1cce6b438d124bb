package com.yandex.passport.internal.sso

import com.yandex.passport.internal.properties.PassportProperties

/**
 * Account sharing between applications is off unless the host application enabled it.
 */
class SsoDisabler(private val properties: PassportProperties) {

    val isDisabled: Boolean
        get() = !properties.isAccountSharingEnabled
}
