/*
 * Base of the block kinds, each holding an id, optional BlockFactory params and a type label that
 * defaults to "native"; toKey pairs id and params as a MosaicKey, and isKnownType checks a string
 * against nine fixed type names.
 */
package app.mosaic

sealed class BaseBlock(
    val id: String,
    private val params: BlockFactory? = null,
    val type: String = "native"
) {
    fun toKey(): MosaicKey {
        return MosaicKey(id, params)
    }

    override fun toString(): String {
        return "{\n\t\"id\": \"$id\"\n\t\"type\": \"$type\"\n\t\"params\": $params\n}"
    }

    companion object {
        private val knownTypes = setOf(
            "allShops",
            "retailerTypeShops",
            "segmentCarousel",
            "authorizationRequest",
            "advert",
            "stories",
            "appBar",
            "allShopsV2",
            "retailerCollectionShops"
        )

        fun isKnownType(id: String): Boolean {
            return id in knownTypes
        }
    }
}
