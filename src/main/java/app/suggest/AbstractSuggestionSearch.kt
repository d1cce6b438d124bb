/*
 * Runs a subclass's synchronous suggestion lookup, keeps its latest results and returns any
 * failure instead of throwing it.
 */
package app.suggest

import com.zennolix.android.model.suggestions.CitySuggestionsUseCase

abstract class AbstractSuggestionSearch<T> {

    var results: List<T> = emptyList()
        private set

    @Suppress("NestedBlockDepth")
    fun search(searchText: String): Throwable? {
        var result: Throwable? = null
        results = emptyList()
        try {
            results = loadSuggestions(searchText)
        } catch (e: Exception) {
            result = e
        }

        return result
    }

    @Throws(CitySuggestionsUseCase.SearchIsTooShortException::class)
    protected abstract fun loadSuggestions(searchText: String): List<T>
}
