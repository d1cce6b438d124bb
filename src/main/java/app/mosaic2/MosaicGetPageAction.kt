/*
 * Describes a page request as an immutable value with two counters, so requests that otherwise
 * look alike still differ: nextPage bumps one to ask for more, and refresh bumps the other to
 * reload.
 */
package app.mosaic2

data class MosaicGetPageAction(
    val pageSlug: String = "",
    val versionId: String? = null,
    val experimentId: String? = null,
    val nextModCount: Int = 0,
    val updateModCount: Int = 0
) {
    fun nextPage(): MosaicGetPageAction {
        return copy(nextModCount = nextModCount + 1)
    }

    fun refresh(pageSlug: String, versionId: String? = null, experimentId: String? = null): MosaicGetPageAction {
        return copy(pageSlug = pageSlug, versionId = versionId, experimentId = experimentId, updateModCount = updateModCount + 1)
    }
}
