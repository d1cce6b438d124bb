/*
 * Exposes a banner's two string identifiers plus its integer offset and kind.
 */
package ads

interface BannerAd3 {
    val id: String
    val itemId2: String
    val offset: Int
    val kind: Int
}
