/*
 * Marks a screen as tracked and supplies the identity used for its lifecycle events.
 */
package app.geosearch.lifecycle

interface Trackable {
    val screen: TrackedScreen
}
