package com.yandex.passport.common.util

/**
 * The User-Agent that every backend request carries: the platform's own HTTP agent string.
 */
object UserAgent {
    val USER_AGENT_HEADER_VALUE: String = System.getProperty("http.agent") ?: "Android"
}
