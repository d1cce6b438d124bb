package app.store

interface WishMapper<W, S, A> {
    /**
     * state is the store's value when the wish arrives.
     */
    fun map(wish: W, state: S): A
}
