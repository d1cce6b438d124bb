/*
 * Share outcome: success carries a URL, and failure carries a SERVER or OFFLINE error type.
 */
package app.cart.groups

sealed class NewWelvoFenResult {
  class ShareSuccess(val shareUrl: String) : NewWelvoFenResult()
  class ShareFailure(val errorType: ErrorType) : NewWelvoFenResult()
  enum class ErrorType { SERVER, OFFLINE }
}
