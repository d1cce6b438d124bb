package ru.yandex.searchplugin.taxi.configuration.kit

import logging.ErrorReporter

/**
 * In-memory cache.
 *
 * *Not thread-safe,* but it will work without problems if both
 * [get] and [save] are called on the same thread.
 */
class InMemoryStartupResponseCache : StartupResponseCache {
    private var value: CachedStartupResponse? = null

    override fun save(cached: StartupResponse) {
        ErrorReporter.getLogger()?.apply {
            if (isEnabled) log(ErrorReporter.getTag(Throwable()) + " " + Thread.currentThread().name + " " + "Saving response: $cached")
        }
        // Each save replaces the previous response, and nothing outlives this instance.
        value = CachedStartupResponse(
            response = cached
        )
    }

    /**
     * The timestamp is ignored. The last saved response is returned whatever its age, or null
     * before the first save.
     */
    override fun get(currentTimestamp: Long): CachedStartupResponse? {
        return value
    }
}
