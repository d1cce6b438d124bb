/*
 * Checks an optional OAuth token and uid as a pair, treating null and empty strings alike: if both
 * are missing the result is success with null, if exactly one is missing an authorization error is
 * logged and returned, and if both are present credentials are built.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.ResultFactory
import com.yandex.xplat.common.StringUtils

internal class OAuthCredentials(
    val oauthToken: String,
    val uid: String
) {
    class CredentialsFactory() {
        fun create(oauthToken: String?, uid: String?): Result3<OAuthCredentials?> {
            val isTokenMissing = StringUtils.isNullOrEmpty(oauthToken)
            val isUidMissing = StringUtils.isNullOrEmpty(uid)
            // Having neither value is not an error; the success carries null, so callers get no
            // credentials.
            if (isTokenMissing && isUidMissing) {
                return ResultFactory.success(null);
            }
            // Each failure's message is logged before the failure is returned.
            if (isTokenMissing && !isUidMissing) {
                val error = MobileBackendInvalidAuthorizationError.oauthMissingError()
                LoggerRegistry.logError(error.message)
                return ResultFactory.failure(error)
            }
            if (!isTokenMissing && isUidMissing) {
                val error = MobileBackendInvalidAuthorizationError.uidMissingError()
                LoggerRegistry.logError(error.message)
                return ResultFactory.failure(error)
            }
            // This point is reached only when neither value was reported missing, and the !!
            // assertions rely on that.
            return ResultFactory.success(
                OAuthCredentials(
                    oauthToken = oauthToken!!,
                    uid = uid!!
                )
            )
        }
    }

    companion object {
        @JvmStatic
        val factory: CredentialsFactory = CredentialsFactory()
    }
}
