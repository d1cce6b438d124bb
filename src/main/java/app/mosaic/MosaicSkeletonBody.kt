package app.mosaic

/**
 * type names the kind.
 */
abstract class MosaicSkeletonBody(val type: String)
