/*
 * Key made of an id plus params; data class equality compares both.
 */
package app.mosaic

data class MosaicKey(val id: String, val params: BlockFactory?)
