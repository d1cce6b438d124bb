/*
 * Groups retailer items under a tag, alias and uuid; toString prints every field, including the
 * full retailer list.
 */
package app.catalog.location

data class RetailerCollection(
    val tag: String,
    val alias: String,
    val uuid: String,
    val retailers: List<RetailerCatalogItem>,
    val isOnlineRetailers: Boolean = false
) {
  override fun toString(): String =
    "RetailersCollection(tag=$tag, alias=$alias, uuid=$uuid, retailers=$retailers, isOnlineRetailers=$isOnlineRetailers)"

  companion object
}
