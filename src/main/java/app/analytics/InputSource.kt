/*
 * Input sources carry a name string, and ExternalScan reuses scan's name.
 */
package app.analytics

enum class InputSource(val inputName: String, val isExternalResult: Boolean) {
    Scan("scan", false),
    Manual("manual", false),
    Shared("shared", false),
    Gallery("gallery", false),
    ExternalScan("scan", true)
}
