package com.yandex.passport.internal.ui.social.gimap

/**
 * The mail provider of an address, under the name the backend answers with.
 */
enum class GimapProvider(val providerResponse: String) {
    OTHER("other");

    companion object {
        /**
         * The tree hardcodes no provider for any domain, so every domain is left to the backend
         * and this gives null.
         */
        @JvmStatic
        fun getProviderHardcoded(domain: String?): GimapProvider? = null

        /**
         * A name that no provider has is OTHER, which the user completes by hand.
         */
        @JvmStatic
        fun fromResponse(name: String): GimapProvider = values().firstOrNull { it.providerResponse == name } ?: OTHER
    }
}
