package app.http.cache

import java.util.concurrent.TimeUnit
import kotlin.math.max
import okhttp3.Response

/**
 * A stored response offered as a cache candidate, with the header values the strategy weighs: its
 * age, its freshness lifetime and its validators.
 */
class CacheStrategy private constructor(val response: Response) {
    private val cacheControl = CacheControl.parse(response.headers)
    private val servedDate = response.headers.getDate("Date")
    private val expiresDate = response.headers.getDate("Expires")
    private val lastModifiedDate = response.headers.getDate("Last-Modified")
    private val ageSeconds = response.header("Age")?.toIntOrNull()

    fun cachedResponse(): Response = response

    fun cacheControl(): CacheControl = cacheControl

    fun etag(): String? = response.header("ETag")

    fun lastModified(): String? = response.header("Last-Modified")

    fun servedDate(): String? = response.header("Date")

    /**
     * The age of the response now: its apparent age when received (the larger of the Age header and
     * the served date's lag), plus the time the request took, plus the time it has been stored.
     */
    fun ageMillis(nowMillis: Long): Long {
        val receivedMillis = response.receivedResponseAtMillis
        val apparentReceivedAge = servedDate?.let { max(0L, receivedMillis - it.time) } ?: 0L
        val receivedAge = ageSeconds?.let { max(apparentReceivedAge, TimeUnit.SECONDS.toMillis(it.toLong())) }
            ?: apparentReceivedAge
        val responseDuration = receivedMillis - response.sentRequestAtMillis
        val residentDuration = nowMillis - receivedMillis
        return receivedAge + responseDuration + residentDuration
    }

    /**
     * How long the response stays fresh from when it was served, in milliseconds: max-age first,
     * then Expires, then a tenth of the time since Last-Modified for a URL without a query. Null
     * when the response gives none of them.
     */
    fun expires(): Long? {
        cacheControl.maxAgeSeconds()?.let { return TimeUnit.SECONDS.toMillis(it.toLong()) }
        val servedMillis = servedDate?.time ?: response.receivedResponseAtMillis
        expiresDate?.let { return max(0L, it.time - servedMillis) }
        if (lastModifiedDate != null && response.request.url.query == null) {
            return max(0L, (servedMillis - lastModifiedDate.time) / 10)
        }
        return null
    }

    companion object {
        fun fromResponse(response: Response): CacheStrategy = CacheStrategy(response)
    }
}
