/*
 * Exposes a catalogs loader's progress as LoadState and passes each of its load-state changes on
 * to every registered listener.
 */
package app.util

import app.location2.CatalogsLoader
import app.location2.LoadState
import app.location2.LoadStateObserver
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class LocationCatalogRepository(
    locationDataLoader: CatalogsLoader
) : LoadState {

    private val catalogListeners = mutableListOf<() -> Unit>()
    /**
     * Listeners run under the read lock and are added under the write lock, so an addListener from
     * another thread waits until any running notification finishes.
     */
    private val lock = ReentrantReadWriteLock()
    /**
     * The method reference is the callback that drives notifyListeners. loaded, total and
     * isLoading are read straight from this observer.
     */
    private val loader = LoadStateObserver(locationDataLoader, ::onLocationCatalogsLoadStateChanged)

    private fun notifyListeners() {
        lock.read {
            catalogListeners.forEach { it() }
        }
    }

    fun addListener(listener: () -> Unit): Boolean =
        lock.write {
            catalogListeners.add(listener)
        }

    private fun onLocationCatalogsLoadStateChanged() {
        notifyListeners()
    }

    override val loaded: Int?
        get() = loader.loaded
    override val total: Int?
        get() = loader.total
    override val isLoading: Boolean
        get() = loader.isLoading
}
