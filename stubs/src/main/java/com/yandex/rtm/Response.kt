// Stand-in for the event/click reporter library behind rd/* (not rebuilt): events are taken and nothing is sent.
package com.yandex.rtm

/** The answer to one upload. */
class Response(private val code: Int, private val body: String?) {
    fun code(): Int = code

    fun body(): String? = body
}
