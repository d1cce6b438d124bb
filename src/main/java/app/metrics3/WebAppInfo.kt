/*
 * Immutable holder pairing a web app and config name with a milestone.
 */
package app.metrics3

import app.metrics.Milestone

class WebAppInfo(
    val webAppName: String,
    val configName: String,
    val milestone: Milestone
)
