// Stand-in for the event/click reporter library behind rd/* (not rebuilt): events are taken and nothing is sent.
package com.yandex.rtm

import rd.IntCounter
import rd.UploadRequest

/** Makes the network that uploads go through: it sends nothing and answers with no content. */
object Transport {
    @JvmStatic
    fun create(): Network = object : Network {
        override fun send(url: String, payload: String): Response = Response(204, null)
    }

    /** One upload of the payload through the network; it runs when executed. No retries are made. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun send(url: String, payload: String, network: Network, retryCounter: IntCounter?): UploadRequest =
        UploadRequest(url, payload, network)
}
