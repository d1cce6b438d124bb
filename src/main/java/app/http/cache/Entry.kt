/*
 * Serialises the metadata of one cached response and restores it as a Response. writeTo writes the
 * fields and the Source constructor reads them back in the same fixed order: URL, method, vary
 * headers, status line, response headers, then three longs holding the sent time, received time
 * and flag bits. Each header block is a decimal count line followed by one "name: value" line per
 * header. A live response builds an entry with zero flags. matches checks a later request against
 * the stored method and vary headers, and toResponse rebuilds the response around a cached body
 * source.
 */
package app.http.cache

import java.io.IOException
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.EMPTY_HEADERS
import okhttp3.internal.addHeaderLenient
import okhttp3.internal.http.StatusLine
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.Sink
import okio.Source

class Entry {
    private val url: String
    private val method: String
    private val varyHeaders: Headers
    private val statusLine: String
    private val responseHeaders: Headers
    private val sentRequestMillis: Long
    private val receivedResponseMillis: Long
    /**
     * The flags are the entry's last long; when the low bit is set, toResponse rewrites
     * Cache-Control through markExpired.
     */
    private val bitFlags: BitField

    @Throws(IOException::class)
    constructor(entrySource: Source) {
        // The buffered source is closed in finally, so it is released even when a malformed line
        // throws.
        val source = entrySource.buffer()
        try {
            // Each line is read with an 8 MiB limit
            url = source.readUtf8LineStrict(8388608L)
            method = source.readUtf8LineStrict(8388608L)
            varyHeaders = readHeaders(source)
            statusLine = source.readUtf8LineStrict(8388608L)
            responseHeaders = readHeaders(source)
            // These longs are binary big-endian values, unlike the text lines before them.
            sentRequestMillis = source.readLong()
            receivedResponseMillis = source.readLong()
            bitFlags = BitField(source.readLong())
        } finally {
            source.close()
        }
    }

    constructor(response: Response, responseVaryHeaders: Headers) {
        this.url = response.request.url.toString()
        this.method = response.request.method
        this.varyHeaders = responseVaryHeaders
        this.statusLine = StatusLine.get(response).toString()
        this.responseHeaders = response.headers
        this.sentRequestMillis = response.sentRequestAtMillis
        this.receivedResponseMillis = response.receivedResponseAtMillis
        // Flags start at zero, so a freshly stored response is not marked expired.
        this.bitFlags = BitField()
    }

    fun getUrl(): String = url

    fun matches(request: Request): Boolean {
        if (method != request.method) return false

        // With no vary headers only the method must match; the URL is not compared here.
        if (varyHeaders.size <= 0) return true

        for (field in varyHeaders.names()) {
            val values = varyHeaders.values(field)
            val requestValues = request.headers(field)
            // A field stored with a single empty value matches a request that lacks it
            if (requestValues.isEmpty() && values.size == 1 && values.first().isEmpty()) continue
            // Values are compared as ordered lists, so stored [a, b] does not match request values
            // [b, a].
            if (values != requestValues) return false
        }

        return true
    }

    @Throws(IOException::class)
    fun toResponse(cacheResponseSource: SnapshotSource): Response {
        // The stored status line is parsed again to recover the protocol, code and message.
        val response = StatusLine.parse(statusLine)
        val contentType = responseHeaders.get("Content-Type")
        val contentLength = responseHeaders.get("Content-Length")
        val cacheResponseBody = CacheResponseBody(contentLength, contentType, cacheResponseSource)
        // The rebuilt request carries only the URL, the method and the vary headers.
        val networkRequest = Request.Builder()
            .url(url)
            .method(method, null)
            .headers(varyHeaders).build()
        return Response.Builder()
            .request(networkRequest)
            .protocol(response.protocol)
            .code(response.code)
            .message(response.message)
            .headers(if (bitFlags.isLowBitSet) {
                responseHeaders.newBuilder()
                    .set("Cache-Control", CacheControl.parse(responseHeaders).newBuilder().markExpired().build().toString())
                    .build()
            } else {
                responseHeaders
            })
            .body(cacheResponseBody)
            .sentRequestAtMillis(sentRequestMillis)
            .receivedResponseAtMillis(receivedResponseMillis)
            .build()
    }

    @Throws(IOException::class)
    fun writeTo(entrySink: Sink) {
        // Closing the buffered sink in finally also flushes what was written on success.
        val sink = entrySink.buffer()
        try {
            sink.writeUtf8(url).writeByte('\n'.code)
            sink.writeUtf8(method).writeByte('\n'.code)
            writeHeaders(sink, varyHeaders)
            sink.writeUtf8(statusLine).writeByte('\n'.code)
            writeHeaders(sink, responseHeaders)
            sink.writeLong(sentRequestMillis)
            sink.writeLong(receivedResponseMillis)
            sink.writeLong(bitFlags.getBits())
        } finally {
            sink.close()
        }
    }

    /**
     * Content-Encoding is compared case-insensitively; a missing header counts as not gzipped.
     */
    fun isGzipped(): Boolean {
        return responseHeaders.get("Content-Encoding")?.let {
            it.equals("gzip", ignoreCase = true)
        } ?: false
    }

    companion object {
        @Throws(IOException::class)
        private fun readInt(source: BufferedSource): Int {
            // A count must lie in 0 until Int.MAX_VALUE and be followed directly by a newline:
            // "3\n" returns 3, while "-1" or "3 \n" throws.
            val result = source.readDecimalLong()
            if (result < 0L || result >= Int.MAX_VALUE) {
                throw IOException("invalid count: $result")
            }
            if (source.readByte().toInt() != '\n'.code) {
                throw IOException("no EOL after count")
            }
            return result.toInt()
        }

        @Throws(IOException::class)
        private fun readHeaders(source: BufferedSource): Headers {
            val count = readInt(source)
            // For zero headers the shared empty instance is returned and no further lines are
            // read.
            if (count == 0) return EMPTY_HEADERS;

            val builder = Headers.Builder()
            for (i in 0..<count) {
                val line = source.readUtf8LineStrict(8388608L)
                // Each "name: value" line is parsed leniently rather than through strict header
                // validation.
                addHeaderLenient(builder, line)
            }
            return builder.build()
        }

        @Throws(IOException::class)
        private fun writeHeaders(sink: BufferedSink, headers: Headers) {
            // The count line comes first, then one line per header, which is the layout
            // readHeaders expects.
            sink.writeDecimalLong(headers.size.toLong()).writeByte('\n'.code)
            var i = 0
            val count = headers.size
            while (i < count) {
                sink.writeUtf8(headers.name(i))
                    .writeUtf8(": ")
                    .writeUtf8(headers.value(i))
                    .writeByte('\n'.code)
                ++i
            }
        }
    }
}
