/*
 * Streams an OkHttp response body into a Ktor write channel, with the status, headers and content
 * type given by the caller.
 */
package app.jsbridge

import app.io.copyTo
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteWriteChannel
import okhttp3.ResponseBody

class ResponseBodyContent(
    override val status: HttpStatusCode,
    override val headers: Headers,
    override val contentType: ContentType,
    private val body: ResponseBody
) : OutgoingContent.WriteChannelContent() {
    /**
     * OkHttp reports -1 for an unknown length; that becomes null, so no length is declared.
     */
    override val contentLength = body.contentLength().takeIf { it != -1L }

    override suspend fun writeTo(channel: ByteWriteChannel) {
        // use closes the body after the copy, also when copying fails.
        body.use { it.source().copyTo(channel) }
    }

    override fun toString() = "ResponseBodyContent $status Content-Length: $contentLength"
}
