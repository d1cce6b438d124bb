/*
 * Contract pairing a mutable id with a BaseBlock and its MosaicBlockBinder.
 */
package app.mosaic

interface BlockHolder {
    var id: String
    val block: BaseBlock
    val provider: MosaicBlockBinder
}
