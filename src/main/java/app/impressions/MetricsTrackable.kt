/*
 * Marks items that expose traits for impression tracking.
 */
package app.impressions

interface MetricsTrackable {

    val trackingTraits: MetricsTrackingTraits
}
