package com.zennolix.android.model.auth.passport

import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.properties.AccountListProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.VisualProperties

class LoginPropertiesFactory {

    fun createLoginProperties(properties: PassportLoginProperties): PassportLoginProperties {
        val loginPropertiesBuilder = LoginProperties.a_2()
            .h(properties)
        loginPropertiesBuilder.i_5(ThemeMode.LIGHT)

        // The visual properties are built from this intermediate login build and are then set back
        // on the same builder before the final build.
        val loginProperties = loginPropertiesBuilder.g()

        val visualPropertiesBuilder = VisualProperties.a_2()
            .l(loginProperties)
        visualPropertiesBuilder.h(true)

        val accountListPropertiesBuilder = AccountListProperties.a_2()
            .h(visualPropertiesBuilder.c())
        accountListPropertiesBuilder.d()

        // Account list properties are built from a snapshot of the visual builder and then
        // attached to that same builder.
        visualPropertiesBuilder.j(accountListPropertiesBuilder.b())
        loginPropertiesBuilder.s(VisualProperties.n.b(visualPropertiesBuilder))

        return LoginProperties.y.c(loginPropertiesBuilder)
    }
}
