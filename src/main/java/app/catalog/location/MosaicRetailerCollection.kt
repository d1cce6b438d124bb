/*
 * Named, slug-keyed group of retailer catalog items.
 */
package app.catalog.location

class MosaicRetailerCollection(
      val slug: String,
      val name: String,
      val retailers: List<RetailerCatalogItem>
)
