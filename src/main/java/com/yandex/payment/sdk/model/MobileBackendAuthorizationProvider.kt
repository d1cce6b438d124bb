/*
 * Resolves the OAuth credentials for mobile-backend calls from the payer's token and uid, and can
 * swap that token through PassportUtils first. The work is one Promise chain: the factory builds
 * credentials, then a flatMap passes a null result through, returns the credentials as they are,
 * or runs the exchange and pairs the new token with the original uid.
 */
package com.yandex.payment.sdk.model

import android.content.Context
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.utils.PassportUtils
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.toAsyncResult
import com.yandex.xplat.payment.sdk.MobileBackendInvalidAuthorizationError
import com.yandex.xplat.payment.sdk.OAuthCredentials

internal class MobileBackendAuthorizationProvider(private val context: Context,
                                                  private val payer: Payer,
                                                  private val exchangeOauthToken: Boolean,
                                                  private val useTestPassport: Boolean) {
    fun resolveAuthorization(): Promise<OAuthCredentials?> {
        return OAuthCredentials.factory.create(payer.oauthToken, payer.uid).toAsyncResult().flatMap { cred ->
            if (cred == null) {
                return@flatMap AsyncResults.success(null)
            }

            if (!exchangeOauthToken) {
                return@flatMap AsyncResults.success(cred)
            }

            // The exchange needs the passport dependency at runtime; without it the chain fails
            // with oauthExchangeError.
            if (!PassportUtils.isPassportSupported()) {
                return@flatMap AsyncResults.failure(MobileBackendInvalidAuthorizationError.oauthExchangeError("Failed to perform Oauth token exchange due to the missing \"passport\" library dependency. Please, make sure that it is provided in your .gradle file."))
            }

            val exchangeOauthTokenPromise: Promise<OAuthCredentials?> = PassportUtils.exchangeOauthToken(context, cred.uid, useTestPassport)
                    .recoverWith {
                        AsyncResults.failure(MobileBackendInvalidAuthorizationError.oauthExchangeError(it.message))
                    }
                    .map {
                        OAuthCredentials(it.value, cred.uid)
                    }
            exchangeOauthTokenPromise
        }
    }
}
