/*
 * Sends a payload to a URL through the given network and wraps the response body in an
 * ActivityListener; subclasses can override either sending or parsing.
 */
package rd

import java.io.IOException
import com.yandex.rtm.Network
import com.yandex.rtm.Response

open class UploadRequest(private val url: String, private val payload: String, private val network: Network) {

    /**
     * IOException is declared for Java callers.
     */
    @Throws(IOException::class)
    open fun execute(): ActivityListener {
        val response: Response = network.send(url, payload)
        return parseResponse(response)
    }

    protected open fun parseResponse(response: Response): ActivityListener {
        return ActivityListener(response.body())
    }

}
