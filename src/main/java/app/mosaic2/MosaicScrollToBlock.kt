/*
 * Inline wrapper that gives a block position its own type.
 */
package app.mosaic2

@JvmInline
value class MosaicScrollToBlock(val position: Int)
