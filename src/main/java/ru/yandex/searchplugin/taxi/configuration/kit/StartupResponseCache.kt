package ru.yandex.searchplugin.taxi.configuration.kit

import androidx.annotation.UiThread

/**
 * Caches last known startup response. Used and managed by [StartupFlowImpl] internally.
 */

interface StartupResponseCache {
    /**
     * @param timestamp timestamp in milliseconds representing the actual time. Response validness is checked.
     */
    @UiThread
    operator fun get(timestamp: Long): CachedStartupResponse?

    @UiThread
    fun save(startupResponse: StartupResponse)
    /**
     * validUntil defaults to Long.MAX_VALUE, so an entry saved without an explicit expiry keeps
     * passing the timestamp check in get.
     */
    data class CachedStartupResponse(val startupResponse: StartupResponse,
                                     val validUntil: Long = Long.MAX_VALUE) {
        val identity: Identity
            get() = startupResponse.identity

        /**
         * Returns response for this session.
         */
        val response: StartupResponseJson.ParametersResponseJson
            get() = startupResponse.response


    }
}
