/*
 * Describes one interstitial placement request and carries its request timestamp and measured load
 * time. The timing fields are declared in the class body, so the data class's equals, hashCode and
 * copy ignore them; timings and applyTimings move them between instances by hand. markRequested
 * must run before markLoaded: requested at 1000 ms and loaded at 1350 ms gives loadTimeMillis 350.
 */
package app.interstitial

import com.zennolix.android.dto.InAppDto

data class InterstitialContext(
    val blockId: String,
    val tag: String,
    val uuid: String,
    val designTemplate: String,
    val parameters: Map<String, String>,
    val directRequestId: String
) {

    constructor(inAppDto: InAppDto, directRequestId: String) : this(
        inAppDto.layout.placementId,
        inAppDto.slug,
        inAppDto.uuid,
        inAppDto.layout.designTemplate,
        inAppDto.layout.parameters,
        directRequestId
    )

    private var requestTimestamp: Long = 0L

    var loadTimeMillis: Long = 0L
        private set

    fun applyTimings(timings: Timings) {
        requestTimestamp = timings.requestTimestamp
        loadTimeMillis = timings.loadTimeMillis
    }

    val timings: Timings
        get() = Timings(requestTimestamp, loadTimeMillis)

    fun markLoaded() {
        // Without an earlier markRequested, requestTimestamp is 0 and the result is the whole
        // current epoch time.
        loadTimeMillis = System.currentTimeMillis() - requestTimestamp
    }

    fun markRequested() {
        requestTimestamp = System.currentTimeMillis()
    }

    data class Timings(val requestTimestamp: Long, val loadTimeMillis: Long)
}
