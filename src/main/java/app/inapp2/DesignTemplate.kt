/*
 * Ties each in-app design template to its string key, with a reverse lookup.
 */
package app.inapp2

enum class DesignTemplate(val designTemplate: String) {
    LARGE("sheet_large"),
    FULL("fullscreen"),
    SMALL("sheet_small"),
    POPUP("popup"),
    RATING("rating_sheet_small"),

    DIRECT_NATIVE("direct_native"),
    DIRECT_JS("direct_js"),
    DIRECT_NATIVE_SHEET_LARGE("direct_native_sheet_large"),

    ADFOX("adfox");

    companion object {
        /**
         * Exact, case-sensitive scan over all values: "popup" gives POPUP, while an unmatched key
         * gives null.
         */
        fun fromDesignTemplate(designTemplate: String): DesignTemplate? {
            return values().firstOrNull { it.designTemplate == designTemplate }
        }
    }
}
