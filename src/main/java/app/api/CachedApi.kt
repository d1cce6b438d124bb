package app.api

import app.endpoints.EndpointsRepository

/**
 * Creates lazy instance of [Api] implementation.
 * Clears this instance on endpoints change so that it is recreated on next use.
 */
abstract class CachedApi<Api : Any>(
    repository: EndpointsRepository
) {
    private val lock = Any()
    /**
     * Any endpoints change drops the instance, so the next getApi() builds it from the new
     * environment.
     */
    private val endpointsSubscription = repository.observeChanges().subscribe { clearCurrentApi() }
    private var api: Api? = null

    /**
     * Creating and clearing share one lock, so at most one instance is built at a time.
     */
    protected fun getApi(): Api = synchronized(lock) {
        var api = this.api
        if (api == null) {
            api = createApi()
            this.api = api
        }
        api
    }

    protected abstract fun createApi(): Api

    private fun clearCurrentApi() = synchronized(lock) { api = null }
}
