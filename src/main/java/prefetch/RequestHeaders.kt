/*
 * Holds the name-keyed headers inherited by the entries of a prefetch list. A nested list inherits
 * its parent request's merged headers, and the list's own headers override those.
 */
package prefetch

import com.zennolix.android.dto.PrefetchList

class RequestHeaders(
    headers: Map<String, PrefetchList.Header>
) {

    companion object Factory {

        /**
         * Shared instance without headers.
         */
        private val EMPTY = RequestHeaders(headers = emptyMap())

        /**
         * Example: parent context {A:1}, parent headers [A:2, B:3] and list headers [B:4] give
         * {A:2, B:4}.
         */
        fun create(prefetchList: PrefetchList, parentRequest: PrefetchRequest?): RequestHeaders {
            val baseRequestHeaders = if (parentRequest == null) {
                EMPTY
            } else {
                mergeHeaders(parentRequest)
            }

            if (prefetchList.headers.isEmpty()) {
                // Returns the shared base unchanged when the list adds nothing, so EMPTY or the
                // parent's context can be reused without copying.
                return baseRequestHeaders
            }

            val headers = baseRequestHeaders.headers.toMutableMap()
            for (header in prefetchList.headers) {
                headers[header.name] = header
            }

            return RequestHeaders(headers)
        }

        /**
         * The parent entry's own headers win over its context on the same name.
         */
        private fun mergeHeaders(parentRequest: PrefetchRequest) =
            when {
                parentRequest.headers.isEmpty() && parentRequest.context.headers.isEmpty() ->
                    EMPTY
                parentRequest.headers.isEmpty() && parentRequest.context.headers.isNotEmpty() ->
                    parentRequest.context
                parentRequest.headers.isNotEmpty() && parentRequest.context.headers.isEmpty() ->
                    RequestHeaders(
                        parentRequest.headers.associateByTo(mutableMapOf()) { it.name }
                    )
                else -> {
                    val allParentHeaders = parentRequest.context.headers.toMutableMap()
                    for (header in parentRequest.headers) {
                        allParentHeaders[header.name] = header
                    }
                    RequestHeaders(allParentHeaders)
                }
            }
    }

    val headers: Map<String, PrefetchList.Header>

    init {
        this.headers = headers
    }
}
