/*
 * Share id paired with a counter that every update increases.
 */
package newcart.share

data class ShareIdUpdateAction(val shareId: String = "", val updateModCount: Int = 0) {
    fun updateShareId(shareId: String): ShareIdUpdateAction = copy(shareId = shareId, updateModCount = updateModCount + 1)
}
