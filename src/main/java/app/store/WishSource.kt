package app.store

import kotlinx.coroutines.flow.Flow

interface WishSource<W> {
    /**
     * Each wish becomes an action, using the store's state at that moment.
     */
    val wishes: Flow<W>
}
