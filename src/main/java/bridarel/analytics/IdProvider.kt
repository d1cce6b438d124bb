/*
 * Source of event ids; create reads it once per event.
 */
package bridarel.analytics

interface IdProvider {
    val id: Long
}
