/*
 * Handler error with a numeric code, optional method name and text, convertible into an
 * RpcResponse for a request id.
 */
package com.zennolix.platform.ktor

import app.jsbridge.RpcResponse

class HandlerError(val code: Int, val method: String?, val description: String) : Exception() {
  companion object {
    /**
     * These codes match JSON-RPC 2.0's invalid params, internal error and method not found.
     */
    val invalidParams = HandlerError(-32602, null, "invalid params")
    val internalError = HandlerError(-32603, null, "internal error")
    /**
     * Returning Nothing lets callers use this as an expression, such as a when branch.
     */
    fun throwUnknownMethod(method: String): Nothing =
      throw HandlerError(-32601, method, "unknown type")
  }
  fun toResponse(id: String, errorCause: Throwable?): RpcResponse =
    RpcResponse(id, this, errorCause)
}
