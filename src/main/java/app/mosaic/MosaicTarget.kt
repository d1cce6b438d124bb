/*
 * Enumerates four mosaic targets: none, all shops, map and deeplink.
 */
package app.mosaic

enum class MosaicTarget {
    NONE,
    ALL_SHOPS,
    MAP,
    DEEPLINK;
}
