/*
 * Exposes a single nullable WebAppInfo for stats consumers.
 */
package app.metrics3

interface StatsProvider {
    val webAppInfo: WebAppInfo?
}
