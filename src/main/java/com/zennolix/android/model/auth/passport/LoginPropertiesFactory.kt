package com.zennolix.android.model.auth.passport

import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.toLoginProperties

class LoginPropertiesFactory {

    fun createLoginProperties(properties: PassportLoginProperties): PassportLoginProperties {
        val loginPropertiesBuilder = LoginProperties.LoginPropertiesBuilder(properties.toLoginProperties())
        loginPropertiesBuilder.setTheme(ThemeMode.LIGHT)

        // A visual flag and an account-list setting were also set here, through builder members
        // that the visual properties do not have (no name for either is left), so the visual
        // properties stay as given.
        return loginPropertiesBuilder.build()
    }
}
