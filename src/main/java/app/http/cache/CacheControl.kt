package app.http.cache

import okhttp3.Headers

/**
 * The Cache-Control directives of a request or a stored response. An absent directive reads as
 * null. Besides max-stale, stale-while-revalidate also gives the stale allowance that the strategy
 * serves while the entry is revalidated in the background.
 */
class CacheControl private constructor(
    private val noCache: Boolean,
    private val noStore: Boolean,
    private val maxAgeSeconds: Int?,
    private val sMaxAgeSeconds: Int?,
    private val maxStaleSeconds: Int?,
    private val minFreshSeconds: Int?,
    private val staleIfErrorSeconds: Int?,
    private val onlyIfCached: Boolean
) {
    fun noCache(): Boolean = noCache
    fun noStore(): Boolean = noStore
    fun maxAgeSeconds(): Int? = maxAgeSeconds
    fun sMaxAgeSeconds(): Int? = sMaxAgeSeconds
    fun maxStaleSeconds(): Int? = maxStaleSeconds
    fun minFreshSeconds(): Int? = minFreshSeconds
    fun staleIfErrorSeconds(): Int? = staleIfErrorSeconds
    fun onlyIfCached(): Boolean = onlyIfCached

    fun newBuilder(): CacheControlBuilder = CacheControlBuilder().also {
        it.noCache = noCache
        it.noStore = noStore
        it.maxAgeSeconds = maxAgeSeconds
        it.sMaxAgeSeconds = sMaxAgeSeconds
        it.maxStaleSeconds = maxStaleSeconds
        it.minFreshSeconds = minFreshSeconds
        it.staleIfErrorSeconds = staleIfErrorSeconds
        it.onlyIfCached = onlyIfCached
    }

    /** The header value, e.g. "no-cache, max-age=60"; empty when no directive is set. */
    override fun toString(): String = buildList {
        if (noCache) add("no-cache")
        if (noStore) add("no-store")
        maxAgeSeconds?.let { add("max-age=$it") }
        sMaxAgeSeconds?.let { add("s-maxage=$it") }
        maxStaleSeconds?.let { add("max-stale=$it") }
        minFreshSeconds?.let { add("min-fresh=$it") }
        staleIfErrorSeconds?.let { add("stale-if-error=$it") }
        if (onlyIfCached) add("only-if-cached")
    }.joinToString(", ")

    class CacheControlBuilder {
        internal var noCache = false
        internal var noStore = false
        internal var maxAgeSeconds: Int? = null
        internal var sMaxAgeSeconds: Int? = null
        internal var maxStaleSeconds: Int? = null
        internal var minFreshSeconds: Int? = null
        internal var staleIfErrorSeconds: Int? = null
        internal var onlyIfCached = false

        fun noCache(): CacheControlBuilder = apply { noCache = true }

        /** The entry counts as expired at once: max-age becomes 0 and s-maxage no longer caps it. */
        fun markExpired(): CacheControlBuilder = apply {
            maxAgeSeconds = 0
            sMaxAgeSeconds = null
        }

        fun build(): CacheControl = CacheControl(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds,
            maxStaleSeconds, minFreshSeconds, staleIfErrorSeconds, onlyIfCached)
    }

    companion object {
        /**
         * Reads every Cache-Control header, and "Pragma: no-cache". Directive names are matched in
         * any case; a value may be quoted, and one too large for an Int is clamped to Int.MAX_VALUE.
         */
        fun parse(headers: Headers): CacheControl {
            val builder = CacheControlBuilder()
            for (i in 0 until headers.size) {
                val name = headers.name(i)
                val isPragma = name.equals("Pragma", ignoreCase = true)
                if (!isPragma && !name.equals("Cache-Control", ignoreCase = true)) continue
                for (part in headers.value(i).split(',')) {
                    val directive = part.substringBefore('=').trim().lowercase()
                    val seconds = if ('=' in part) {
                        part.substringAfter('=').trim().trim('"').toLongOrNull()
                            ?.coerceIn(0L, Int.MAX_VALUE.toLong())?.toInt()
                    } else {
                        null
                    }
                    if (isPragma) {
                        if (directive == "no-cache") builder.noCache = true
                        continue
                    }
                    when (directive) {
                        "no-cache" -> builder.noCache = true
                        "no-store" -> builder.noStore = true
                        "max-age" -> builder.maxAgeSeconds = seconds
                        "s-maxage" -> builder.sMaxAgeSeconds = seconds
                        "max-stale", "stale-while-revalidate" ->
                            builder.maxStaleSeconds = seconds ?: Int.MAX_VALUE
                        "min-fresh" -> builder.minFreshSeconds = seconds
                        "stale-if-error" -> builder.staleIfErrorSeconds = seconds
                        "only-if-cached" -> builder.onlyIfCached = true
                    }
                }
            }
            return builder.build()
        }
    }
}
