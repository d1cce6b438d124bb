package app.mosaic

/**
 * Sealed, so every body kind is declared in this module. type names the kind.
 */
sealed class MosaicSkeletonBody(val type: String)
