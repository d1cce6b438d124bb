/*
 * Logs the URL chain of any redirected request and returns the response unchanged.
 */
package app.http

import app.util.CrashLogger
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class RedirectLoggingInterceptor: Interceptor {

    /**
     * Walks the priorResponse links from the final response back to the first one, then reverses
     * them so the URLs run oldest first. A response with no prior response gives an empty list.
     */
    private fun collectRedirectChain(finalResponse: Response): List<HttpUrl> {
        if (finalResponse.priorResponse == null) {
            return emptyList()
        }
        val result = mutableListOf<HttpUrl>()
        var response: Response? = finalResponse
        while (response != null) {
            result += response.request.url
            response = response.priorResponse
        }
        result.reverse()
        return result
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val redirects = collectRedirectChain(response)
        if (redirects.isNotEmpty()) {
            // Each hop is indented one tab deeper. For hops a and b the log reads "-> a", then tab
            // "-> b", then tab "<- 200 OK", so the status sits at the depth of the last URL.
            val log = buildString {
                redirects.forEachIndexed { index, url ->
                    repeat(index) {
                        append('\t')
                    }
                    append("-> ").append(url).append('\n')
                }
                repeat(redirects.size - 1) {
                    append('\t')
                }
                append("<- ")
                append(response.code).append(' ').append(response.message)
            }
            CrashLogger.d(this) {
                "[redirect]\n$log\n"
            }
        }
        return response
    }

}
