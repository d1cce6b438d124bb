/*
 * Turns one prefetch list entry into an OkHttp request. The URL and header values go through the
 * placeholder resolver. The entry's own headers override same-named inherited headers from
 * context.
 */
package prefetch

import com.zennolix.android.dto.PrefetchList
import com.zennolix.android.model.macros.PlaceholderResolver

import okhttp3.Request

import prefetch.HeaderInterceptor.ForwardedHeaders

class PrefetchRequest(
    val context: RequestHeaders,
    request: PrefetchList.Request
) {

    private val requestUrl: String
    val headers: List<PrefetchList.Header>

    init {
        this.requestUrl = request.url
        this.headers = request.headers
    }

    fun toRequest(placeholderResolver: PlaceholderResolver): Request {
        return Request.Builder()
            .url(placeholderResolver.substituteUrl(requestUrl))
            .applyHeaders(placeholderResolver)
            .build()
    }

    private fun Request.Builder.applyHeaders(placeholders: PlaceholderResolver): Request.Builder {
        // Example: context {A:1, B:2} and entry headers [B:3] give A:1 and B:3.
        val headersToApply = when {
            headers.isEmpty() && context.headers.isEmpty() ->
                emptyList()
            headers.isNotEmpty() && context.headers.isEmpty() ->
                headers
            headers.isEmpty() && context.headers.isNotEmpty() ->
                context.headers.values
            else -> {
                val allHeaders = context.headers.toMutableMap()
                for (header in headers) {
                    allHeaders[header.name] = header
                }
                allHeaders.values
            }
        }

        if (headersToApply.isEmpty()) {
            return this
        }

        var requestedHeaders: ArrayList<String>? = null
        for (header in headersToApply) {
            // A header with a null value is not added; its name goes into a ForwardedHeaders tag,
            // which HeaderInterceptor reads to remove that header from the request.
            if (header.value == null) {
                val names = requestedHeaders ?: ArrayList<String>().also {
                    requestedHeaders = it
                }
                names += header.name
                continue
            }

            val headerValue = placeholders.substitute(header.value)
            // With no options, blank substituted values are dropped; they are sent only when
            // omitIfBlank is false.
            val omitEmpty = header.options?.omitIfBlank ?: true
            if (!omitEmpty || !headerValue.isBlank()) {
                addHeader(header.name, headerValue)
            }
        }

        requestedHeaders?.let { tag(ForwardedHeaders::class.java, ForwardedHeaders(it)) }
        return this
    }
}
