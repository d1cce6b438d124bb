/*
 * Declares the settings for a login flow. They can be read both from the finished object and from
 * its Builder, which extends the same interface. createBuilder returns the concrete
 * LoginProperties builder.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.properties.LoginProperties

/**
 * Настройки авторизации.
 */
interface PassportLoginProperties {

    interface Builder : PassportLoginProperties {
        companion object BuilderFactory {
            fun createBuilder(): Builder = LoginProperties.LoginPropertiesBuilder()
        }

        fun build(): PassportLoginProperties

        // setter'ы
        fun setSource(source: String): Builder

        /**
         * Returns the builder, so the filter, theme, uid and turbo-auth settings can be chained.
         */
        fun withFilter(filter: AccountFilter?): Builder

        fun setFilter(filter: AccountFilter?): Builder

        fun withTheme(theme: ThemeMode): Builder

        fun setTheme(theme: ThemeMode): Builder

        /**
         * The builder narrows loginProperties2 to non-null, while the finished properties allow
         * null.
         */
        override val loginProperties2: LoginProperties2

        /**
         * Unlike the other setters, this one and setLoginProperties2 return nothing, so they
         * cannot be chained.
         */
        fun setErrorInfo(errorInfo: ErrorInfo)

        fun withTurboAuthParams(turboAuthParams: AuthParams?): Builder

        fun withUid(uid: AccountUid?): Builder

        fun setLoginProperties2(loginProperties2: LoginProperties2?)
    }

    val uid: AccountUid?
    val accountState: AccountState?
    val source: String?
    val theme: ThemeMode
    val filter: AccountFilter?
    val loginProperties2: LoginProperties2?
    val socialProvider: AuthSocialProvider?
    val extraParams: Map<String?, String?>
    val authParams: AuthParams?
    val isPhoneOnly: Boolean
    val isSmsSupported: Boolean
    val errorInfo: ErrorInfo?
    val isAutoLoginAllowed: Boolean
    val phoneAccountInfo: PhoneAccountInfo?
    val additionalProperties: AdditionalLoginProperties?
    val message: String?
    val region: String?
}
