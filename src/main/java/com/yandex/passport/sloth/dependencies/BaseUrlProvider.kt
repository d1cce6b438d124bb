package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.account.Environment2
import com.yandex.passport.common.url.Url

/**
 * Gives the sloth the backend urls of an environment.
 */
interface BaseUrlProvider {

    fun appLinkUrl(environment: Environment2, clientId: String): Url

    fun webAmUrl(environment: Environment2): Url
}
