package com.yandex.passport.internal.ui.domik.webam

import com.yandex.passport.common.url.Url

/**
 * Sorts the addresses the web sign-in page opens: the page's own host stays in the web view, the
 * agreement pages open outside it, other web pages open outside and end the screen, and anything
 * else is blocked.
 */
class WebAmUrlChecker(private val userAgreementHelper: UserAgreementHelper) {

    enum class Result { ALLOWED, EXTERNAL, EXTERNAL_AND_CANCEL, BLOCKED }

    fun check(url: Url, baseUrl: Url): Result {
        val scheme = url.toUri().scheme
        return when {
            url.host == baseUrl.host -> Result.ALLOWED
            userAgreementHelper.isAgreementUrl(url.toString()) -> Result.EXTERNAL
            scheme == "http" || scheme == "https" -> Result.EXTERNAL_AND_CANCEL
            else -> Result.BLOCKED
        }
    }
}
