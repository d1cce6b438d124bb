package app.location2

/**
 * total and loaded are null in states that carry no retailer progress.
 */
interface LocationCatalogsLoadState {

    /**
     * Current loading progress - total number of retailers to load
     * @return [Int] value
     */
    val total: Int?

    /**
     * Current loading progress - loaded number of retailers
     * @return [Int] value
     */
    val loaded: Int?

    /**
     * Is still remaining some number of retailers to load?
     * @return [Boolean] true if some additional data is expected to be loaded, false if the loading is completed
     */
    val isLoading: Boolean
}
