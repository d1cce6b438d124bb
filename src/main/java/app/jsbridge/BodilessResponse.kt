/*
 * Carries only a status code and headers as a Ktor reply with no body.
 */
package app.jsbridge

import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent

class BodilessResponse(
    override val status: HttpStatusCode,
    override val headers: Headers
) : OutgoingContent.NoContent()
