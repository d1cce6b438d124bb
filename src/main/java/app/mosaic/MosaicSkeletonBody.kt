package app.mosaic

/**
 * Base of the skeleton body kinds; type names the kind.
 */
abstract class MosaicSkeletonBody(val type: String)
