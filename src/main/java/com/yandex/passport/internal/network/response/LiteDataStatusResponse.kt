package com.yandex.passport.internal.network.response

/**
 * The magic link's status: whether the user confirmed it, and what the lite registration then asks
 * for.
 */
class LiteDataStatusResponse(
    private val magicLinkConfirmed: Boolean,
    private val necessity: LiteDataNecessity
) {
    fun isReady(): Boolean = magicLinkConfirmed

    fun getNecessity(): LiteDataNecessity = necessity
}
