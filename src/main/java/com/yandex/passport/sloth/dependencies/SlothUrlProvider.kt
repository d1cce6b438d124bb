package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.account.AccountIdentity
import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.data.SlothLoginParams
import java.util.Locale

/**
 * The host's page addresses that need an account's authorization first.
 */
interface SlothUrlProvider {

    suspend fun getAuthCodeUrl(url: String, uid: AccountIdentity): Result<Url>

    suspend fun getAuthorizationUrl(uid: AccountIdentity, locale: Locale, returnUrl: String): Result<Url>

    suspend fun getAuthSdkUrl(variant: SlothLoginParams.AuthSdkVariant): Result<Url>

    suspend fun getAuthQrUrl(url: String, uid: AccountIdentity): Result<Url>
}
