/*
 * Holds identifiers and build details passed to RumReporterFactory.createReporter.
 */
package rum.reporting

data class RumReporterParams(
    val uid: String,
    val rumId: String,
    val project: String,
    val environment: String,
    val versionName: String,
)
