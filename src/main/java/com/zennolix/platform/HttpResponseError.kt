/*
 * Turns an OkHttp response into an exception with its status code and text, closing the body once
 * built.
 */
package com.zennolix.platform

import okhttp3.Response

class HttpResponseError(response: Response) : RuntimeException() {
  val statusCode = response.code

  override val message = "HTTP $statusCode ${response.message}"

  init {
    response.body?.close()
  }
}
