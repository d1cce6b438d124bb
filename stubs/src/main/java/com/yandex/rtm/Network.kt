// Stand-in for the event/click reporter library behind rd/* (not rebuilt): events are taken and nothing is sent.
package com.yandex.rtm

import java.io.IOException

/** Sends one payload to a URL. */
interface Network {
    @Throws(IOException::class)
    fun send(url: String, payload: String): Response
}
