package app.location2

/**
 * The catalogs load progress as screens read it: total and loaded are null until a state with
 * retailer progress has been seen.
 */
interface LoadState {
    val isLoading: Boolean
    val total: Int?
    val loaded: Int?
}
