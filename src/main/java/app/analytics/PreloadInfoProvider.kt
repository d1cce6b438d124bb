package app.analytics

import com.yandex.metrica.PreloadInfo

class PreloadInfoProvider {

    /**
     * Returns null whenever no referrer string is built.
     */
    fun createPreloadInfo(): PreloadInfo? {
        val referrer = buildPreloadReferrer() ?: return null
        return PreloadInfo.newBuilder(referrer).build()
    }

    private fun buildReferrerParams() = mapOf(
        "clid1" to "YOUR_CLID1",
        "clid2022" to "YOUR_CLID2022"
    )

    // The tracking id is empty, so this returns null and no PreloadInfo is built.
    private fun buildPreloadReferrer(): String? {
        return "".takeIf { it.isNotEmpty() }
    }

    /**
     * These params are returned whether or not a PreloadInfo is built.
     */
    fun getReferrerParams() = buildReferrerParams()
}
