/*
 * Holds the action for the presenter's current query.
 */
package app.search

data class GeoSearchQuery(val action: GeoSearchAction)
