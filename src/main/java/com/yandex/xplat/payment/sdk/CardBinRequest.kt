/*
 * Describes a GET request to the is_spasibo path that sends a card BIN with URL encoding, adding
 * the service token and an optional OAuth token to the inherited headers.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.KindProvider
import com.yandex.xplat.common.UrlKindProvider

internal class CardBinRequest(private val binNumber: String, private val oauthToken: String?, private val serviceToken: String): BaseSpasiboRequest() {
    override val path: String
        get() = "is_spasibo"

    override fun encoding(): KindProvider = UrlKindProvider()

    /**
     * Headers are derived again on every read, starting from super.headers and adding the two
     * token headers.
     */
    override val headers: JsonObject
        get() = super.headers
            .putStringIfNotNull("X-Oauth-Token", oauthToken)
            .putString("X-Service-Token", serviceToken)

    override val body: JsonObject
        get() = JsonObject().putString("bin", binNumber)

    override fun method() = HttpMethod.get
}
