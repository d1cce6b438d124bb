/*
 * Wraps optional login properties as a report parameter, using their log-string form as the value.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.model.loginPropertiesLogString

internal class LoginPropertiesReport(loginProperties: LoginProperties?) : ReportParam {
    override val name: String = "login_properties"
    override val value: String
    init {
        // Null properties yield the literal text "null", so the parameter is still reported with a
        // value.
        value = loginProperties?.let { it.loginPropertiesLogString() } ?: "null"
    }
}
