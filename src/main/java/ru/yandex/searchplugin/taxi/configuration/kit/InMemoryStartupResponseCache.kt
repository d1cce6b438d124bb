package ru.yandex.searchplugin.taxi.configuration.kit

import logging.Logger

/**
 * In-memory cache.
 *
 * *Not thread-safe,* but it will work without problems if both
 * [get] and [save] are called on the same thread.
 */
class InMemoryStartupResponseCache : StartupResponseCache {
    private var value: StartupResponseCache.CachedStartupResponse? = null

    override fun save(cached: StartupResponse) {
        Logger.delegate?.apply {
            if (isDebugEnabled) debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " " + "Saving response: $cached")
        }
        // Each save replaces the previous response, and nothing outlives this instance.
        value = StartupResponseCache.CachedStartupResponse(
            startupResponse = cached
        )
    }

    /**
     * The timestamp is ignored. The last saved response is returned whatever its age, or null
     * before the first save.
     */
    override fun get(currentTimestamp: Long): StartupResponseCache.CachedStartupResponse? {
        return value
    }
}
