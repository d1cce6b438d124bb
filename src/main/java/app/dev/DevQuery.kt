/*
 * Immutable query whose only state is a modification counter, compared by value.
 */
package app.dev

data class DevQuery(val updateModCount: Int = 0) {
    fun withUpdateModCount(updateModCount: Int): DevQuery {
        return DevQuery(updateModCount)
    }

}
