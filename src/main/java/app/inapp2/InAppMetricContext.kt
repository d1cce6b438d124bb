/*
 * Identifiers and counters that tag an in-app's metric events; slug, template, source and screen
 * name are required.
 */
package app.inapp2

import com.zennolix.android.dto.Counters

data class InAppMetricContext(
    val slug: String,
    val designTemplate: DesignTemplate,
    val inAppSource: String,
    val screenName: String,
    val counters: Counters? = null,
    val requestId: String? = null,
    val uuid: String? = null,
    val directRequestId: String? = null,
) {
    companion object
}
