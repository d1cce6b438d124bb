/*
 * Signs in from raw environment JSON by calling LoginController directly and converting the result
 * to a PassportAccountImpl, with analytics tagged as a raw JSON authorization.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.ApiMethod

internal class LoginPerformer(
    private val loginController: LoginController
) : MethodPerformer<PassportAccountImpl, ApiMethod.AuthorizeByRawJsonMethod> {

    override fun perform(method: ApiMethod.AuthorizeByRawJsonMethod): Result<PassportAccountImpl> {
        // runCatching puts any throwable from the login or the conversion into a failed Result as
        // it is, with no mapping to public Passport exceptions and no CoroutineUtils.runSuspend
        // wrapper.
        return runCatching {
            loginController.loginByRawJson(
                environment = method.environment,
                environmentDataRawJson = method.rawJson,
                analyticsFrom = AnalyticsFromValue.authorizeByRawJson()
            ).toPassportAccount()
        }
    }
}
