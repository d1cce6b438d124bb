package com.yandex.passport.internal.sso

import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.flags.CompositeFlagResolver

/**
 * Account sharing between applications is off unless the host application enabled it.
 */
class SsoDisabler(private val properties: PassportProperties, flagRepository: CompositeFlagResolver) {

    val isDisabled: Boolean
        get() = !properties.isAccountSharingEnabled
}
