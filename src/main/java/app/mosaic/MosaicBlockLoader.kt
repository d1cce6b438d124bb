/*
 * Fetches one mosaic block by id. It requests a one-id set from the API, parses the body into
 * block data and picks the block whose id matches. Invalid responses are reported, and the whole
 * request is retried once.
 */
package app.mosaic

import app.analytics.ErrorReporting
import com.zennolix.android.model.api.MosaicApi
import com.yandex.div.json.ParsingException
import okhttp3.ResponseBody
import org.json.JSONException

class MosaicBlockLoader(
    private val mosaicApi: MosaicApi,
    private val errorReporter: ErrorReporting
) {
    /**
     * A missing id is thrown as JSONException, so it counts as an invalid response and is
     * reported.
     */
    private fun findBlock(id: String, blocks: List<MosaicDivBlockData>): MosaicDivBlockData {
        return blocks.find { it.id == id }
            ?: throw JSONException("Block \"$id\" was not found in the server response")
    }

    private fun reportInvalidResponse(error: Throwable) {
        // Only parsing and JSON errors are reported. Network errors are not reported, but they
        // still reach the retry.
        when (error) {
            is ParsingException, is JSONException -> errorReporter.reportError(
                errorGroup = "api.mosaic.blocks.data.invalid",
                message = "Invalid server response",
                throwable = error
            )
        }
    }

    private fun requestBlocks(ids: Set<String>) = mosaicApi.getBlocks(ids).map { responseBody ->
        parseBlocks(responseBody)
    }

    private fun parseBlocks(responseBody: ResponseBody) = responseBody.string().let { body ->
        CardParser.parseBlocks(body)
    }

    /**
     * doOnError sits before retry(1), so a request that fails twice is reported twice before the
     * error reaches the caller.
     */
    fun loadBlock(id: String) = requestBlocks(setOf(id))
        .map { findBlock(id, it) }
        .doOnError(::reportInvalidResponse)
        .retry(1)
}
