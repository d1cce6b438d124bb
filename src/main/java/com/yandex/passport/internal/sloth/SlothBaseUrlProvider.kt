/*
 * Answers the sloth module's base-URL queries from BaseUrlDispatcher. It first converts the common
 * Environment2 to the internal Environment through its integer code, so both environment types
 * must agree on those codes.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.account.Environment2 as CommonEnvironment
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.sloth.dependencies.BaseUrlProvider

internal class SlothBaseUrlProvider(
    private val baseUrlDispatcher: BaseUrlDispatcher
) : BaseUrlProvider {
    override fun appLinkUrl(
        environment: CommonEnvironment,
        clientId: String
    ): Url {
        return baseUrlDispatcher.appLinkUrl(environment.toEnvironment(), clientId)
    }

    override fun webAmUrl(environment: CommonEnvironment): Url {
        return baseUrlDispatcher.webAmUrl(environment.toEnvironment())
    }
}
