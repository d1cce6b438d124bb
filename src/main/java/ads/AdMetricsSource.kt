package ads

/**
 * An ad content that says whether the links of its ads open inside the app.
 */
interface AdMetricsSource {
    fun opensLinksInApp(): Boolean
}
