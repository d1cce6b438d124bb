/*
 * Names the three report kinds, each carrying the path string written into its report.
 */
package app.rum

enum class ReportType(val value: String) {
    Delta("690.2096.2877"),
    TechTiming("690.1033"),
    Error("690.2354")
}
