/*
 * Holds lists of URL strings grouped as ads, usr, calibrator and endpoints.
 */
package app.endpoints2

class UrlLists (
    val ads: List<String>,
    val usr: List<String>,
    val calibrator: List<String>,
    val endpoints: List<String>
)
