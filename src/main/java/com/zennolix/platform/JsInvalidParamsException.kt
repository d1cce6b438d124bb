/*
 * JsErrorException subtype for bad parameters, reusing its message-only and data-only
 * constructors.
 */
package com.zennolix.platform

import app.webview.JsonValue

class JsInvalidParamsException : JsErrorException {

  constructor(errorMessage: String) : super(errorMessage)
  constructor(errorData: JsonValue?) : super(errorData)
}
