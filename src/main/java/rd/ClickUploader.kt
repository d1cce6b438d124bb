/*
 * Sends a click payload to a fixed endpoint over one shared transport client and turns any failure
 * into an error response instead of an exception.
 */
package rd

import com.yandex.rtm.ErrorResponse
import com.yandex.rtm.Transport
import com.yandex.rtm.Network

object ClickUploader {
    private var httpClient: Network
    private var retryCounter: IntCounter? = null

    private var defaultErrorHandler: ErrorHandler? = null
    private var clickUrl: String

    init {
        clickUrl = "https://redirect.example/clck/click"
        httpClient = Transport.create()
    }

    /**
     * The default handler argument is read on each call when none is passed.
     */
    fun upload(eventPayload: String, errorHandler: ErrorHandler? = defaultErrorHandler): ActivityListener {
        try {
            return Transport.send(clickUrl, eventPayload, httpClient, retryCounter).execute()
        } catch (t: Throwable) {
            val msg: String = "Unexpected upload exception"
            if (null != errorHandler) {
                errorHandler.onError(msg, t)
            }
            RtmLog.logError(msg, t)
            return ErrorResponse.from(t)
        }
    }


}
