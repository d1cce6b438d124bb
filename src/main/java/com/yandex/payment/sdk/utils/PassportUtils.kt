/*
 * Wraps the passport library for the payment SDK: starting a login activity, reading the account
 * uid from its result, exchanging an account uid for a payment auth token, and checking whether
 * the library is present at runtime. login starts the activity under PASSPORT_REQUEST_CODE, and
 * extractPassportUid accepts a result only when that same code comes back with RESULT_OK. The
 * useTestPassport flag selects the testing or production passport environment in both login and
 * exchangeOauthToken, and in exchangeOauthToken it also selects matching client credentials, so
 * callers must pass the same flag throughout.
 */
package com.yandex.payment.sdk.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.yandex.passport.api.AuthParams
import com.yandex.passport.api.EnvironmentValue
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.LoginResult2
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.ValueHolder
import com.yandex.payment.sdk.model.data.AuthCredentials
import com.yandex.payment.sdk.model.data.PersonalInfo
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.AsyncResults

internal object PassportUtils {
    const val PASSPORT_REQUEST_CODE = 38215

    private fun getEnvironment(useTestPassport: Boolean): EnvironmentValue {
        return if (useTestPassport) Passport.PASSPORT_ENVIRONMENT_TESTING else Passport.PASSPORT_ENVIRONMENT_PRODUCTION
    }

    fun exchangeOauthToken(context: Context, uid: String, useTestPassport: Boolean): Promise<ValueHolder> {
        val passport = Passport.createPassportApi(context)
        // uid.toLong() runs before the promise is created, so a non-numeric uid throws
        // NumberFormatException straight to the caller instead of rejecting the promise.
        val passportUid = AccountUid.create(getEnvironment(useTestPassport), uid.toLong())
        val authCredentials: AuthCredentials = if (useTestPassport) {
            AuthCredentials.getTestingCredentials()
        } else {
            AuthCredentials.getProductionCredentials()
        }

        return AsyncResults.promise { resolve, reject ->
            try {
                val result = passport.getPaymentAuthToken(
                    passportUid,
                    Passport.createPassportCredentials(authCredentials.clientID, authCredentials.clientSecret)
                )
                resolve.invoke(result)
            } catch (e: NoSuchMethodError) {
                reject.invoke(YSError(
                    "Token exchange capabilities are missing in \"passport\". " +
                            "Please, make sure that your host application is configured with \"passport:7.17.0\" or any higher version",
                    e
                ))
            } catch (throwable: Throwable) {
                // Falls back to the exception class name when the message is null, so the YSError
                // always has some text.
                reject(YSError(throwable.message ?: throwable.javaClass.name, throwable))
            }
        }
    }

    fun extractPassportUid(requestCode: Int, resultCode: Int, data: Intent?): Long? {
        // Any other request code, a cancelled result or missing data yields null, so every
        // onActivityResult call can be passed through here.
        if (requestCode == PASSPORT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            return LoginResult2.fromIntent(data).uid.value
        }
        return null
    }

    fun login(ctx: FragmentActivity, personalInfo: PersonalInfo, useTestPassport: Boolean) {
        val filter = Passport.createPassportFilterBuilder()
            .setPrimaryEnvironment(getEnvironment(useTestPassport))
            .build()
        val properties: PassportLoginProperties = Passport.createPassportLoginPropertiesBuilder()
            .withTurboAuthParams(
                AuthParams
                .create(personalInfo.phone, personalInfo.email, personalInfo.firstName, personalInfo.lastName)
            )
            .setFilter(filter)
            .build()

        val loginIntent = Passport.createPassportApi(ctx).createLoginIntent(ctx, properties)
        // The result arrives in ctx's onActivityResult, where extractPassportUid reads the uid.
        ctx.startActivityForResult(loginIntent, PASSPORT_REQUEST_CODE)
    }

    /**
     * Both ClassNotFoundException and NoClassDefFoundError map to false, so callers can check this
     * before any other method here touches passport classes.
     */
    fun isPassportSupported(): Boolean {
        return try {
            // Touching the passport API class fails when the library is absent from the host app
            AuthParams.Companion
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoClassDefFoundError) {
            false
        }
    }
}
