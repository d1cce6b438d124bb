package app.mosaic2

import androidx.annotation.WorkerThread

import app.mosaic.MosaicKey as BlockKey
import app.mosaic.BlockProvider
import app.mosaic.BlockProvider.BlockResult

import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

// Remembers the last loaded elements per key and returns them instead of a placeholder result.
@WorkerThread
class CachedPageRepository(
    private val repository: BlockProvider
) : BlockProvider by repository {
    /**
     * Holds only the latest ElementsResult for each key, and entries are never removed.
     */
    private val cache = HashMap<BlockKey, BlockResult.ElementsResult>()

    @Throws(IOException::class)
    override fun load(key: BlockKey): BlockResult {
        val result = repository.load(key)
        // A placeholder is replaced by the cached result for the same key when one exists;
        // otherwise the placeholder is returned as is.
        if (result is BlockResult.PlaceholderResult) {
            return cache[key] ?: result
        }
        // Other result kinds pass through without touching the cache.
        if (result is BlockResult.ElementsResult) {
            cache[key] = result
        }
        return result
    }

    /**
     * Timed loads bypass the cache entirely, neither reading from it nor storing into it.
     */
    @WorkerThread
    @Throws(IOException::class, TimeoutException::class)
    override fun loadWithTimeout(key: BlockKey, timeout: Long, unit: TimeUnit): List<Any> {
        return repository.loadWithTimeout(key, timeout, unit)
    }
}
