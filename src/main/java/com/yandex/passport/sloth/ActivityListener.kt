package com.yandex.passport.sloth

import com.yandex.passport.common.account.Environment2
import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.dependencies.BaseUrlProvider

/**
 * The host's backend addresses for a session's pages.
 */
class ActivityListener(private val baseUrlProvider: BaseUrlProvider) {

    fun webAmUrl(environment: Environment2): Url = baseUrlProvider.webAmUrl(environment)
}
