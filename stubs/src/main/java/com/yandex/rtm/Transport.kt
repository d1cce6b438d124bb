// Stand-in for the event/click reporter library behind rd/* (not rebuilt): events are taken and nothing is sent.
package com.yandex.rtm

/** Makes the network that uploads go through: it sends nothing and answers with no content. */
object Transport {
    @JvmStatic
    fun create(): Network = object : Network {
        override fun send(url: String, payload: String): Response = Response(204, null)
    }
}
