/*
 * Exception carrying an optional message and optional JSON error data.
 */
package com.zennolix.platform

import app.webview.JsonText
import app.webview.JsonValue

open class JsErrorException(message: String?, errorDataValue: JsonValue?) : Exception(message) {
  open val errorData: JsonValue? = errorDataValue

  /**
   * A plain message doubles as the error data, wrapped by JsonText.fromString.
   */
  constructor(errorMessage: String) : this(errorMessage, JsonText.fromString(errorMessage))

  constructor(errorData: JsonValue?) : this(null, errorData)
}
