/*
 * Exception naming a WebSocket close code and text, with shared preset instances.
 */
package com.zennolix.platform.ktor

import io.ktor.http.cio.websocket.CloseReason

class ConnectionError(val code: Short, val description: String) : Exception() {
  /**
   * Codes 4000 and up are for application use: 4500 gives true, GOING_AWAY false.
   */
  val isCustom = code >= 4000
  companion object {
    private val goingAway = ConnectionError(CloseReason.Codes.GOING_AWAY.code, "going away")
    val parseError = ConnectionError(4500, "parse error")
    val invalidRequest = ConnectionError(4501, "invalid request")
    val unexpectedResponse = ConnectionError(4502, "unexpected response")
  }
}
