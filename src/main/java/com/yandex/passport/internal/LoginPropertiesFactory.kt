/*
 * Picks the LoginProperties for an incoming Intent. The system add-account action takes the
 * properties passed in. Otherwise the Intent's extras are read when LoginProperties.canRead
 * accepts them, and failing that a production-environment default is built. The prebuilt default
 * is used only in the add-account case; the builder default also sets the SOCIAL account type in
 * its filter.
 */
package com.yandex.passport.internal

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.entities.Filter.FilterBuilder
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.LoginProperties.LoginPropertiesBuilder
import com.yandex.passport.internal.properties.PassportProperties

object LoginPropertiesFactory {

    private val defaultProperties: LoginProperties = LoginProperties.LoginPropertiesBuilder()
        .filter(FilterBuilder().environment(Environment.PRODUCTION).build())
        .withDefaults()
        .setSettingsPath("passport/settings")
        .build()

    fun fromIntent(
        intent: Intent,
        properties: PassportProperties
    ): LoginProperties {
        val extras: Bundle? = intent.extras
        if (Logger2.isEnabled()) {
            Logger2.log(
                LogLevel2.DEBUG,
                null,
                "intent action " + extras?.getString("passport_action")
            )
        }

        // With no extras or no passport_action the action is an empty string, so the add-account
        // branch is skipped and the extras check below decides.
        val action: String = extras?.getString("passport_action") ?: ""

        // Если экшен - добавление акка из системных настроек, то пытаемся взять из пропсов. Если и там нет, то дефолтим.
        if (TextUtils.equals(action, "com.yandex.passport.ACTION_SYSTEM_ADD_ACCOUNT")) {
            return properties.loginProperties ?: defaultProperties
        }
        return if (extras != null && LoginProperties.canRead(extras)) {
            LoginProperties.fromBundle(extras)
        } else defaultBuilder().build()
    }

    /**
     * вернёт дефолтный [LoginProperties.LoginPropertiesBuilder]
     */
    fun defaultBuilder(): LoginPropertiesBuilder {
        // Returns a new builder on each call, so a caller can change it without affecting anything
        // another caller built.
        return LoginPropertiesBuilder()
            .filter(
                FilterBuilder()
                    .environment(Environment.PRODUCTION)
                    .accountType(AccountType.SOCIAL)
                    .build()
            )
    }
}
