/*
 * Wraps a MosaicBlock; it counts as native only with type "native" and a known key id.
 */
package app.mosaic

class NativeMosaicItem(val block: MosaicBlock) : BaseBlock(block.id, null, block.type) {
    val isNative get() = type == "native" && isKnownType(toKey().id)
}
