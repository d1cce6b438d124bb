/*
 * Origin of a catalog; only MARKET sets a binding's market flag.
 */
package app.catalog.location

enum class CatalogSource {
  MARKET,

  FRONTIER
}
