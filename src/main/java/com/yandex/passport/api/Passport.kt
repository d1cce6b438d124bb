package com.yandex.passport.api

import android.content.Context
import android.content.Intent
import com.yandex.passport.internal.ClientCredentials2
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.di.PassportInitialization
import com.yandex.passport.internal.impl.PassportApiImpl
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.util.isInPassportProcess as isPassportProcess

/**
 * Entry point of the SDK for the host application.
 */
object Passport {

    @JvmField
    val PASSPORT_ENVIRONMENT_PRODUCTION: EnvironmentValue = Environment.PRODUCTION

    @JvmField
    val PASSPORT_ENVIRONMENT_TEAM_PRODUCTION: EnvironmentValue = Environment.TEAM_PRODUCTION

    @JvmField
    val PASSPORT_ENVIRONMENT_TESTING: EnvironmentValue = Environment.TESTING

    @JvmField
    val PASSPORT_ENVIRONMENT_TEAM_TESTING: EnvironmentValue = Environment.TEAM_TESTING

    @JvmField
    val PASSPORT_ENVIRONMENT_RC: EnvironmentValue = Environment.RC

    /**
     * True in the process that the SDK's components run in; the host initializes the SDK there.
     */
    @JvmStatic
    fun isInPassportProcess(): Boolean = isPassportProcess()

    /**
     * Called by the host in the passport process: keeps the properties, from which the
     * process-wide component is built when the process first needs it.
     */
    @JvmStatic
    fun initializePassport(context: Context, properties: PassportProperties) {
        PassportInitialization.initialize(context, properties)
    }

    @JvmStatic
    fun createPassportApi(context: Context): PassportApi = PassportApiImpl(context.applicationContext)

    @JvmStatic
    fun createPassportCredentials(clientId: String, clientSecret: String): ClientCredentials =
        ClientCredentials2.create(clientId, clientSecret)

    @JvmStatic
    fun createPassportPropertiesBuilder(): PassportProperties.PassportPropertiesBuilder =
        PassportProperties.PassportPropertiesBuilder()

    @JvmStatic
    fun createPassportFilterBuilder(): AccountFilter.FilterBuilder = AccountFilter.FilterBuilder.createBuilder()

    @JvmStatic
    fun createPassportLoginPropertiesBuilder(): PassportLoginProperties.Builder =
        PassportLoginProperties.Builder.createBuilder()

    /**
     * Reads the result that the login activity returns to the host.
     */
    @JvmStatic
    fun createPassportLoginResult(intent: Intent): LoginResult2 = LoginResult2.fromIntent(intent)
}
